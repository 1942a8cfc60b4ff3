/*
 * Tracks a view's background tint from three sources: an internal tint that DrawableTintManager
 * derives from the background resource, a support tint list and mode set through the setters, and
 * the tint the view itself reports. applyBackgroundTint picks one source and tints the current
 * background drawable. Each setter and reset ends by calling it. loadFromAttributes seeds the
 * state from the background, backgroundTint and backgroundTintMode attributes in XML.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundTintHelper {
    public final View view;
    public final DrawableTintManager drawableManager;
    public BackgroundTintInfo internalTintInfo;
    public BackgroundTintInfo supportTintInfo;
    public BackgroundTintInfo tmpInfo;
    /**
     * A value of -1 means no background resource is known. setBackgroundResId and
     * loadFromAttributes set it, and reset restores -1.
     */
    public int backgroundResId = -1;

    public BackgroundTintHelper(View view) {
        this.view = view;
        drawableManager = DrawableTintManager.get();
    }

    public void setBackgroundResId(int resId) {
        backgroundResId = resId;
        // When there is no drawable manager, the tint list is null, which clears the internal
        // tint.
        ColorStateList tintList = drawableManager != null
                ? drawableManager.getTintList(view.getContext(), resId)
                : null;
        setInternalBackgroundTintList(tintList);
        applyBackgroundTint();
    }

    /**
     * A null list drops internalTintInfo entirely instead of storing a null list, so
     * applyBackgroundTint treats the internal source as absent. A non-null list reuses the
     * existing object.
     */
    public void setInternalBackgroundTintList(ColorStateList tintList) {
        if (tintList != null) {
            if (internalTintInfo == null) {
                internalTintInfo = new BackgroundTintInfo();
            }
            internalTintInfo.tintList = tintList;
            internalTintInfo.hasTintList = true;
        } else {
            internalTintInfo = null;
        }
        applyBackgroundTint();
    }

    /**
     * Changing only the mode leaves any support tint list already stored in place. The has flags
     * record which fields have been set.
     */
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (supportTintInfo == null) {
            supportTintInfo = new BackgroundTintInfo();
        }
        supportTintInfo.tintMode = tintMode;
        supportTintInfo.hasTintMode = true;
        applyBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        return supportTintInfo != null ? supportTintInfo.tintList : null;
    }

    public void setSupportBackgroundTintList(ColorStateList tintList) {
        if (supportTintInfo == null) {
            supportTintInfo = new BackgroundTintInfo();
        }
        supportTintInfo.tintList = tintList;
        supportTintInfo.hasTintList = true;
        applyBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return supportTintInfo != null ? supportTintInfo.tintMode : null;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The styled attributes are recycled in the finally block even if reading one of them
        // throws.
        StyledAttributes attributes = StyledAttributes.obtain(view.getContext(), attrs, StyleableIds.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            if (attributes.hasValue(StyleableIds.ViewBackgroundHelper_android_background)) {
                backgroundResId = attributes.getResourceId(StyleableIds.ViewBackgroundHelper_android_background, -1);
                ColorStateList tintList = drawableManager.getTintList(view.getContext(), backgroundResId);
                // Only a resource with a tint list replaces the internal info. A background with
                // no tint leaves any earlier internal info untouched.
                if (tintList != null) {
                    setInternalBackgroundTintList(tintList);
                }
            }
            if (attributes.hasValue(StyleableIds.ViewBackgroundHelper_backgroundTint)) {
                // The XML tint is passed to the view through ViewHelper rather than written into
                // supportTintInfo directly.
                ViewHelper.setBackgroundTintList(view, attributes.getColorStateList(StyleableIds.ViewBackgroundHelper_backgroundTint));
            }
            if (attributes.hasValue(StyleableIds.ViewBackgroundHelper_backgroundTintMode)) {
                // The mode is read with -1 as the default when no value resolves, and parsed with
                // a null fallback mode.
                ViewHelper.setBackgroundTintMode(view, TintModeHelper.parseTintMode(attributes.getInt(StyleableIds.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            attributes.typedArray.recycle();
        }
    }

    public void reset() {
        backgroundResId = -1;
        setInternalBackgroundTintList(null);
        applyBackgroundTint();
    }

    public void applyBackgroundTint() {
        final Drawable background = view.getBackground();
        if (background != null) {
            // Above Lollipop, the view's own tint is consulted only when internal info exists. On
            // Lollipop exactly it is always consulted, and below Lollipop it never is. For
            // example, API 23 with an internal tint checks the view first, while API 19 goes
            // straight to the support or internal info.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                    ? internalTintInfo != null
                    : Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                // A tint set on the view itself takes precedence when present
                if (tmpInfo == null) {
                    tmpInfo = new BackgroundTintInfo();
                }
                final BackgroundTintInfo info = tmpInfo;
                // tmpInfo is reused across calls, so clearing it keeps values from a previous call
                // from leaking into this one.
                info.clear();

                final ColorStateList tintList = ViewHelper.getBackgroundTintList(view);
                if (tintList != null) {
                    info.hasTintList = true;
                    info.tintList = tintList;
                }

                final PorterDuff.Mode mode = getBackgroundTintMode(view);

                if (mode != null) {
                    info.hasTintMode = true;
                    info.tintMode = mode;
                }

                // When the view reports neither a list nor a mode, control falls through to the
                // stored support and internal infos below.
                if (info.hasTintList || info.hasTintMode) {
                    DrawableTintManager.tintDrawable(background, info,
                            view.getDrawableState());
                    return;
                }
            }

            // The support info, set through the public setters, takes priority over the internal
            // info derived from the resource.
            if (supportTintInfo != null) {
                DrawableTintManager.tintDrawable(background, supportTintInfo,
                        view.getDrawableState());
            } else if (internalTintInfo != null) {
                DrawableTintManager.tintDrawable(background, internalTintInfo,
                        view.getDrawableState());
            }
        }
    }

    /**
     * From Lollipop on, the platform value is used. Below that, only views implementing
     * TintableBackground supply a mode, and any other view yields null.
     */
    static private PorterDuff.Mode getBackgroundTintMode(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return view.getBackgroundTintMode();
        } else if (view instanceof TintableBackground) {
            return ((TintableBackground) view).getSupportBackgroundTintMode();
        }
        return null;
    }

}

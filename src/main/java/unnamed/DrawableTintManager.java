/*
 * Resolves colour tint lists from resources and turns a BackgroundTintInfo into a colour filter on
 * a drawable; get creates one shared instance the first time it is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Finds the tint of a background resource and applies a tint to a drawable.
 */
public class DrawableTintManager {
    private static DrawableTintManager instance;

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized DrawableTintManager get() {
        if (instance == null) {
            instance = new DrawableTintManager();
        }
        return instance;
    }

    /**
     * A colour resource is its own tint list; any other resource, or no resource, has none.
     */
    public ColorStateList getTintList(Context context, int resId) {
        try {
            // getResourceTypeName throws NotFoundException for an unknown id, such as 0, and that
            // exception is caught below.
            if ("color".equals(context.getResources().getResourceTypeName(resId))) {
                return ContextCompat.getColorStateList(context, resId);
            }
        } catch (Resources.NotFoundException e) {
            // no resource under this id
        }
        return null;
    }

    /**
     * Colours the drawable with the info's colour for the given state, in its mode (SRC_IN when
     * only the list is set); with neither set, any earlier tint is cleared.
     */
    public static void tintDrawable(Drawable drawable, BackgroundTintInfo info, int[] state) {
        if (info.hasTintList || info.hasTintMode) {
            ColorStateList tintList = info.hasTintList ? info.tintList : null;
            PorterDuff.Mode mode = info.hasTintMode ? info.tintMode : PorterDuff.Mode.SRC_IN;
            // Example: with the list set and the mode not, the mode is SRC_IN and the list's
            // colour for this state is used; with the mode set and the list not, the filter is
            // null and the drawable ends up uncoloured.
            drawable.setColorFilter(tintList == null || mode == null ? null
                    : new PorterDuffColorFilter(tintList.getColorForState(state, Color.TRANSPARENT), mode));
        } else {
            drawable.clearColorFilter();
        }
    }
}

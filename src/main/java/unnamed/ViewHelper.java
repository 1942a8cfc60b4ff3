/*
 * Static pass-throughs to ViewCompat, which uses the platform background tint on newer Android and
 * the view's TintableBackgroundView support otherwise; applyWindowInsets unwraps the holder and
 * wraps the result again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A view's background tint and window insets, through ViewCompat.
 */
public class ViewHelper {
    public static ColorStateList getBackgroundTintList(View view) {
        return ViewCompat.getBackgroundTintList(view);
    }

    public static void setBackgroundTintList(View view, ColorStateList tintList) {
        ViewCompat.setBackgroundTintList(view, tintList);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        ViewCompat.setBackgroundTintMode(view, mode);
    }

    /**
     * Lets the view apply the insets (as padding when it fits system windows) and returns what is
     * left of them.
     */
    public static WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        // Returns a new holder around the returned insets; the holder passed in is left as it was.
        return new WindowInsetsHolder(ViewCompat.onApplyWindowInsets(view, insets.insets));
    }
}

/*
 * Delegates to AppCompat's DrawableUtils, so an unknown or missing value falls back to defaultMode
 * instead of throwing.
 */
package unnamed;

import android.graphics.PorterDuff;

import androidx.appcompat.widget.DrawableUtils;

public class TintModeHelper {
    /**
     * The blending mode that a tintMode attribute's value names, or defaultMode for no known value.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}

/*
 * Holds a background tint whose two flags, not null checks, tell whether the list and the mode
 * were set; clear returns both to unset.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A background tint: its colour list and blending mode, each with a flag telling whether it is set.
 */
public class BackgroundTintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;

    public void clear() {
        tintList = null;
        hasTintList = false;
        tintMode = null;
        hasTintMode = false;
    }
}

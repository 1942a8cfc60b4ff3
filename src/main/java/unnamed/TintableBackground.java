/*
 * Implemented by views so that callers can read the mode the view keeps itself.
 */
package unnamed;

import android.graphics.PorterDuff;

/**
 * A view that keeps its own background tint mode, for platforms whose views have none.
 */
public interface TintableBackground {
    PorterDuff.Mode getSupportBackgroundTintMode();
}

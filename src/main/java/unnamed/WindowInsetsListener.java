/*
 * Receives a view's insets and returns the insets that result.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets);
}

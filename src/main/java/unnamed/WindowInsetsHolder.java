/*
 * Wraps WindowInsetsCompat: the getters read the system window insets in pixels, and replaceInsets
 * wraps a new copy holding the four given values.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

/**
 * A view's system window insets.
 */
public class WindowInsetsHolder {
    public final WindowInsetsCompat insets;

    public WindowInsetsHolder(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public int getLeftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getTopInset() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRightInset() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottomInset() {
        return insets.getSystemWindowInsetBottom();
    }

    public WindowInsetsHolder replaceInsets(int left, int top, int right, int bottom) {
        // WindowInsetsCompat is immutable, so this holder keeps its old insets and callers must
        // use the returned holder.
        return new WindowInsetsHolder(insets.replaceSystemWindowInsets(left, top, right, bottom));
    }
}

/*
 * Wraps window insets handling so the delegate can rewrite the top inset before the insets are
 * applied to the view, with left, right and bottom passed through unchanged.
 */
package unnamed;

import android.view.View;

public class InsetsListenerWrapper implements WindowInsetsListener {

    public final ViewInsetsDelegate delegate;

    public InsetsListenerWrapper(ViewInsetsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets) {
        int topInset = insets.getTopInset();

        final int adjustedTop = delegate.adjustTopInset(topInset);

        // A new holder is built only when the delegate changes the top value. For example, a top
        // of 24 adjusted to 0 gives insets with top 0 and the other three sides kept, while an
        // unchanged top returns the original object.
        WindowInsetsHolder newInsets = topInset != adjustedTop
                ? insets.replaceInsets(insets.getLeftInset(), adjustedTop, insets.getRightInset(), insets.getBottomInset())
                : insets;
        return ViewHelper.applyWindowInsets(v, newInsets);
    }
}

/*
 * Pairs a view with its ViewCompat animator; settings go on the animator and take effect when the
 * animation starts.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.lang.ref.WeakReference;

/**
 * One view's property animation, set up through animator before it is started.
 */
public class ViewAnimationWrapper {
    public final WeakReference<View> viewRef;
    public final ViewPropertyAnimatorCompat animator;

    public ViewAnimationWrapper(View view) {
        // Weak, so the wrapper does not keep a detached view alive.
        viewRef = new WeakReference<>(view);
        animator = ViewCompat.animate(view);
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void setListener(AnimationStateListener listener) {
        animator.setListener(listener);
    }

    public void cancel() {
        animator.cancel();
    }
}

package unnamed;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Told when a view animation starts, ends or is cancelled.
 */
public interface AnimationStateListener extends ViewPropertyAnimatorListener {
}

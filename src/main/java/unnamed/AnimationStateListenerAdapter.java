package unnamed;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * An AnimationStateListener that ignores every callback it does not override.
 */
public class AnimationStateListenerAdapter extends ViewPropertyAnimatorListenerAdapter implements AnimationStateListener {
}

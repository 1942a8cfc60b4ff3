package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Runs a group of view animations together and reports a single start and a single end for the
 * whole group.
 */
public class ViewPropertyAnimatorSet {
    public long startDelay = -1;
    public Interpolator interpolator;
    public AnimationStateListener listener;
    public boolean started;
    public final ArrayList<ViewAnimationWrapper> animators = new ArrayList<>();
    public final AnimationStateListenerAdapter proxyListener = new AnimationStateListenerAdapter() {
        private boolean startReported = false;
        private int endCount = 0;

        @Override
        public void onAnimationEnd(View view) {
            // The end callback fires when the count reaches the number of animators. For example,
            // with 3 animators the listener fires on the third onAnimationEnd.
            if (++endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                // reset the flag and count for the next time through
                endCount = 0;
                startReported = false;
                started = false;
            }
        }

        @Override
        public void onAnimationStart(View view) {
            if (startReported) {
                // only start once
                return;
            }
            startReported = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }
    };

    /**
     * Does nothing while already started. A startDelay below 0 keeps each animator's own delay.
     * The proxy is attached only if a listener is set at this point, so a listener added after
     * start gets no callbacks.
     */
    public void start() {
        if (started) {
            return;
        }
        for (ViewAnimationWrapper animator : animators) {
            if (startDelay >= 0) {
                animator.setStartDelay(startDelay);
            }
            if (interpolator != null) {
                View view = animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (listener != null) {
                animator.setListener(proxyListener);
            }
            View view = animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        started = true;
    }

    /**
     * No-op unless started. Clearing started lets start run again.
     */
    public void cancel() {
        if (!started) {
            return;
        }

        for (ViewAnimationWrapper animator : animators) {
            animator.cancel();
        }
        started = false;
    }
}

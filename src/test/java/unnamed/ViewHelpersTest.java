/*
 * Robolectric tests that call the view helpers directly on unattached views and read the results
 * back from the framework views. BackgroundTintHelper turns tint lists and modes into color
 * filters on a view's background. InsetsListenerWrapper rewrites the top system-window inset
 * through a function. ViewPropertyAnimatorSet runs several ViewAnimationWrapper animators as one,
 * with a single listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The view helpers, called as other code calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    /**
     * The application context is enough, as no view here is attached to a window.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundTintFollowsTheStateAndTheViewsOwnTintWinsOverAnInternalTint() {
        View view = new View(context);
        view.setBackground(new ColorDrawable(Color.WHITE));
        BackgroundTintHelper helper = new BackgroundTintHelper(view);
        // The list maps the pressed state to red and every other state to gray.
        helper.setSupportBackgroundTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{Color.RED, Color.GRAY}));
        helper.setSupportBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        // Setting the mode applies the tint at once; the view is not pressed, so the filter is
        // gray with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP), view.getBackground().getColorFilter());
        view.setPressed(true);
        // Calling applyBackgroundTint after the state change picks the pressed color, red.
        helper.applyBackgroundTint();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), view.getBackground().getColorFilter());

        // A drawable resource leaves no internal tint, so the support tint, red with SRC_ATOP,
        // stays as the filter. A color resource does give one, and then the view's own blue tint
        // wins, in SRC_IN mode.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(Color.BLUE));
        helper.setBackgroundResId(R.drawable.despacito_icon_play);
        assertNull("a drawable has no tint of its own", helper.internalTintInfo);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), view.getBackground().getColorFilter());
        helper.setBackgroundResId(android.R.color.black);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), view.getBackground().getColorFilter());

        // Reset forgets the resource id, stored as -1, and the internal tint, leaving the support
        // tint, which is red because the view is still pressed.
        helper.reset();
        assertEquals(-1, helper.backgroundResId);
        assertNull(helper.internalTintInfo);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), view.getBackground().getColorFilter());
    }

    @Test
    public void backgroundTintAttributesAreReadOntoTheView() {
        View view = new View(context);
        // The tint and mode attributes become the view's framework background tint list and mode:
        // the color string gives Color.GREEN and src_atop gives SRC_ATOP.
        new BackgroundTintHelper(view).loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(androidx.appcompat.R.attr.backgroundTint, "#FF00FF00")
                .addAttribute(androidx.appcompat.R.attr.backgroundTintMode, "src_atop")
                .build(), 0);
        assertEquals(Color.GREEN, view.getBackgroundTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.SRC_ATOP, view.getBackgroundTintMode());
    }

    @Test
    public void insetsWrapperPassesTheDelegatesTopInsetOn() {
        // Insets.of takes left, top, right, bottom, so 20 is the top.
        WindowInsetsHolder insets = new WindowInsetsHolder(new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(1, 20, 3, 4)).build());
        // Only the top goes through the function: 20 plus 5 gives 25, while 1, 3 and 4 are kept.
        // An identity function gives back equal insets.
        WindowInsetsHolder adjusted = new InsetsListenerWrapper(top -> top + 5).onApplyWindowInsets(new View(context), insets);
        assertEquals(Insets.of(1, 25, 3, 4), adjusted.insets.getSystemWindowInsets());
        assertEquals(insets.insets, new InsetsListenerWrapper(top -> top).onApplyWindowInsets(new View(context), insets).insets);

        View fitting = new View(context);
        fitting.setFitsSystemWindows(true);
        // On a view that fits system windows, the adjusted insets become its padding: the function
        // zeroes the top, so top padding is 0, and the bottom inset of 4 becomes the bottom
        // padding.
        new InsetsListenerWrapper(top -> 0).onApplyWindowInsets(fitting, insets);
        assertEquals(0, fitting.getPaddingTop());
        assertEquals(4, fitting.getPaddingBottom());
    }

    @Test
    public void animatorSetStartsOnceReportsOneStartAndEndAndCancels() {
        View first = new View(context);
        View second = new View(context);
        // Two views each fade to 0 over 100 ms.
        ViewPropertyAnimatorSet set = new ViewPropertyAnimatorSet();
        for (View view : new View[]{first, second}) {
            ViewAnimationWrapper animation = new ViewAnimationWrapper(view);
            animation.animator.alpha(0f).setDuration(100);
            set.animators.add(animation);
        }
        Interpolator interpolator = new LinearInterpolator();
        // Delay and interpolator are set on the set and passed to every animator when it starts.
        set.startDelay = 50;
        set.interpolator = interpolator;
        int[] starts = {0};
        int[] ends = {0};
        set.listener = new AnimationStateListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                starts[0]++;
            }

            @Override
            public void onAnimationEnd(View view) {
                ends[0]++;
            }
        };
        // The second start, made while the first is running, changes nothing: the second view's
        // animator keeps the 50 ms delay.
        set.start();
        set.startDelay = 500;
        set.start();
        assertEquals(50, second.animate().getStartDelay());
        assertSame(interpolator, second.animate().getInterpolator());
        // One second covers the 50 ms delay and the 100 ms run. The listener hears one start and
        // one end for the whole set, not one per view, and afterwards the set is no longer
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, starts[0]);
        assertEquals(1, ends[0]);
        assertEquals(0f, second.getAlpha(), 0f);
        assertFalse(set.started);

        first.setAlpha(1f);
        // animate() returns the same animator for a view each time, so this wrapper retargets
        // first's animator to 0.5; removing index 1 leaves only first in the set.
        new ViewAnimationWrapper(first).animator.alpha(0.5f).setDuration(100);
        set.animators.remove(1);
        set.start();
        // Cancelling right after the start, inside the 500 ms delay now set, leaves first at alpha
        // 1 even after a second passes, and the set can then be started again.
        set.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, first.getAlpha(), 0f);
        set.start();
        assertTrue(set.started);
    }
}

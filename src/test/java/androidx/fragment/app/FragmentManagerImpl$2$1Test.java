/*
 * Checks that FragmentManagerImpl$2$1.run, given a listener that holds a manager and a fragment,
 * clears the fragment's animating view and moves the fragment to its next state, and that it
 * leaves the fragment alone when no view is animating.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentManagerImpl$2$1Test {
    /**
     * Builds a fragment in state 2 that should reach state 4 once its animation ends;
     * animatingAway may be null to model a fragment with no running animation.
     */
    private static Fragment fragment(View animatingAway) {
        Fragment fragment = new Fragment();
        fragment.state = 2;
        fragment.stateAfterAnimating = 4;
        fragment.Q(animatingAway);
        return fragment;
    }

    @Test
    public void movesTheFragmentOnceItsAnimationHasEnded() {
        Fragment fragment = fragment(new View(RuntimeEnvironment.getApplication()));
        new FragmentManagerImpl$2$1(new FragmentManagerImpl$2(new FragmentManagerImpl(), fragment)).run();
        assertNull(fragment.d());
        assertEquals(4, fragment.state);
    }

    @Test
    public void doesNothingWhenNoViewIsAnimatingAway() {
        Fragment fragment = fragment(null);
        new FragmentManagerImpl$2$1(new FragmentManagerImpl$2(new FragmentManagerImpl(), fragment)).run();
        assertEquals(2, fragment.state);
    }
}

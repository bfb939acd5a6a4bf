package androidx.fragment.app;

import android.view.View;

/**
 * Stand-in for androidx's Fragment, with only the members that FragmentManagerImpl$2$1 calls:
 * d() is the view that Q(...) last set, k() the state to reach once it is cleared.
 */
public class Fragment {
    public int state;
    public int stateAfterAnimating;
    private View animatingAway;

    public View d() {
        return animatingAway;
    }

    public void Q(View view) {
        animatingAway = view;
    }

    public int k() {
        return stateAfterAnimating;
    }
}

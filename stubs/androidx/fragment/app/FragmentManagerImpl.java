package androidx.fragment.app;

/**
 * Stand-in for androidx's FragmentManagerImpl: X moves a fragment to its new state. It holds no
 * anonymous class, so that FragmentManagerImpl$2 stays free for its own file.
 */
public class FragmentManagerImpl {
    public void X(Fragment fragment, int newState, int transit, int transitionStyle, boolean keepActive) {
        fragment.state = newState;
    }
}

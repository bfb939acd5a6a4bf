package androidx.fragment.app;

/**
 * Stand-in for the listener in androidx's FragmentManagerImpl that captures the manager and the
 * fragment which FragmentManagerImpl$2$1 reads.
 */
public class FragmentManagerImpl$2 {
    public final FragmentManagerImpl this$0;
    public final Fragment val$c;

    public FragmentManagerImpl$2(FragmentManagerImpl manager, Fragment fragment) {
        this.this$0 = manager;
        this.val$c = fragment;
    }
}

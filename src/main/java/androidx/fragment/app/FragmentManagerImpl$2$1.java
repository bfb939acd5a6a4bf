/*
 * Deferred step run on behalf of an enclosing FragmentManagerImpl$2, acting on that object's val$c
 * fragment.
 */
package androidx.fragment.app;

public class FragmentManagerImpl$2$1 implements Runnable {

    public final FragmentManagerImpl$2 this$1;

    public FragmentManagerImpl$2$1(FragmentManagerImpl$2 fragmentManagerImpl$2) {
        this.this$1 = fragmentManagerImpl$2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Acts only when val$c.d() is non-null, and calls Q(null) before the X call on this$0.
        if (this$1.val$c.d() != null) {
            this$1.val$c.Q(null);
            Fragment fragment = this$1.val$c;
            this$1.this$0.X(fragment, fragment.k(), 0, 0, false);
        }
    }
}

/* Stand-in: the support library's FragmentManager under the names the app calls. */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public void c() {
        manager.popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

/* Stand-in: the support library's FragmentTransaction under the names the app calls. */
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public void a() {
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    public void a(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
    }

    public void b(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
    }

    public void b() {
        transaction.addToBackStack(null);
    }

    public void c() {
        transaction.commit();
    }
}

/* Stand-in: the support library's DialogFragment under the names the app calls. */
package android.support.v4.app;

public class DialogFragment extends Fragment {

    public void a(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }

    public void a() {
        dismiss();
    }
}

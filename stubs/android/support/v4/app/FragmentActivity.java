/* Stand-in: the support library's FragmentActivity under the names the app calls. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager d() {
        return new FragmentManager(getFragmentManager());
    }
}

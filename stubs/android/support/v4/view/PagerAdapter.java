/* Stand-in: the support library's PagerAdapter under the names the app calls. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int a();

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean a(View view, Object object);

    public void b() {
        pager.populate();
    }
}

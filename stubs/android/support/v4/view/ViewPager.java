/* Stand-in: the support library's ViewPager under the names the app calls; shows the current page only. */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int pagePosition;
    private Object page;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        populate();
    }

    public void a(int item, boolean smoothScroll) {
        if (item < 0 || item >= adapter.a() || item == current) {
            return;
        }
        current = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    public void a(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int b() {
        return current;
    }

    void populate() {
        if (page != null) {
            adapter.a(this, pagePosition, page);
            page = null;
        }
        if (current < adapter.a()) {
            pagePosition = current;
            page = adapter.a(this, current);
        }
    }
}

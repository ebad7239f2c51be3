/* Stand-in: the support library's Fragment under the names the app calls, on the framework's fragments. */
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.DialogFragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void d(Bundle outState) {
    }

    public void t() {
    }

    public void u() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        d(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        t();
    }

    @Override
    public void onDestroyView() {
        u();
        super.onDestroyView();
    }

    public Bundle j() {
        return getArguments();
    }

    public void f(Bundle args) {
        setArguments(args);
    }

    public Resources l() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public FragmentManager m() {
        return new FragmentManager(getChildFragmentManager());
    }

    public Fragment n() {
        return (Fragment) getParentFragment();
    }
}

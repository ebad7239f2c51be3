/*
 * Base for dialogs: it keeps the attaching activity so subclasses can show toasts and reach the
 * shared play queue. Both helpers need the dialog to be attached first.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.prisario.music.model.player.PlayQueue;

public class BaseDialogFragment extends DialogFragment {
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public PlayQueue getMusicQueue() {
        return ((MyApplication) activity.getApplication()).player.getQueue();
    }
}

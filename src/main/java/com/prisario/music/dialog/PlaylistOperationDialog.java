/*
 * Offers rename and delete for the one playlist passed in. Rename closes this dialog and opens
 * NewPlaylistDialog for the same set under the parent fragment's child manager, so the host
 * fragment becomes its parent and receives its refresh. Delete removes the set through
 * MusicLibrary and asks the host PlayListFragment to refresh.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.PlayListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import mp3.musicwitheq.player.R;

public final class PlaylistOperationDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Stays null when newInstance got null; rename then opens NewPlaylistDialog in create mode.
     */
    private MusicSet playlist;

    public static PlaylistOperationDialog newInstance(MusicSet set) {
        PlaylistOperationDialog dialog = new PlaylistOperationDialog();
        if (set != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("set", set);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.playlist = (MusicSet) getArguments().getSerializable("set");
        }
        View dialogView = inflater.inflate(R.layout.dialog_playlist_opration, null);
        View renameView = dialogView.findViewById(R.id.playlist_opration_rename);
        View deleteView = dialogView.findViewById(R.id.playlist_opration_delete);
        renameView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playlist_opration_rename:
                dismiss();
                // This dialog is being dismissed, so the rename dialog hangs off the parent's
                // child manager, and its PlayListFragment check then matches the host.
                NewPlaylistDialog.newInstance(this.playlist).show(getParentFragment().getChildFragmentManager(), null);
                break;
            case R.id.playlist_opration_delete:
                dismiss();
                // The cast below requires the parent fragment to be a PlayListFragment; any other
                // type throws ClassCastException.
                MusicLibrary.getInstance().deletePlaylist(this.playlist);
                ((PlayListFragment) getParentFragment()).refreshPlaylist(playlist.getId());
                break;
        }
    }
}

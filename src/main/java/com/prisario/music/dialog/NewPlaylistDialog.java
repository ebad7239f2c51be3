/*
 * Creates a playlist, or renames one when a set is passed, from the name the user types. In rename
 * mode the title changes and the field is prefilled with the cursor at its end. OK trims the name,
 * rejects empty names or names that match any existing playlist, then updates or creates through
 * MusicLibrary. The parent fragment is then notified according to its type. On a rejected name the
 * dialog stays open so the user can correct it.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.PlayListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import java.util.List;

import mp3.musicwitheq.player.R;

public final class NewPlaylistDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Null in create mode; after a successful create it holds the new set, whose id is passed to
     * the parent.
     */
    private MusicSet playlist;
    private EditText nameInput;

    /**
     * Without a set no Bundle is attached, so getArguments() returns null and the dialog runs in
     * create mode.
     */
    public static NewPlaylistDialog newInstance(MusicSet set) {
        NewPlaylistDialog dialog = new NewPlaylistDialog();
        if (set != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("set", set);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (getArguments() != null) {
            playlist = (MusicSet) getArguments().getSerializable("set");
        }
        View view = inflater.inflate(R.layout.dialog_new_playlist, null);
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        nameInput = (EditText) view.findViewById(R.id.new_playlist_edittext);
        if (playlist != null) {
            ((TextView) view.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
            nameInput.setText(playlist.getName());
            // Puts the cursor after the current name, e.g. position 4 for "Rock".
            nameInput.setSelection(playlist.getName().length());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok:
                // Trimming turns "  Rock " into "Rock", and an all-space entry becomes empty and
                // is rejected.
                String listName = nameInput.getText().toString().trim();
                if (listName.isEmpty()) {
                    Toast.makeText(activity, R.string.equize_edit_input_error, Toast.LENGTH_SHORT).show();
                } else {
                    boolean exists = false;
                    // Exact, case-sensitive comparison. In rename mode, keeping the unchanged name
                    // matches the playlist itself and is rejected as a duplicate.
                    List sets = MusicLibrary.getInstance().getPlaylists(false);
                    for (int i = 0; i < sets.size(); i++) {
                        if (((MusicSet) sets.get(i)).getName().equals(listName)) {
                            exists = true;
                            break;
                        }
                    }
                    if (exists) {
                        Toast.makeText(activity, R.string.create_playlist_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        if (playlist != null) {
                            playlist.setName(listName);
                            MusicLibrary.getInstance().updatePlaylist(playlist);
                        } else {
                            // The returned set supplies the id used in the notifications below.
                            playlist = MusicLibrary.getInstance().createPlaylist(listName);
                        }
                        Log.i("DialogNewPlayList", "createlist: set = " + playlist.toString());
                        // MusicAddDialog adds its pending music to the new list, PlayListFragment
                        // refreshes, and PlaylistOperationDialog gets no call.
                        Fragment parent = getParentFragment();
                        if (parent instanceof MusicAddDialog) {
                            ((MusicAddDialog) parent).onPlaylistChanged(playlist
                                    .getId());
                        } else if (parent instanceof PlaylistOperationDialog) {
                            // nothing to notify
                        } else if (parent instanceof PlayListFragment) {
                            ((PlayListFragment) parent).refreshPlaylist(playlist.getId());
                        }
                        // Reached only after a successful save; both error toasts leave the dialog
                        // open.
                        dismiss();
                    }
                }
                break;
            case R.id.dialog_button_cancel:
                dismiss();
                break;
        }
    }
}

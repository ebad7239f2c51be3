/*
 * Confirms removing a song. The set and the song travel in the arguments. OK either takes the song
 * out of that playlist or deletes it from the library, then tells the playback service to refresh
 * its queue.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;
import com.prisario.music.service.MusicPlayService;

import mp3.musicwitheq.player.R;

public final class DeleteMusicDialog extends BaseDialogFragment implements View.OnClickListener {

    public static DeleteMusicDialog newInstance(MusicSet set, Music music) {
        DeleteMusicDialog dialog = new DeleteMusicDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", set);
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete_music, null);
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so both buttons close the dialog; only OK goes on.
        dismiss();
        if (v.getId() == R.id.dialog_button_ok) {
            MusicSet set = (MusicSet) getArguments().getSerializable("set");
            Music music = (Music) getArguments().getSerializable("music");
            // A positive set id is a playlist, so only the link is removed; id 0 stands for all
            // songs and deletes the song row, its playlist links and the file itself.
            if (set.getId() > 0) {
                MusicLibrary.getInstance().removeMusicFromSet(music, set);
            } else {
                MusicLibrary.getInstance().deleteMusic(music);
            }
            MusicPlayService.sendOperation(activity, "opraton_action_update_music_queue");
        }
    }
}

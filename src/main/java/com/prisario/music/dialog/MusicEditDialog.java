/*
 * Edits a song's title, artist and album, read from the music argument. OK saves them to the
 * library and tells the playback service to refresh its queue; cancel just closes the dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicLibrary;
import com.prisario.music.service.MusicPlayService;

import mp3.musicwitheq.player.R;

public final class MusicEditDialog extends BaseDialogFragment implements View.OnClickListener {
    private Music music;
    private EditText titleInput;
    private EditText artistInput;
    private EditText albumInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        music = (Music) getArguments().getSerializable("music");
        View view = inflater.inflate(R.layout.dialog_music_edit, null);
        titleInput = (EditText) view.findViewById(R.id.music_edit_title);
        artistInput = (EditText) view.findViewById(R.id.music_edit_artist);
        albumInput = (EditText) view.findViewById(R.id.music_edit_album);
        titleInput.setText(music.getTitle());
        artistInput.setText(music.getArtist());
        albumInput.setText(music.getAlbum());
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_ok) {
            String title = titleInput.getText().toString().trim();
            // A blank title after trimming shows an error and returns before dismiss, which leaves
            // the dialog open for correction.
            if (title.isEmpty()) {
                showToast(R.string.equize_edit_input_error);
                return;
            }
            // The song object is changed in place before the database update.
            music.setTitle(title);
            // Artist and album are saved as typed, without trimming, and may be empty.
            music.setArtist(artistInput.getText().toString());
            music.setAlbum(albumInput.getText().toString());
            MusicLibrary.getInstance().updateMusic(music);
            MusicPlayService.sendOperation(activity, "opraton_action_update_music_queue");
        }
        dismiss();
    }
}

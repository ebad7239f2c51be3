/*
 * Shows one track's title, album, artist, formatted duration, formatted size and path. OK closes
 * it and opens MusicEditDialog for the same track, while cancel only closes it.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.util.MediaFormatUtil;

import mp3.musicwitheq.player.R;

public final class MusicDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Read from arguments and dereferenced without a null check in onCreateView, so the dialog
     * must be created with a non-null track.
     */
    private Music music;

    public static MusicDetailDialog newInstance(Music music) {
        MusicDetailDialog dialog = new MusicDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (getArguments() != null) {
            music = (Music) getArguments().getSerializable("music");
        }
        View v = inflater.inflate(R.layout.dialog_music_detail, null);
        ((TextView) v.findViewById(R.id.tv_music_detail_name)).setText(music.getTitle());
        ((TextView) v.findViewById(R.id.tv_music_detail_album)).setText(music.getAlbum());
        ((TextView) v.findViewById(R.id.tv_music_detail_artist)).setText(music.getArtist());
        ((TextView) v.findViewById(R.id.tv_music_detail_duration)).setText(MediaFormatUtil
                .formatDuration(music.getDuration()));
        ((TextView) v.findViewById(R.id.tv_music_detail_size)).setText(MediaFormatUtil
                .formatSize(music.getSize()));
        ((TextView) v.findViewById(R.id.tv_music_detail_path)).setText(music.getPath());
        // Both buttons share onClick, which tells them apart by view id.
        v.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        v.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This dialog is already dismissed, so the edit dialog is attached to the parent
        // fragment's child manager. This needs getParentFragment() to be non-null.
        if (v.getId() == R.id.dialog_button_ok) {
            MusicEditDialog editDialog = new MusicEditDialog();
            Bundle bundle = new Bundle();
            // Same "music" key that onCreateView reads, so the edit dialog receives the track
            // shown here.
            bundle.putSerializable("music", music);
            editDialog.setArguments(bundle);
            editDialog.show(getParentFragment().getChildFragmentManager(), null);
        }
    }

}

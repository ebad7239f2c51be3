/*
 * Shows every playlist plus a final "create playlist" row and adds either one track or a whole set
 * to the row the user picks. The Bundle from newInstance holds a Music or a MusicSet. onCreateView
 * reads it, loads playlists with getPlaylists(true) and builds listItems in the same order, so a
 * row position indexes playlists directly. Picking a playlist runs the matching MusicLibrary add
 * call and shows a result toast. It reloads the queue and notifies the service when the queue
 * plays that set. The last row opens NewPlaylistDialog as a child, which calls back
 * onPlaylistChanged with the new id.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;
import com.prisario.music.model.player.PlaybackModel;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.Iterator;

import mp3.musicwitheq.player.R;

/**
 * 添加音乐到播放列表
 *
 */
public final class MusicAddDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Track to add; null when the dialog was built from a set.
     */
    private Music music;
    /**
     * Set whose contents are added; used only when music is null, because both handlers test music
     * first.
     */
    private MusicSet set;
    private ArrayAdapter adapter;
    private PlaybackModel model;
    /**
     * Playlists in display order; for every row except the last, row i maps to playlists.get(i).
     */
    private ArrayList playlists;
    /**
     * Row labels: one name per playlist followed by the create text, so its size is always
     * playlists.size() + 1.
     */
    private ArrayList listItems = new ArrayList();

    /**
     * Puts only the "music" key, so onCreateView reads set back as null.
     */
    public static MusicAddDialog newInstance(Music music) {
        MusicAddDialog dialog = new MusicAddDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Puts only the "set" key, so onCreateView reads music back as null.
     */
    public static MusicAddDialog newInstance(MusicSet set) {
        MusicAddDialog dialog = new MusicAddDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", set);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            music = (Music) getArguments().getSerializable("music");
            set = (MusicSet) getArguments().getSerializable("set");
        }
        model = ((MyApplication) activity.getApplication()).modelManager.getPlaybackModel();
        View dialogView = inflater.inflate(R.layout.dialog_music_add, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.music_add_listview);
        playlists = MusicLibrary.getInstance().getPlaylists(true);
        // The list is a field created once, so without clearing, a second onCreateView on the same
        // instance would append the names twice.
        listItems.clear();
        Iterator iterator = playlists.iterator();
        while (iterator.hasNext()) {
            listItems.add(((MusicSet) iterator.next()).getName());
        }
        // Appended last on purpose: onItemClick treats position == size - 1 as the create row.
        listItems.add(getString(R.string.create_playlist));
        adapter = new ArrayAdapter(activity, R.layout.dialog_music_add_item, listItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Callback from the child NewPlaylistDialog once it has created a playlist, adding the pending
     * track or set to that new id. Unlike onItemClick it does not reload the queue or refresh
     * favorites. A false result from the library shows list_contains_music instead of
     * set_fav_tips.
     */
    public void onPlaylistChanged(int setId) {
        Log.i("DialogMusicAdd", "onPlayListChanged: setId = " + setId);
        dismiss();
        boolean added = false;
        if (music != null) {
            added = MusicLibrary.getInstance().addMusicToSet(music.getId(), setId);
        } else if (set != null) {
            // The target is a MusicSet built from the id alone.
            added = MusicLibrary.getInstance().addSetToSet(set, new MusicSet(setId));
        }
        showToast(added ? R.string.set_fav_tips : R.string.list_contains_music);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three playlists there are four rows, and position 3 is the create row.
        if (position == listItems.size() - 1) {// 创建新列表
            // Shown through this dialog's child manager so that the new dialog's
            // getParentFragment() is this instance and reaches onPlaylistChanged.
            NewPlaylistDialog.newInstance(null).show(getChildFragmentManager(), null);
        } else { // 添加到组
            dismiss();
            boolean added = false;
            if (music != null) {
                added = MusicLibrary.getInstance().addMusicToSet(music.getId(), ((MusicSet) playlists.get(position)).getId());
            } else if (set != null) {
                added = MusicLibrary.getInstance().addSetToSet(set, (MusicSet) playlists.get(position));
            }
            // If the current queue is built from the target set, reload it and send the
            // update-queue operation so the service sees the added music.
            if (getMusicQueue().getSetId() == ((MusicSet) playlists.get(position)).getId()) {
                getMusicQueue().reload(false);
                MusicPlayService.sendOperation(activity, "opraton_action_update_music_queue");
            }
            // Only when the target set has id 1 and the host is MusicPlayActivity is that screen's
            // favorite state refreshed.
            if (((MusicSet) playlists.get(position)).getId() == 1 && activity instanceof MusicPlayActivity) {
                ((MusicPlayActivity) activity).refreshFavorite();
            }
            showToast(added ? R.string.set_fav_tips : R.string.list_contains_music);
        }
    }
}

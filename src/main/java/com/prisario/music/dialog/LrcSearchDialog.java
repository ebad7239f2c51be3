/*
 * Lets the user pick a lyric file for a song from the .lrc files in the song's own folder. The
 * chosen file is copied to the path LrcBinder.lrcPath gives for the song, and the parent fragment
 * is then told to reload through onPlayIndexChanged. If the folder holds no lyric files, the
 * dialog never appears and a toast is shown instead.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import mp3.musicwitheq.player.R;

public final class LrcSearchDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private ArrayList<File> files = new ArrayList<>();
    private Music music;

    public static LrcSearchDialog newInstance(Music music) {
        LrcSearchDialog dialog = new LrcSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        music = (Music) getArguments().getSerializable("music");
        // Cleared so a recreated view does not append a second copy; files and names grow
        // together, so a row position indexes both.
        files.clear();
        // listFiles returns null when the folder cannot be listed, and the loop condition treats
        // that as empty.
        File[] found = new File(music.getPath()).getParentFile().listFiles();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; found != null && i < found.length; i++) {
            if (found[i].getName().endsWith(".lrc")) {
                files.add(found[i]);
                names.add(found[i].getName());
            }
        }
        if (files.isEmpty()) {
            // Turning off dialog showing before returning a null view keeps an empty dialog from
            // appearing.
            setShowsDialog(false);
            showToast(R.string.lrc_not_found);
            dismiss();
            return null;
        }
        ListView listView = (ListView) inflater.inflate(R.layout.dialog_music_add, null);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.dialog_music_add_item, names));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        File target = new File(LrcBinder.lrcPath(music));
        // Picking the file already at the target path skips the copy, which would otherwise open
        // one file for both reading and truncating writing.
        if (!files.get(position).equals(target)) {
            try (FileChannel in = new FileInputStream(files.get(position)).getChannel(); FileChannel out = new FileOutputStream(target).getChannel()) {
                in.transferTo(0, in.size(), out);
            } catch (IOException e) {
                showToast(R.string.lrc_not_found);
            }
        }
        ((BaseFragment) getParentFragment()).onPlayIndexChanged(0);
    }
}

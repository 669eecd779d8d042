/*
 * Lists the songs found on the device and marks the one passed in as "current" as playing. It also
 * announces a tapped song to the rest of the app. initView builds the adapter, then loads the
 * songs at once on Android 13 and later; on older versions it loads them only once storage
 * permission is held, and onPermissionResult loads them after a grant. Tapping a row runs
 * playSong, which moves the playing flag to the new song, posts the song and the whole list on
 * EventBus, and redraws the list. The scan button reloads the songs and shows them after a fixed
 * delay.
 */
package com.melrinex.phtt.frame.myroom;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.utils.SongLoader;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.adapter.SongListAdapter;

import permission.PermissionCodes;

import app.model.MusicPlayEvent;

public class SongListActivity extends BaseActivity {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    @BindView(butterknife.R.id.title)
    TextView topTitle;


    /**
     * Raw list of SongEntity items from SongLoader, so each use casts the elements. It is replaced
     * wholesale on every load or scan, which drops any isPlaying flags set on the earlier objects.
     */
    private List songs;

    SongListAdapter adapter;

    /**
     * Song last marked as playing. It starts from the "current" extra and is replaced on each tap
     * in playSong. Songs are matched by comparing their song fields with equals, not by identity.
     */
    private SongEntity currentSong;

    @Override
    public void initStatusBar() {

    }

    @Override
    public void initData() {
       super.initData();
    }

    /**
     * Without a "current" song in the extras no song is marked as playing, but the list is still
     * filled.
     */
    private void loadSongs() {
        songs = SongLoader.loadLocalSongs(this);
        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            currentSong = (SongEntity) extra.getSerializable("current");

        }
        // A null result from loadLocalSongs leaves the adapter as it was. An empty list skips the
        // title but still reaches replaceAll and loadSuccess, so the list view is told about the
        // empty result.
        if (songs != null) {
            if (songs.size() > 0) {
                for (Object obj : songs
                        ) {
                    SongEntity songEntity = (SongEntity) obj;
                    if (songEntity == null) continue;
                    if (currentSong != null && songEntity.song != null && songEntity.song.equals(currentSong.song)) {
                        songEntity.isPlaying = true;
                    }
                }

                // The title shows the count: for example, 12 songs give "My Music(12)".
                topTitle.setText(String.format("My Music(%d)", songs.size()));
            }

            adapter.replaceAll(songs);
            recyclerView.loadSuccess(songs);
        }
    }

    private void playSong(SongEntity songEntity) {
        for (Object obj : songs
                ) {
            SongEntity song = (SongEntity) obj;
            // Clears the old flag: the loop finds the entry whose song equals the previous current
            // song, unsets it and stops at the first match. With no previous song, or one without
            // a song value, every element is skipped.
            if (currentSong == null || currentSong != null && currentSong.song == null)
                continue;

            if (song.song != null && song.song.equals(currentSong.song)) {
                song.isPlaying = false;
                break;
            }


        }


        currentSong = songEntity;
        songEntity.isPlaying = true;

        EventBus.getDefault()
                .post(new MusicPlayEvent(songEntity, songs));

        // A full redraw is needed because the flags were changed on the list's objects directly,
        // not through the adapter.
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.scan_tv)
    @SuppressLint("SetTextI18n")
    public void onScanClick() {
        //扫描本地歌曲
        showLoading("");
        songs = SongLoader.loadLocalSongs(this);

        //判断当前播放的歌曲是否在本地歌曲中
        for (Object obj : songs
                ) {
            // The list is freshly loaded, so no entry carries a flag yet; this loop marks at most
            // one entry, the first that matches the current song.
            SongEntity songEntity = (SongEntity) obj;
            if (songEntity == null) continue;

            if (currentSong != null && songEntity.song != null && songEntity.song.equals(currentSong.song)) {
                songEntity.isPlaying = true;
                break;

            }
        }

        LogUtils.e("song :" + new Gson().toJson(songs));

        // The new list reaches the screen only after 3000 ms, while the loading indicator shows.
        // The Handler is created on the thread that handles the click, so the runnable updates the
        // views on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                topTitle.setText("My Music(" + songs.size() + ")");
                if (songs != null && adapter != null) {
                    adapter.replaceAll(songs);
                    recyclerView.loadSuccess(songs);
                }

                hideLoading();
            }
        }, 3000);

    }

    @Override
    public void initView() {

        // The adapter must exist before loadSongs runs, because loadSongs calls replaceAll on it.
        adapter = new SongListAdapter(this);
        adapter.setListener(data -> {
            playSong(data);
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyTitle("Empty Playlist");

        // At API level 33 (TIRAMISU) and above there is no storage check here. Below it, loading
        // waits for checkPermissions with request code 104 to pass, or for the later result
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            loadSongs();
        } else {
            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                loadSongs();
            }
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {
        super.onPermissionResult(requestCode);
        // Only request code 104, the code used in initView, triggers a load.
        if (requestCode == 104) {
            loadSongs();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_list;
    }

   
}

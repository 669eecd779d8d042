/*
 * Shows the songs found on the device as a list, marks the one passed in the "current" extra as
 * playing, and posts a SongSelectedEvent when the user picks a song. The list is built only after
 * the permission check with request code 104 passes, either at once in initViews or later in
 * permissionsResult. The songs list and currentSong are shared by the click handler and the rescan
 * button, so the playing flag moves with each pick.
 */
package com.melbetra.phtt.ui.myroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.SongAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.entry.SongEntity;
import com.melbetra.phtt.event.SongSelectedEvent;
import com.melbetra.phtt.utils.LocalSongUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SongListActivity extends BaseActivity {

  @BindView(R.id.recycler)
  CommRecyclerView recyclerView;

  @BindView(R.id.title)
  TextView topTitle;

  SongAdapter songAdapter;

  private List<SongEntity> songs;

  private SongEntity currentSong;

  @SuppressLint("DefaultLocale")
  @Override
  public void initViews() {

    // 104 must match the code checked in permissionsResult; when the permission is missing here,
    // setupSongList runs only once that result arrives.
    if (hasPermission(PermissionConstants.PERMISSION, 104)) {
      setupSongList();
    }
  }

  private void setupSongList() {
    songs = LocalSongUtils.getLocalSongs(this);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      currentSong = (SongEntity) bundle.getSerializable("current");
    }
    // Without a "current" extra no song is marked as playing, but the list is still shown.
    if (songs == null || songs.size() <= 0) {
    } else {
      // mark the song that is currently playing
      for (SongEntity entity : songs) {
        // Matching is by the song field, so every entry whose song equals the current one is
        // flagged, not just the first.
        if (currentSong == null || entity == null || entity.song == null || !entity.song.equals(currentSong.song))
          continue;
        entity.isPlaying = true;
      }

      topTitle.setText(String.format("My Music(%d)", songs.size()));
    }
    songAdapter = new SongAdapter(this);
    songAdapter.setOnSongClickListener((songEntity)-> {
      // Clears the flag on the first entry matching the previous pick before flagging the new one;
      // on the first tap with no "current" extra, currentSong is null and nothing is cleared.
      for (SongEntity entity : songs) {
        if (currentSong == null)
          continue;
        String name = currentSong.song;
        if (name == null)
          continue;
        if (entity.song == null || !entity.song.equals(name))
          continue;
        entity.isPlaying = false;
        break;
      }
      currentSong = songEntity;
      currentSong.isPlaying = true;

      // The event carries the whole list as well as the chosen song, and notifyDataSetChanged
      // redraws every row so both flag changes show.
      EventBus.getDefault().post(new SongSelectedEvent(songEntity, songs));
      songAdapter.notifyDataSetChanged();
    });
    recyclerView.setAdapter(songAdapter);
    recyclerView.setEmptyTitle("Empty Playlist");
    songAdapter.replaceAll(songs);
    recyclerView.loadSuccess(songs);
  }

  @OnClick(R.id.scan_tv)
  @SuppressLint("SetTextI18n")
  public void onScanClick() {
    showBaseLoading("");
    // Rereads the device songs into a fresh list, so earlier flags are dropped and only the first
    // entry matching currentSong is flagged again; if setupSongList never ran, songAdapter is null
    // and only the title count changes.
    songs = LocalSongUtils.getLocalSongs(this);
    if (songs != null) {
      for (SongEntity entity : songs) {
        if (entity == null || entity.song == null)
          continue;
        if (currentSong != null && entity.song.equals(currentSong.song)) {
          entity.isPlaying = true;
          break;
        }
      }

      topTitle.setText("My Music(" + songs.size() + ")");
      if (songAdapter != null) {
        songAdapter.replaceAll(songs);
        recyclerView.loadSuccess(songs);
      }
    }
    // The loading view is hidden after a fixed 3000 ms, however long the scan took.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        hideBaseLoading();
      }
    }, 3000);
  }

  @Override
  protected int createLayout() {
    return R.layout.activity_song_list;
  }

  @Override
  public void permissionsFail() {
    super.permissionsFail();
  }

  @Override
  public void permissionsResult(int requestCode) {
    super.permissionsResult(requestCode);
    if (requestCode == 104) {
      setupSongList();
    }
  }

  @Override
  public void initStatusBar() {

  }
}

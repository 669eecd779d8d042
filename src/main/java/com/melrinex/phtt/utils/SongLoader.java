/*
 * Reads audio rows from the MediaStore external audio table into SongEntity objects, and formats
 * millisecond durations as minutes and seconds. The two static methods are independent of each
 * other: loadLocalSongs needs read access to the device's audio media, and formatDuration can
 * format a SongEntity duration.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melrinex.phtt.bean.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地歌曲的查询工具
 */
public abstract class SongLoader {

    /**
     * 搜索并返回手机上的歌曲（时长大于 10 的才保留）
     *
     * @return 本地歌曲
     */
    public static List<SongEntity> loadLocalSongs(Context context) {
        List<SongEntity> songList = new ArrayList<>();
        // A null projection returns every column, and sorting by IS_MUSIC orders the rows but does
        // not filter them. A null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.IS_MUSIC);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                SongEntity bean = new SongEntity();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
                bean.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                bean.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                bean.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                bean.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                bean.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                bean.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // DURATION is in milliseconds, so this test drops only items of 10 ms or less.
                if (bean.duration > 10) {
                    songList.add(bean);
                }
            }
            cursor.close();
        }
        return songList;
    }

    /**
     * 将歌曲时长（毫秒）格式化为 2:05 的格式
     */
    public static String formatDuration(int duration) {
        // Integer division truncates: 125999 ms gives 125 seconds, which is 2 minutes and 5
        // seconds, shown as 2:05. Minutes never roll over into hours, so 3725000 ms shows as
        // 62:05.
        int totalSeconds = duration / 1000;
        int seconds = totalSeconds % 60;
        if (seconds < 10) {
            return totalSeconds / 60 + ":0" + seconds;
        } else {
            return totalSeconds / 60 + ":" + seconds;
        }
    }

}

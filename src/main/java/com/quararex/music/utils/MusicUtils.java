/*
 * Builds the list of local songs on a background thread and reports it to a listener on the UI
 * thread. The list comes either from rows already stored through IndexActivity.dbHelper or from a
 * scan of MediaStore audio marked as music. During a scan, each row becomes a Song and its title
 * is split into song and singer. Anything under one minute is dropped, and each kept song is
 * matched against leaf labels and written to the database. The static IndexActivity.isLoadMusic
 * flag is set while rows are being scanned, and formatTime turns a millisecond duration into
 * minutes and seconds for display.
 */
package com.quararex.music.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.quararex.music.model.Label;
import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 获取音乐信息工具类(读取本地音乐)
 */
public class MusicUtils {
    /**
     * Shared static list returned by getSongs; the two loaders build and report their own lists
     * instead of filling this one.
     */
    private static ArrayList<Song> mSongs = new ArrayList<>();
    public static ArrayList<Song> getSongs() { return mSongs;}
    /**
     * With fewer than 500 songs, the same full list arrives first with true and then with false. A
     * scan that reaches 500 sends a copy of the first 500 with true mid-scan, then the full list
     * with false at the end; for example, 620 songs give (true, 500 songs) then (false, 620
     * songs). The last call, when any is made, carries false and the full list.
     */
    public interface OnLoadFinishListener {
        void onLoadFinish(boolean isEnd, ArrayList<Song> songs);
    }

    /**
     * 获取本地音乐
     */
    @SuppressLint("Range")
    public static void getMusicData(final Activity context, final OnLoadFinishListener onLoadFinishListener) {
        //获取本地音乐
        IndexActivity.isLoadMusic = false;
        // Database reads and the MediaStore query run off the UI thread, and every listener call
        // is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @SuppressLint("Range")
            @Override
            public void run() {
                final ArrayList<Song> songs = new ArrayList<>();
                ArrayList<Label> labels = IndexActivity.dbHelper.queryAllLabel();
                // If any rows come back, the scan is skipped and those rows are reported as they
                // are.
                ArrayList<Song> storedSongs = IndexActivity.dbHelper.queryAllMusic(0,500);
                // 创建一个线程池
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        10, // 核心线程数
                        100, // 最大线程数
                        5000, // 空闲线程存活时间
                        TimeUnit.MILLISECONDS, // 存活时间单位
                        new LinkedBlockingDeque<Runnable>(100) // 任务队列
                );
                if(storedSongs != null && !storedSongs.isEmpty())
                {
                    songs.addAll(storedSongs);
                    // 回调成功
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onLoadFinishListener != null) {
                                // Both calls get the same list, so a caller sees the stored rows
                                // once as a first batch and once as the final result.
                                onLoadFinishListener.onLoadFinish(true, songs);
                                onLoadFinishListener.onLoadFinish(false, songs);
                            }
                        }
                    });
                }
                else{
                    // 查询外部存储中 is_music 的音频
                    Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0", null, null);
                    // A null cursor means no listener call at all, and the flag stays false from
                    // the start of the method.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Set on every row, so the flag reads true for as long as rows are
                            // being walked.
                            IndexActivity.isLoadMusic = true;
                            Song song = new Song();
                            song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)); // 音乐标题
                            song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)); // 艺术家
                            song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)); // 专辑
                            song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));// 文件路径
                            song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)); // 时长(毫秒)
                            song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)); // 文件大小
                            song.songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)); // 歌曲id
                            // The name is taken from the file name minus its extension.
                            // For example, "Song - Singer.mp3" gives song "Song" and singer
                            // "Singer".
                            if (song.song.equals("kuwo")) {
                                // The regex drops only the last extension, so "a.b.mp3" becomes
                                // "a.b". The singer is everything after the first dash, so "A - B
                                // - C" gives song "A" and singer "B - C". A name with no dash is
                                // used for both song and singer.
                                String path = song.path;
                                File file = new File(path);
                                String name = file.getName();
                                name = name.replaceFirst("\\.[^.]*$", "");
                                String[] infos = name.split("-");
                                if (infos.length > 1) {
                                    song.song = infos[0].trim();
                                    song.singer = name.substring(infos[0].length() + 1).trim();
                                } else {
                                    song.song = name.trim();
                                    song.singer = name.trim();
                                }
                            }
                            // Runs after the branch above, so a title such as "Singer - Song" is
                            // read singer first. Only the first two parts are used, so "A-B-C"
                            // gives singer "A" and song "B". A title such as "A-" splits into one
                            // part and is left unchanged.
                            if(song.song.contains("-")){
                                String[] split = song.song.split("-");
                                if(split.length > 1){
                                    song.singer = split[0].trim();
                                    song.song = split[1].trim();
                                }
                            }
                            // Checked after the title parsing, and skipped rows do not count
                            // toward the id.
                            if (song.duration < 60 * 1000) {
                                // 只保留时长大于1分钟的音频文件
                                continue;
                            }
                            // 1-based position among kept songs; for example, the third song kept
                            // gets id 3.
                            song.id = songs.size() + 1;
                            for (Label label : labels) {
                                // Only labels with songs, a positive id and no children are
                                // checked. Each label that already holds the song marks it and has
                                // its entry updated, so one song can touch several labels.
                                if(label.getSong_count() > 0 && label.getId() > 0 && label.getHas_children() == 0){
                                    boolean hasSong = IndexActivity.dbHelper.queryLabelHasSong(label.getLabel_id(), song);
                                    if (hasSong) {
                                        song.setIsSetLabel(1);
                                        IndexActivity.dbHelper.updateLabelSong(label.getLabel_id(), song);
                                    }
                                }
                            }
                            // In this branch storedSongs is always null or empty, so every kept song is
                            // inserted.
                            if(storedSongs == null || storedSongs.isEmpty()){
                                IndexActivity.dbHelper.insertMusic(song);
                            }
                            songs.add(song);
                            // Fires once, when the 500th song is kept. The copy gives the UI a
                            // list that stops changing while this thread keeps adding to songs.
                            if(songs.size() == 500){
                                final ArrayList<Song> firstBatch = new ArrayList<>();
                                firstBatch.addAll(songs);
                                // 回调成功
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onLoadFinishListener != null) {
                                            onLoadFinishListener.onLoadFinish(true, firstBatch);
                                        }
                                    }
                                });
                            }

                        }
                        // Cleared once the cursor is exhausted, before the final callback is
                        // posted.
                        IndexActivity.isLoadMusic = false;
                        // 关闭游标
                        cursor.close();
                        // 回调成功
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Computed on the UI thread from the final size. At exactly 500
                                // songs, this counts as not ended, so only the false call is made
                                // here.
                                boolean isEnd = songs.size() < 500;
                                if (onLoadFinishListener != null) {
                                    onLoadFinishListener.onLoadFinish(isEnd, songs);
                                    if(isEnd){
                                        onLoadFinishListener.onLoadFinish(false, songs);
                                    }
                                }
                            }
                        });
                    }

                }

            }
        }).start();


    }

    /**
     * Flag 1 scans MediaStore and inserts on top of existing rows. Flag 3 deletes all stored rows
     * before scanning and carries saved start positions over. Any other value reports the stored
     * rows without scanning. Unlike getMusicData, a non-empty database does not stop a scan.
     */
    public static void getMusicDataNew(final Activity context, Integer flag, final OnLoadFinishListener onLoadFinishListener) {
        //获取本地音乐
        IndexActivity.isLoadMusic = true;
        new Thread(new Runnable() {
            @SuppressLint("Range")
            @Override
            public void run() {
                final ArrayList<Song> songs = new ArrayList<>();
                ArrayList<Label> labels = IndexActivity.dbHelper.queryAllLabel();
                // Read before any delete, so a rescan can still look up start positions in the old
                // rows.
                ArrayList<Song> storedSongs = IndexActivity.dbHelper.queryAllMusic(0,500);
                // 创建一个线程池
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        10, // 核心线程数
                        100, // 最大线程数
                        5000, // 空闲线程存活时间
                        TimeUnit.MILLISECONDS, // 存活时间单位
                        new LinkedBlockingDeque<Runnable>(100) // 任务队列
                );
                if(flag == 1 || flag == 3)
                {
                    // 查询外部存储中 is_music 的音频
                    Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0", null, null);
                    if (cursor != null) {
                        // The delete happens only once the query has succeeded, so a null cursor
                        // leaves the stored rows untouched.
                        if (flag == 3) {
                            IndexActivity.dbHelper.deleteAllMusic();
                        }
                        while (cursor.moveToNext()) {
                            IndexActivity.isLoadMusic = true;
                            Song song = new Song();
                            song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)); // 音乐标题
                            song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)); // 艺术家
                            song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)); // 专辑
                            song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));// 文件路径
                            song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)); // 时长(毫秒)
                            song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)); // 文件大小
                            song.songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)); // 歌曲id
                            // Matched by MediaStore _ID among the stored rows read above. Only a
                            // positive saved start is copied, and the search stops at the first
                            // match.
                            if(flag == 3){
                                // 沿用已保存歌曲的播放起始位置
                                for(Song s: storedSongs){
                                    if(s.getSongId() == song.songId){
                                        if(s.getStartLocation() > 0){
                                            song.startLocation = s.startLocation;
                                        }
                                        break;
                                    }
                                }
                            }
                            // Same file-name parsing as getMusicData but without trimming, so
                            // "Song - Singer.mp3" gives song "Song " and singer " Singer" with
                            // their spaces kept.
                            if (song.song.equals("kuwo")) {
                                String path = song.path;
                                File file = new File(path);
                                String name = file.getName();
                                name = name.replaceFirst("\\.[^.]*$", "");
                                String[] infos = name.split("-");
                                if (infos.length > 1) {
                                    song.song = infos[0];
                                    song.singer = name.substring(infos[0].length() + 1);
                                } else {
                                    song.song = name;
                                    song.singer = name;
                                }
                            }
                            // Parts are trimmed. "Singer - Song" gives singer "Singer" and song
                            // "Song".
                            if(song.song.contains("-")){
                                String[] split = song.song.split("-");
                                if(split.length > 1){
                                    song.singer = split[0].trim();
                                    song.song = split[1].trim();
                                }else{
                                    song.song = split[0].trim();
                                    song.singer = "未知歌手";
                                }
                            }
                            // Dropped after parsing and the start position lookup, and not counted
                            // toward the id.
                            if (song.duration < 60 * 1000) {
                                // 只保留时长大于1分钟的音频文件
                                continue;
                            }
                            song.id = songs.size() + 1;
                            for (Label label : labels) {
                                if(label.getSong_count() > 0 && label.getId() > 0 && label.getHas_children() == 0){
                                    boolean hasSong = IndexActivity.dbHelper.queryLabelHasSong(label.getLabel_id(), song);
                                    if (hasSong) {
                                        song.setIsSetLabel(1);
                                        IndexActivity.dbHelper.updateLabelSong(label.getLabel_id(), song);
                                    }
                                }
                            }
                            // Every kept song is inserted; a rescan (flag 3) has emptied the
                            // stored rows first.
                            IndexActivity.dbHelper.insertMusic(song);
                            songs.add(song);
                            // Same one-time copy of the first 500 songs as in getMusicData.
                            if(songs.size() == 500){
                                final ArrayList<Song> firstBatch = new ArrayList<>();
                                firstBatch.addAll(songs);
                                // 回调成功
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onLoadFinishListener != null) {
                                            onLoadFinishListener.onLoadFinish(true, firstBatch);
                                        }
                                    }
                                });
                            }

                        }
                        // 关闭游标
                        cursor.close();
                        // 回调成功
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same end rule as getMusicData: fewer than 500 songs gives a true
                                // call and then a false call with the same list.
                                boolean isEnd = songs.size() < 500;
                                if (onLoadFinishListener != null) {
                                    onLoadFinishListener.onLoadFinish(isEnd, songs);
                                    if(isEnd){
                                        onLoadFinishListener.onLoadFinish(false, songs);
                                    }
                                }
                            }
                        });
                    }

                }
                else{
                    // Reports the stored rows, possibly none, as one true call followed by one
                    // false call.
                    songs.addAll(storedSongs);
                    // 回调成功
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onLoadFinishListener != null) {
                                onLoadFinishListener.onLoadFinish(true, songs);
                                onLoadFinishListener.onLoadFinish(false, songs);
                            }
                        }
                    });
                }
            }
        }).start();


    }


    /**
     * Queries the album art and album name of every album, logs both for each row, and returns the
     * art path of the last row, which may be null.
     */
    private static String imgUrl(Context context) {
        String path = null;
        String[] columns = {MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.ALBUM};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, columns, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            do {
                path = cursor.getString(0);
                if (path != null) {
                    Log.d("ALBUM_ART", path);
                }
                String albumName = cursor.getString(1);
                if (albumName != null) {
                    Log.d("ALBUM_ART", albumName);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return path;
    }

    /**
     * 格式化音乐播放时间
     *
     * @param time 毫秒
     * @return 分:秒
     */
    public static String formatTime(int time) {
        // Integer division drops the milliseconds: 125500 becomes 125 s, giving "2:05". Minutes
        // are not wrapped into hours, so 3725000 gives "62:05".
        time /= 1000;
        int minutes = time / 60;
        int seconds = time % 60;
        if (seconds < 10) {
            return minutes + ":0" + seconds;
        }
        return minutes + ":" + seconds;
    }

}

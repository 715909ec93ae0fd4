/*
 * Keeps one MediaPlayer and a song list, and hands itself to bound clients through MusicBinder.
 * Track choices from setData, next, pre, randomPlay and loop all end in setMusic, which resets the
 * player and prepares the song synchronously; playOrPause or play then starts it. The status field
 * selects list order, random or single repeat, and onCompletion uses it to pick the next track.
 * Status listeners hear of every song that loads, and play listeners are told after every play or
 * pause attempt. An optional start offset is read from a preference and the local database.
 */
package com.quararex.music.ui;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import com.quararex.music.App;
import com.quararex.music.model.Song;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>Service 播放音乐
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * 创建一个IBinder 实例对象并在 onBinder 返回
     */
    private final IBinder binder = new MusicBinder();
    /**
     * Replaced by setMusicList; position, playList and upperBound all index into it.
     */
    private List<Song> musicList = new ArrayList<>();
    private Song music;// 播放的音乐实体
    private MediaPlayer mediaPlayer; // 媒体播放器
    /**
     * Set false before each reset and true only once prepare() returns, so play and playOrPause
     * never start a source that failed to load.
     */
    private boolean prepared; // 播放器是否已准备好当前歌曲
    private int position; // 当前歌曲的索引

    /**
     * History of every index passed to setData; pre() walks it backwards in random mode, and
     * setMusicList clears it.
     */
    private ArrayList<Integer> playList = new ArrayList<>(2); // 播放的音乐索引集合
    /**
     * 0. 列表循环(默认)，1随机播放，2.单曲循环
     */
    private int status = 0;
    private Random random = new Random();
    /**
     * randomPlay draws indices from lowerBound up to the last list index.
     */
    private int lowerBound = 0; // 范围的下界，默认 0
    private int upperBound = 0; // 范围的上界，列表最后一个索引
    private OnErrorListener onErrorListener;
    private ArrayList<OnStatusChangeListener> listeners = new ArrayList<>();
    private ArrayList<OnPlayStatusChangeListener> playListeners = new ArrayList<>();
    private MediaSessionCompat mMediaSession;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering this service as both callbacks makes the end of a track, or an unhandled
        // error, reach onCompletion.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
    }

    /**
     * 音乐是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 设置播放数据
     *
     * @param music
     */
    public void setMusic(Song music) {
        // A null song or path returns before the listeners or the player are touched, so whatever
        // was loaded stays loaded.
        if (music == null || music.path == null) {
            return;
        }
        this.music = music;

        // Listeners get the position field as it stands now, which is why setData assigns position
        // before calling here.
        for (OnStatusChangeListener listener : listeners) {
            listener.onChange(music, position);
        }

        // MediaPlayer only accepts setDataSource from the idle state, so reset() must come first
        // on every song change.
        mediaPlayer.reset(); // 重置mediaPlayer
        prepared = false;
        try {

            mediaPlayer.setDataSource(music.getPath());
            // prepare() blocks the calling thread until the file is ready; only IOException is
            // caught, leaving prepared false and passing the message to the error listener.
            mediaPlayer.prepare(); // 准备
            prepared = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                onErrorListener.onError(e.getMessage());
            }
        }

    }

    /**
     * Returns null for any index outside the current list rather than throwing.
     */
    public Song getMusic(int position) {
        if (position >= 0 && position < musicList.size())
            return musicList.get(position);
        return null;
    }

    /**
     * 音乐的位置
     *
     * @return
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position
     */
    public void setPosition(int position) {
        // Only moves the index; no song is loaded until setData or a navigation call.
        this.position = position;
    }

    /**
     * 播放歌单中指定下标的歌曲
     *
     * @param position
     */
    public void setData(int position) {
        // The index is stored and logged in the history even when out of range; only an in-range
        // index loads a song.
        this.position = position;
        playList.add(position);
        if (position >= 0 && position < musicList.size()) {
            setMusic(musicList.get(position));
        }
    }

    public Song getData() {
        if (position >= 0 && position < musicList.size())
            return musicList.get(position);
        return null;
    }

    /**
     * The caller's list object is kept as is, and an empty list gives upperBound -1.
     */
    public void setMusicList(List<Song> musicList) {
        this.musicList = musicList;
        playList.clear();
        upperBound = musicList.size() - 1;
    }

    public List<Song> getMusicList() {
        return musicList;
    }

    /**
     * 上一首
     */
    public void pre() {
        if (musicList.size() == 0) {
            return;
        }
        if (status == 1) {
            // 随机模式时，上一首随机播放
            if (playList.size() > 1) {
                // With history [3, 7, 1], position becomes 7 and the trailing 1 is dropped; a
                // history longer than the list jumps to index 0 and clears. With one entry or
                // none, the current song replays.
                if (playList.size() > musicList.size()) {
                    // 如果列表中数量超过列表长度就重置列表
                    position = 0;
                    playList.clear();
                } else {
                    // 如果没有达到列表长度，那么就从列表中拿倒数第二首
                    int size = playList.size();
                    position = playList.get(size - 2);
                    // 移除当前播放的数据
                    playList.remove(size - 1);
                }
            }
            Song song = musicList.get(position);
            if (song != null) {
                setMusic(song);
                // The freshly reset player is not playing, so this call starts the new song if it
                // prepared.
                playOrPause(); // 播放或暂停
            }
        } else {
            // Java's % keeps the sign, so from index 0 with 5 songs (0 - 1) % 5 is -1, which the
            // next check wraps to 4.
            position = (position - 1) % musicList.size();
            if (position < 0) {
                position = musicList.size() - 1;
            }
            Song song = musicList.get(position);
            if (song != null) {
                setMusic(song);
                playOrPause(); // 播放或暂停
            }
        }
    }

    /**
     * 下一首
     */
    public void next() {
        if (musicList.size() == 0) {
            return;
        }

        if (status == 1) {
            randomPlay();
        } else {
            // Wraps forward, so index 4 of 5 songs goes to 0.
            position = (position + 1) % musicList.size();
            Song song = musicList.get(position);
            if (song != null) {
                setMusic(song);
                playOrPause(); // 播放或暂停
            }
        }
    }

    /**
     * 随机播放[真·随机]
     */
    public void randomPlay() {
        if (musicList.size() > 1) {
            int newPosition = 0;
            do {
                // 下界 + 随机数[0, 上界 - 下界]
                newPosition = random.nextInt(musicList.size() - lowerBound) + lowerBound;
                // 将上次播放的歌曲位置剔除
            } while (newPosition == position);
            position = newPosition;
        }
        // With a single song, the same index is loaded and played again.
        setData(position);
        playOrPause(); // 播放或暂停
    }

    /**
     * 单曲循环
     */
    public void loop() {
        // Reloads the current index from scratch rather than seeking to zero, so listeners hear of
        // the song again.
        setData(position);
        playOrPause(); // 播放或暂停
    }

    /**
     * Values 0, 1 and 2 match the modes above; with any other value onCompletion does nothing and
     * next/pre step in order.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public Song getNowPlay() {
        return music;
    }


    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 播放或暂停
     */
    public void playOrPause() {
        // A playing player is paused; an unprepared one is left alone, yet play listeners are told
        // in every case.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else if (prepared) {
            // The offset applies only when the preference is on and playback is at 0, so a resume
            // after pause is not moved back; without a stored offset on the song, it is read from
            // the database and cached on the song.
            if (SPUtils.getBoolean("start_location", false, App.that)) {
                if (mediaPlayer.getCurrentPosition() == 0) {
                    // 播放时定位时长，直接查本地数据库
                    if (music.getStartLocation() != 0) {
                        App.getService().seekTo(music.getStartLocation());
                    } else {
                        Song song = IndexActivity.dbHelper.queryMusicById(music.id);
                        if (song != null) {
                            if (song.startLocation != 0) {
                                music.startLocation = song.startLocation;
                                App.getService().seekTo(music.getStartLocation());
                            }
                        } else {
                            ToastUtils.showShortToast(App.that, "未查询到音乐");
                        }

                    }
                }
            }
            // Every start, resumes included, adds one to the play count.
            mediaPlayer.start();
            IndexActivity.dbHelper.updateMusicPlayCount(music);
        }
        for (OnPlayStatusChangeListener listener : playListeners) {
            listener.onChange();
        }
    }

    /**
     * 播放
     */
    public void play() {
        // Does nothing while playing; with no song loaded it loads index 0 first, or returns on an
        // empty list.
        if (mediaPlayer.isPlaying()) {
            return;
        }

        if (music == null) {
            if (musicList.size() > 0)
                setData(0);
            else
                return;
        }
        if (!prepared) {
            return;
        }
        // Unlike playOrPause, only an offset already on the song is used and the database is not
        // queried.
        IndexActivity.dbHelper.updateMusicPlayCount(music);
        boolean location = SPUtils.getBoolean("start_location", false, App.that);
        if (music.getStartLocation() != 0 && location) {
            if (mediaPlayer.getCurrentPosition() == 0) {
                App.getService().seekTo(music.getStartLocation());
            }
        }
        mediaPlayer.start();
        for (OnPlayStatusChangeListener listener : playListeners) {
            listener.onChange();
        }
    }

    /**
     * 播放
     */
    public void playOnLocation() {

        // Resumes at the saved "time" preference (0 if absent), then removes it so it is used only
        // once; a song with id 0 is not started.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            if (music != null && music.id != 0) {
                IndexActivity.dbHelper.updateMusicPlayCount(music);
                int startLocation = SPUtils.getInt("time", 0, App.that);
                App.getService().seekTo(startLocation);
                mediaPlayer.start();
                SPUtils.remove("time", App.that);
            }
        }
        for (OnPlayStatusChangeListener listener : playListeners) {
            listener.onChange();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Play listeners are told even when nothing was playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        for (OnPlayStatusChangeListener listener : playListeners) {
            listener.onChange();
        }
    }

    /**
     * 跳转到指定的时间位置
     *
     * @param msec
     */
    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    /**
     * 正在播放的位置
     *
     * @return
     */
    public int getNow() {
        // Returns 0 while paused, not the paused position.
        if (mediaPlayer.isPlaying()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 音乐播放完毕的事件处理
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        // Status 1 calls randomPlay directly, as next() would.
        if (status == 0) {
            //顺序播放
            next();
        } else if (status == 1) {
            //随机播放
            randomPlay();
        } else if (status == 2) {
            //单曲循环
            loop();
        }
    }

    /**
     * Adding the same listener twice means it is called twice; each remove drops one copy.
     */
    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void removeStatusChangeListener(OnStatusChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        playListeners.add(listener);
    }

    public void removeOnPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        if (playListeners.contains(listener)) {
            playListeners.remove(listener);
        }
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    /**
     * 音乐播放错误的事件处理
     *
     * @param mp
     * @param what
     * @param extra
     * @return 如果方法处理了错误，则为 true；如果没有处理错误，则为 false
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false makes MediaPlayer call onCompletion after an error, so the mode's next
        // track is tried.
        return false;
    }

    public class MusicBinder extends Binder {

        /**
         * Clients cast the IBinder from onBind to MusicBinder and call this to reach the service.
         */
        public MusicService getService() {
            // 返回 Activity 调用 Service 公共方法
            return MusicService.this;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player cannot be used after release, so no call should reach it once the service is
        // destroyed.
        mediaPlayer.release();
    }


    public interface OnStatusChangeListener {
        void onChange(Song music, int position);
    }

    public interface OnPlayStatusChangeListener {
        void onChange();
    }

    public interface OnErrorListener {
        void onError(String msg);
    }



}

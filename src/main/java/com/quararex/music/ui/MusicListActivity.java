/*
 * Shows one song list, picked by an integer id from the launching intent, and controls playback
 * through the shared service from App. onCreate reads the id and name, attaches listeners and
 * loads the source list into mList, then copies it into mCurList, which is the list the adapter
 * displays. Search, sift, add and delete replace the contents of mCurList and refresh the adapter,
 * while mList stays the base list that resets return to. A tap on an item either toggles its
 * selection in edit mode or hands the song to the service. onStart registers with the service and
 * fills the playback bar, a handler loop refreshes progress every second, and onDestroy stops the
 * loop and unregisters.
 */
package com.quararex.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quararex.music.App;
import com.quararex.music.R;
import com.quararex.music.adapter.MusicListAdapter;
import com.quararex.music.databinding.ActivityMusicListBinding;
import com.quararex.music.model.Label;
import com.quararex.music.model.Song;
import com.quararex.music.pop.AddMusicDialog;
import com.quararex.music.pop.PlayListDialog;
import com.quararex.music.pop.SiftDialog;
import com.quararex.music.utils.DateUtil;
import com.quararex.music.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that the edit, previous, play/pause and next buttons share the
 * switch in onClick.
 */
public class MusicListActivity extends AppCompatActivity implements View.OnClickListener {

    //第几个歌名被点击
    public int mCurrentPosition;
    //更新频率
    private static final int INTERVAL_TIME = 1000;
    //根据需求展示的集合
    private List<Song> mCurList = new ArrayList<>();
    /**
     * Created once in setMusicList around mCurList. Every later change mutates mCurList in place
     * and then calls notifyDataSetChanged, so that list object must never be replaced.
     */
    private MusicListAdapter mAdapter;
    //数据源
    private List<Song> mList;
    /**
     * Set in onCreate before any listener is attached, so every callback below can use it.
     */
    private ActivityMusicListBinding _binding = null;
    //歌单id
    private int labelId = -1;
    //歌单名字
    private String labelName = "";
    //自定义Handler
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Every tick ends by calling updateProgress, which posts the next message one second
        // later, so this loop keeps running until the activity is destroyed, whether or not music
        // is playing.
        @Override
        public boolean handleMessage(Message msg) {
            // Reads the player position only while music is playing. When paused, the bar and time
            // keep their last values.
            if (App.getService().isPlaying()) {
                int currTime = App.getService().getMediaPlayer().getCurrentPosition();
                //设置当前播放的进度
                _binding.timeSeekBar.setProgress(currTime);
                //设置当前播放的时间
                _binding.tvPlayTime.setText(DateUtil.parseTime(currTime));
            }
            updateProgress();
            return true;
        }
    });
    /**
     * Registered with the service in onStart. When the service changes track, it resets the seek
     * bar and shows the new song's length and info.
     */
    private MusicService.OnStatusChangeListener onStatusChangeListener = new MusicService.OnStatusChangeListener() {
        @Override
        public void onChange(Song music, int position) {
            setMusic(music);
        }
    };
    /**
     * Reused across searches. searchSongs clears it at the start of each one.
     */
    private ArrayList<Song> searchedSongs = new ArrayList<>();
    private ArrayList<Song> siftSongs;
    private ArrayList<Integer> searchedSongsIndex = new ArrayList<>();
    /**
     * Toggled by the edit button. While true, item taps flip selection instead of playing, and the
     * bottom area shows the edit bar.
     */
    private boolean isEdit = false;
    /**
     * Set when play all is pressed and never reset here. Item clicks also check that the service
     * list still equals mCurList before trusting positions.
     */
    private boolean isClickPlayAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = ActivityMusicListBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());
        //设置浅色状态栏
        StatusBarUtil.StatusBarLightMode(this);
        //设置进度条的监听
        _binding.timeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        //获取从主界面传递过来的数据
        Intent intent = getIntent();
        // A missing int extra leaves labelId at -1, the all-songs case. A missing string extra
        // makes labelName null.
        if (intent != null) {
            labelId = intent.getIntExtra("label_id", -1);
            labelName = intent.getStringExtra("label_name");
        }

        // A null name falls back to a fixed title.
        _binding.tvTitle.setText(labelName == null ? "曜曲" : labelName);
        // initListener touches mAdapter only inside callbacks, so it can run before setMusicList
        // creates the adapter.
        initListener();
        //初始化用户界面
        setMusicList();

        // Id -2 opens the sift layout. Both normal toolbars are hidden and the sift bar is shown
        // instead; its cancel button closes the screen and it has its own search box.
        if (-2 == labelId) {
            _binding.toolbar.setVisibility(View.GONE);
            _binding.toolbarSearch.setVisibility(View.GONE);
            _binding.toolbarSearchSift.setVisibility(View.VISIBLE);
        }
    }

    //列表有歌曲时设置界面样式
    private void initStyle() {
        // Runs only for a filled list. It switches the header to light text and icons on a
        // half-transparent background and shows search and edit.
        _binding.toolbar.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        _binding.ivBack.setImageResource(R.drawable.icon_back_white);
        _binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
        _binding.tvEdit.setVisibility(View.VISIBLE);
        _binding.tvEdit.setTextColor(getResources().getColor(R.color.white));
        //设置状态栏全透明
        StatusBarUtil.transparencyBar(this);
        _binding.ivSearch.setImageResource(R.drawable.icon_search);
        _binding.ivSearch.setVisibility(View.VISIBLE);

        // Negative ids are the fixed lists chosen in setMusicList, not stored labels. Editing
        // deletes songs from a label, so it stays hidden for them.
        if (labelId < 0) {
            _binding.tvEdit.setVisibility(View.GONE);
        }
    }

    //设置歌单的内容
    private void setMusicList() {
        //设置底层数据源
        switch (labelId) {
            //表示从索引界面进入列表界面
            case -1:
            // Both -1 and -2 point mList at the shared all-music list object itself rather than a
            // copy.
            case -2:
                mList = IndexActivity.mAllMusicList;
                break;
            case -3:
                // Ids -3, -4 and -5 query by play count, passing these condition strings to the
                // database helper as written.
                mList = IndexActivity.dbHelper.queryCountMusic("play_count = 0");
                break;
            //播放5-10次的歌曲
            case -4:
                mList = IndexActivity.dbHelper.queryCountMusic("play_count BETWEEN 5 AND 10");
                break;
            //播放量10次以上的歌
            case -5:
                mList = IndexActivity.dbHelper.queryCountMusic("play_count > 9");
                break;
            //此时传进来的是歌手名字
            case -10:
                // For -10 the name extra is a key into the singer map. A key absent from the map
                // gives null, which the checks below treat as an empty list.
                mList = labelName == null ? new ArrayList<>() : IndexActivity.singersMap.get(labelName);
                break;
            case -100:
                // Id -100 points mList at the shared current list directly.
                mList = IndexActivity.mCurMusicList;
                break;
            default:
                // Any other id is a stored label, and its songs are loaded from the database.
                mList = IndexActivity.dbHelper.queryLabelMusic(labelId);
                break;
        }

        //检查数据是否为空，以改变样式
        if (mList != null && !mList.isEmpty()) {
            initStyle();
        } else {
            // An empty or null list shows the empty-state area instead of songs.
            _binding.scanLay.setVisibility(View.VISIBLE);
            _binding.tvEdit.setVisibility(View.GONE);
            // Only a positive label can receive songs, so any other empty list also hides the add
            // button. For example, an empty play-count group (-3) shows the area with no button.
            if (labelId > 0) {
                _binding.scanLay.setVisibility(View.VISIBLE);
            } else {
                _binding.btnScan.setVisibility(View.GONE);
                _binding.tvEdit.setVisibility(View.GONE);
            }
        }

        // mCurList is filled by copying, so later filtering never alters mList. A null or empty
        // source leaves mCurList as it was, which is empty on first load.
        if (mList != null && !mList.isEmpty()) {
            mCurList.clear();
            mCurList.addAll(mList);
        }

        //已经传递集合进去了
        mAdapter = new MusicListAdapter(this, mCurList);
        _binding.rvMusic.setLayoutManager(new LinearLayoutManager(this));
        _binding.rvMusic.setAdapter(mAdapter);
        // Item click handling is attached to each new adapter.
        setAdapterClick();
    }


    private void initListener() {
        //这里也是设置onclick监听事件
        _binding.ivBack.setOnClickListener(view -> finish());
        // These four buttons are routed to the switch in onClick.
        _binding.tvEdit.setOnClickListener(this);
        _binding.btnScan.setOnClickListener(this);
        _binding.btnPrevious.setOnClickListener(this);
        _binding.btnPlayOrPause.setOnClickListener(this);
        _binding.btnNext.setOnClickListener(this);

        // Replaces the activity listener set just above, so the scan button opens the add dialog
        // rather than reaching onClick.
        _binding.btnScan.setOnClickListener(view -> {
            addMusic();
        });

        // Select-all sets the flag on every song currently shown, which may be only a search or
        // sift subset.
        _binding.cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (Song music : mCurList) {
                music.isSelect = isChecked;
            }
            mAdapter.notifyDataSetChanged();
        });

        // Walks backwards so that removing index i never shifts songs not yet checked. With
        // selections at 1 and 3, removing 3 first leaves 1 where it was.
        _binding.tvDeleteSong.setOnClickListener(view -> {
            for (int i = mCurList.size() - 1; i >= 0; i--) {
                Song music = mCurList.get(i);
                if (music.isSelect) {
                    mCurList.remove(i);
                    //从列表中删除歌
                    IndexActivity.dbHelper.deleteLabelMusic(labelId, music);
                }
            }
            // The base list is reloaded from the label afterwards, so cancelling a later search
            // restores the content as it is after the delete.
            mList = IndexActivity.dbHelper.queryLabelMusic(labelId);
            mAdapter.notifyDataSetChanged();
        });

        _binding.tvAddSong.setOnClickListener(view -> {
            addMusic();
        });

        // Search swaps the normal toolbar for the search bar.
        _binding.ivSearch.setOnClickListener(view -> {
            _binding.toolbarSearch.setVisibility(View.VISIBLE);
            _binding.toolbar.setVisibility(View.GONE);
        });

        _binding.tvSearchCancel.setOnClickListener(view -> {
            _binding.toolbarSearch.setVisibility(View.GONE);
            _binding.toolbar.setVisibility(View.VISIBLE);
            // Cancel restores the full list unless mList is null or empty.
            if (mList != null && !mList.isEmpty()) {
                mCurList.clear();
                mCurList.addAll(mList);
            }
            mAdapter.notifyDataSetChanged();
        });

        _binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME done action or an Enter key event starts the search. event may be
                // null, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    searchSongs(_binding.etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // In sift mode, cancel leaves the screen instead of restoring a toolbar.
        _binding.tvSiftCancel.setOnClickListener(view -> {
            finish();
        });
        _binding.ivSift.setOnClickListener(view -> {
            //弹出筛选弹窗
            SiftDialog dialog = new SiftDialog(this);
            // A null or empty label choice resets the view to the full list.
            dialog.setOnSiftClickListener(labels -> {
                if (null != labels && !labels.isEmpty()) {
                    siftMusic(labels);
                } else {
                    if (mList != null && !mList.isEmpty()) {
                        mCurList.clear();
                        mCurList.addAll(mList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            dialog.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
        });

        _binding.etSearchTwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    searchSongs(_binding.etSearchTwo.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Replaces the shared current list with the songs shown here, in their shown order.
        _binding.llPlayAll.setOnClickListener(view -> {
            IndexActivity.mCurMusicList.clear();
            IndexActivity.mCurMusicList.addAll(mCurList);
            // Pauses any current playback first, so that the final playOrPause, called while
            // stopped, starts the first track instead of pausing.
            if (App.getService().isPlaying()) {
                App.getService().playOrPause();
            }
            // From now on, while this screen shows the same songs, item clicks treat the tapped
            // position as an index into the service list, a copy of mCurList of its own, which
            // neither a later search, sift or add here nor the main screen's load-more changes.
            isClickPlayAll = true;
            App.getService().setMusicList(new ArrayList<>(mCurList));
            // Both the position and the loaded data point at index 0, the first shown song.
            App.getService().setPosition(0);
            App.getService().setData(0);
            App.getService().playOrPause();
        });

        _binding.btnPlayList.setOnClickListener(view -> {
            new PlayListDialog(this).showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
        });

        _binding.btnPlayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode cycles 0, 1, 2 and back to 0. From 2, 2 + 1 = 3 and 3 % 3 = 0, which
                // brings back loop mode.
                int status = App.getService().getStatus() + 1;
                status %= 3;
                App.getService().setStatus(status);

                if (status == 0) {
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_loop);
                } else if (status == 1) {
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_shuffle);
                } else if (status == 2) {
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_one);
                }
            }
        });

    }

    /**
     * Builds the union of each chosen label's songs in label order without removing repeats, so a
     * song in two chosen labels is listed twice. If the chosen labels hold no songs at all, the
     * shown list stays unchanged.
     */
    private void siftMusic(ArrayList<Label> labels) {
        siftSongs = new ArrayList<>();
        for (Label label : labels) {
            ArrayList<Song> musicList = IndexActivity.dbHelper.queryLabelMusic(label.getLabel_id());
            siftSongs.addAll(musicList);
        }

        if (null != siftSongs && !siftSongs.isEmpty()) {
            mCurList.clear();
            mCurList.addAll(siftSongs);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addMusic() {
        // Songs already in this list are pre-checked in the shared all-music list by matching ids,
        // so the dialog opens with them selected, and with none for an empty list.
        ArrayList<Integer> list = new ArrayList<>();
        for (Song music : mCurList) {
            list.add(music.id);
        }

        for (Song music : IndexActivity.mAllMusicList) {
            music.isSelect = list.contains(music.id);
        }

        // The dialog receives the shared all-music list itself, so the selection flags set above
        // are what it shows.
        AddMusicDialog dialog = new AddMusicDialog(this, labelId, IndexActivity.mAllMusicList);
        dialog.setOnAddListener(new AddMusicDialog.OnAddListener() {
            @Override
            public void onAdd(ArrayList<Song> musicList) {
                // The callback's list becomes this screen's content. An empty result shows the
                // empty-state area again, and a non-empty one hides it.
                if (musicList.size() > 0) {
                    _binding.scanLay.setVisibility(View.GONE);
                } else {
                    _binding.scanLay.setVisibility(View.VISIBLE);
                }
                //清除传进来的歌曲的选中状态
                for (Song music : musicList) {
                    // Flags are cleared so these songs do not appear already checked in this
                    // screen's edit mode.
                    music.isSelect = false;
                }

                mCurList.clear();
                mCurList.addAll(musicList);
                // mList is reloaded from the database, so search cancel and sift reset use the
                // stored label content.
                mList = IndexActivity.dbHelper.queryLabelMusic(labelId);

                mAdapter.notifyDataSetChanged();

                // The first songs added to an empty list switch on the filled-list style and the
                // edit button.
                if (!mCurList.isEmpty()) {
                    initStyle();
                    _binding.tvEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        //弹出添加歌曲弹窗
        dialog.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
    }

    /**
     * Matches titles in either direction: the title contains the text, or the text contains the
     * title. For text "my love song", a title "love" matches and so does "my love song extended".
     * Matches replace the shown list; with no match the current view stays, and empty text
     * restores the full list.
     */
    private void searchSongs(String text) {
        searchedSongs.clear();
        if (!text.isEmpty()) {
            // Always searches mList, not the currently filtered or sifted view.
            for (int i = 0; i < mList.size(); i++) {
                Song song = mList.get(i);
                if (song.song.contains(text) || text.contains(song.song)) {
                    searchedSongs.add(song);
                    searchedSongsIndex.add(i);
                }
            }

            if (null != searchedSongs && !searchedSongs.isEmpty()) {
                mCurList.clear();
                mCurList.addAll(searchedSongs);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            if (mList != null && !mList.isEmpty()) {
                mCurList.clear();
                mCurList.addAll(mList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setAdapterClick() {
        mAdapter.setOnItemClickListener(selectedPos -> {
            if (isEdit) {
                //当前点击的条目改为其选中状态的反向，并刷新适配器
                mCurList.get(selectedPos).isSelect = !mCurList.get(selectedPos).isSelect;
                mAdapter.notifyDataSetChanged();
            } else {
                // After "play all", while the service list matches mCurList, selectedPos can be
                // used directly. Tapping the track already playing does nothing.
                if (isClickPlayAll && mCurList.equals(App.getService().getMusicList())) {
                    mCurrentPosition = selectedPos;
                    App.getService().setPosition(selectedPos);
                    // Reads the track at the new position. Comparing it by reference with the
                    // playing one skips a restart when the tapped song is already playing.
                    Song music = App.getService().getMusic(App.getService().getPosition());
                    if (App.getService().isPlaying()) {
                        if (music != App.getService().getNowPlay()) {
                            App.getService().setData(App.getService().getPosition());
                            App.getService().playOrPause();
                        }
                    } else {
                        App.getService().setData(App.getService().getPosition());
                        App.getService().playOrPause();
                    }
                } else {
                    // Otherwise the tapped song is inserted into the service list right after the
                    // current position and played there, so the queue goes on with what followed
                    // before. If index 3 is current, the song goes in at 4 and index 4 plays.
                    Song music = mCurList.get(selectedPos);
                    if (App.getService().isPlaying()) {
                        // Here sameness is judged by title, so while playing, a tap on any song
                        // whose title equals the current one does nothing.
                        if (!App.getService().getNowPlay().getSong().equals(music.song)) {
                            App.getService().getMusicList().add(App.getService().getPosition() + 1, music);
                            App.getService().setData(App.getService().getPosition() + 1);
                            App.getService().playOrPause();
                        }
                    } else {
                        App.getService().getMusicList().add(App.getService().getPosition() + 1, music);
                        App.getService().setData(App.getService().getPosition() + 1);
                        App.getService().playOrPause();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_or_pause:
                if (null != App.getService()) {
                    // Toggles playback, then shows the now-playing info and restarts the progress
                    // loop.
                    App.getService().playOrPause();
                    //设置播放信息，使用暂停按钮的同时会显示歌曲的信息
                    _binding.tvPlaySongInfo.setText("歌名： " + App.getService().getNowPlay().song + "  歌手： " + App.getService().getNowPlay().singer);
                    _binding.tvPlaySongInfo.setSelected(true);
                    _binding.playStateLay.setVisibility(View.VISIBLE);
                    updateProgress();
                }
                break;
            case R.id.btn_previous:
                if (null != App.getService()) {
                    App.getService().pre();
                }
                break;
            case R.id.btn_next:
                if (null != App.getService()) {
                    App.getService().next();
                }
                break;
            // Flips edit mode; setEditMode then updates the adapter and the bottom bars to match.
            case R.id.tv_edit:
                isEdit = !isEdit;
                setEditMode();
                break;
        }
    }

    //设置编辑模式
    private void setEditMode() {
        mAdapter.setEdit(isEdit);
        if (isEdit) {
            _binding.tvEdit.setText("完成");
        } else {
            _binding.tvEdit.setText("编辑");
        }

        // Edit mode swaps the playback and progress bars for the edit bar. llInput stays hidden in
        // both modes.
        if (isEdit) {
            //设置底部栏区域的显示状态
            _binding.llControl.setVisibility(View.GONE);
            _binding.llProgress.setVisibility(View.GONE);

            _binding.llEdit.setVisibility(View.VISIBLE);
            _binding.llInput.setVisibility(View.GONE);
        } else {
            _binding.llControl.setVisibility(View.VISIBLE);
            _binding.llProgress.setVisibility(View.VISIBLE);

            _binding.llEdit.setVisibility(View.GONE);
            _binding.llInput.setVisibility(View.GONE);
        }
    }

    //设置进度条
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when a drag ends. The handler's per-second setProgress calls also reach
            // onProgressChanged, which is empty, so they never move the player.
            int progress = seekBar.getProgress();
            if (App.getService() != null) {
                App.getService().seekTo(progress);
            }
        }
    };

    //设置音乐播放
    private void setMusic(Song music) {
        // Zeroed first so the new track starts at the left instead of at the previous track's
        // position.
        _binding.timeSeekBar.setProgress(0);
        setMusicState(music);
    }

    //设置音乐的状态
    private void setMusicState(Song music) {
        // The max is the song duration, in the same units as the player position the handler
        // writes and seekTo receives.
        _binding.timeSeekBar.setMax(music.duration);
        //设置总时间
        _binding.tvTotalTime.setText(DateUtil.parseTime(music.duration));

        //设置播放信息
        _binding.tvPlaySongInfo.setText("歌名： " + music.song + "  歌手： " + music.singer);
        _binding.tvPlaySongInfo.setSelected(true);
        // The play-state row is revealed only while playing; otherwise its visibility is left as
        // it is.
        if (App.getService().isPlaying()) {
            _binding.playStateLay.setVisibility(View.VISIBLE);
        }
        // Starts or restarts the one-second refresh loop.
        updateProgress();
    }

    //定时更新进度
    private void updateProgress() {
        // Message.obtain leaves what at 0. That is why removeMessages(0) below drops any pending
        // tick, keeping a single loop even though onClick, setMusicState and the handler all call
        // this method.
        Message message = Message.obtain();
        int currTime = 0;
        if (App.getService().isPlaying()) {
            currTime = App.getService().getMediaPlayer().getCurrentPosition();
        }
        message.arg1 = currTime;
        //发送进度，只留一个
        mHandler.removeMessages(0);
        mHandler.sendMessageDelayed(message, INTERVAL_TIME);
    }

    //播放状态改变时更新按钮
    private MusicService.OnPlayStatusChangeListener playStatusChangeListener = new MusicService.OnPlayStatusChangeListener() {
        @Override
        public void onChange() {
            // Uses the same icon mapping as onStart, applied whenever the service reports a play
            // or pause change.
            if (App.getService().isPlaying()) {
                _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
                _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
            } else {
                _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
                _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set on every start so the bar follows the service while the screen is
        // visible. They are removed only in onDestroy.
        Song music = App.getService().getNowPlay();

        App.getService().setOnStatusChangeListener(onStatusChangeListener);
        App.getService().setOnPlayStatusChangeListener(playStatusChangeListener);
        // If nothing is playing yet, the bar shows the song at the service's current position; with
        // no songs at all it keeps its empty state.
        music = (null == music) ? App.getService().getMusic(App.getService().getPosition()) : music;
        if (null != music) {
            setMusicState(music);
        }

        if (App.getService().isPlaying()) {
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
        } else {
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
        }

        // Uses the same three-way icon mapping as the play-mode button.
        int status = App.getService().getStatus();

        if (status == 0) {
            _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_loop);
        } else if (status == 1) {
            _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_shuffle);
        } else if (status == 2) {
            _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_one);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending progress ticks so the refresh loop ends with the activity.
        mHandler.removeCallbacksAndMessages(null);
        App.getService().removeStatusChangeListener(onStatusChangeListener);
        App.getService().removeOnPlayStatusChangeListener(playStatusChangeListener);
        onStatusChangeListener = null;
    }
}

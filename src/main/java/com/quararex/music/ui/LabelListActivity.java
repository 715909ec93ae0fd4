/*
 * Shows one level of the label tree, or the list of singers, with a mini player bar underneath.
 * onCreate reads parent_id from the intent, and setLabelList fills labels from
 * IndexActivity.singersMap when it is -2 or from child rows in IndexActivity.dbHelper otherwise.
 * Tapping a row opens either the songs of that label or another instance of this screen one level
 * down. Edit mode lets the user add, rename and delete labels, tracking ticked rows in
 * selectLabelPositions. The bar mirrors App.getService(): onStart registers listeners and draws
 * the current song, mHandler redraws progress once a second, and onDestroy stops both.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quararex.music.App;
import com.quararex.music.R;
import com.quararex.music.adapter.LabelAdapter;
import com.quararex.music.adapter.MusicListAdapter;
import com.quararex.music.databinding.ActivityLabelListBinding;
import com.quararex.music.model.Label;
import com.quararex.music.model.Song;
import com.quararex.music.pop.LabelDialog;
import com.quararex.music.pop.PlayListDialog;
import com.quararex.music.utils.DateUtil;
import com.quararex.music.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelListActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityLabelListBinding _binding = null;
    private List<Song> mList;// 数据列表
    private MusicListAdapter mAdapter;// 列表适配器


    public int mCurrentPosition;// 当前索引
    private boolean isChildren = false;
    /**
     * -1 when the intent carries no parent_id and -2 for the singer list. Any negative value hides
     * the edit button in initStyle, and setLabelList queries the database with this value unless
     * it is -2.
     */
    private int parent_id = -1;
    private String labelName = "";
    /**
     * 时间更新间隔
     */
    private static final int INTERVAL_TIME = 1000;
    private LabelAdapter labelAdapter;
    /**
     * Row being renamed. The edit-pencil callback sets it, and the rename input consumes and
     * clears it when confirmed.
     */
    private Label selectLabel;

    /**
     * 定时器
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs on the main thread once per second. The seek bar and time change only while
            // playing, but updateProgress is called every time, so the loop keeps running while
            // paused.
            if (App.getService().isPlaying()) {// 正在播放
                int currentPosition = App.getService().getMediaPlayer().getCurrentPosition();// 获取当前时间
                _binding.timeSeekBar.setProgress(currentPosition);// 设置进度
                _binding.tvPlayTime.setText(DateUtil.parseTime(currentPosition));
            }
            updateProgress();
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = ActivityLabelListBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());
        StatusBarUtil.StatusBarLightMode(this); // 修改状态栏文字颜色
        _binding.timeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        Intent intent = getIntent();
        if (intent != null) {
            isChildren = intent.getBooleanExtra("isChildren", false);
            parent_id = intent.getIntExtra("parent_id", -1);
            // getStringExtra returns null when the extra is absent, and the title then falls back
            // to the default text below.
            labelName = intent.getStringExtra("label_name");
        }
        _binding.tvTitle.setText(labelName == null ? "曜曲" : labelName);
        initListener();
        initStyle();
        setLabelList();
    }

    private void initStyle() {
        _binding.toolbar.setBackgroundColor(this.getResources().getColor(R.color.half_transparent));
        _binding.tvTitle.setTextColor(this.getResources().getColor(R.color.white));
        _binding.tvEdit.setVisibility(View.VISIBLE);
        _binding.tvEdit.setTextColor(this.getResources().getColor(R.color.white));
        StatusBarUtil.transparencyBar(this);
        if (parent_id < 0) {//表示以歌手为单位查找
            _binding.tvEdit.setVisibility(View.GONE);
        }
    }


    private void setLabelList() {
        // Rebuilds the list from scratch and replaces the adapter on every call, so listeners are
        // attached again each time; the new rows start unticked.
        labels.clear();
        selectLabelPositions.clear();
        // Singer rows are synthetic: id and parent_id are -10 and song_count is the size of that
        // singer's list. has_children 0 makes a tap open MusicListActivity.
        if (parent_id == -2) {//表明是来自歌手列表的数据
            for (String key : IndexActivity.singersMap.keySet()) {
                Label label = new Label();
                label.setLabel_name(key);
                label.setHas_children(0);
                label.setId(-10);
                label.setParent_id(-10);
                label.setSong_count(IndexActivity.singersMap.get(key).size());
                labels.add(label);
            }
        } else {
            // The parent id is passed as a string. A null or empty result leaves labels empty.
            ArrayList<Label> childLabels = IndexActivity.dbHelper.queryChildrenLabel(parent_id + "");
            if (childLabels != null && !childLabels.isEmpty()) {
                labels.addAll(childLabels);
            }
        }
        labelAdapter = new LabelAdapter(this, labels);
        // Rows with has_children 0 open MusicListActivity with their label_id. Any other value
        // opens a new LabelListActivity whose parent_id is this row's id, so the tree is walked
        // one screen per level. isChildren is true only for the value 1.
        labelAdapter.setOnItemClickListener(position -> {
            Label label = labels.get(position);
            Intent intent;
            if (label.getHas_children() == 0) {//没有子集，直接跳转数据
                intent = new Intent(this, MusicListActivity.class);
                intent.putExtra("label_id", label.getLabel_id());
            } else {
                intent = new Intent(this, LabelListActivity.class);
                intent.putExtra("isChildren", label.getHas_children() == 1);
                intent.putExtra("parent_id", label.getId());
            }
            intent.putExtra("label_name", label.getLabel_name());
            startActivity(intent);
        });
        _binding.rvMusic.setLayoutManager(new LinearLayoutManager(this));
        _binding.rvMusic.setAdapter(labelAdapter);
        // Positions are stored as strings, and the contains checks keep each at most once, so
        // ticking row 2 twice still leaves a single "2".
        labelAdapter.setOnCheckChangedListener((position, isChecked) -> {
            if (isChecked) {
                if (!selectLabelPositions.contains(position + "")) {
                    selectLabelPositions.add(position + "");
                }
            } else {
                if (selectLabelPositions.contains(position + "")) {
                    selectLabelPositions.remove(position + "");
                }
            }
        });
        // Swaps the edit buttons for the rename input and remembers which row is being renamed.
        labelAdapter.setOnEditClickListener(position -> {
            _binding.llEdit.setVisibility(View.GONE);
            _binding.llInput.setVisibility(View.VISIBLE);
            selectLabel = labels.get(position);
            _binding.etLabel.requestFocus();
        });
    }

    /**
     * 点击监听
     */
    private void initListener() {
        // The play controls and the edit toggle share the activity's onClick switch, while the
        // label-editing controls use lambdas.
        _binding.tvEdit.setOnClickListener(this);
        _binding.btnScan.setOnClickListener(this);
        _binding.btnPrevious.setOnClickListener(this);
        _binding.btnPlayOrPause.setOnClickListener(this);
        _binding.btnNext.setOnClickListener(this);
        _binding.tvAddLabel.setOnClickListener(v -> {
            LabelDialog labelDialog = new LabelDialog(this);
            labelDialog.setOnSaveLabelListener((label, childLabel, childrenLabelName, isHd) -> {
                // With a parent label from the dialog, the parent is stored once by its original
                // id. When it is new, the last row of queryAllParentLabel is taken as the
                // just-inserted parent so the child can point at its id.
                if (label != null) {//表示是有父级风格
                    Label oldLabel = IndexActivity.dbHelper.queryLabelByOriginalId(label.getId());
                    if (oldLabel == null) {//直接新增
                        IndexActivity.dbHelper.insertLabel(1, 0, -1
                                , 1, label.getLabel_name(), label.getId());
                        ArrayList<Label> dbLabels = IndexActivity.dbHelper.queryAllParentLabel();
                        oldLabel = dbLabels.get(dbLabels.size() - 1);
                    }
                    if (childLabel != null) {//表明子集不为空，则直接新增入库
                        // A child already stored under the same original id is skipped.
                        if (IndexActivity.dbHelper.queryLabelByOriginalId(childLabel.getId()) == null) {//有了数据就不再新增
                            IndexActivity.dbHelper.insertLabel(1, 0, oldLabel.getId()
                                    , isHd ? 1 : 0, childLabel.getLabel_name(), childLabel.getId());
                        }
                    }
                    // Flags IndexActivity that label data changed.
                    IndexActivity.isRefresh = true;
                } else {//直接就是子集
                    // Without a parent, the name is added under this screen's parent_id. A name
                    // already present returns from the callback early, so the list is not rebuilt
                    // and the dialog stays open.
                    ArrayList<Label> childrenLabels = IndexActivity.dbHelper.queryChildrenLabel(String.valueOf(parent_id));
                    for (Label l:childrenLabels) {
                        if (l.getLabel_name().equals(childrenLabelName)){
                            return;
                        }
                    }
                    // A null or empty name inserts nothing, but the list is still rebuilt and the
                    // dialog closed.
                    if (childrenLabelName != null && !childrenLabelName.isEmpty()) {
                        IndexActivity.dbHelper.insertLabel(1, 0, parent_id
                                , isHd ? 1 : 0, childrenLabelName, 0);
                    }
                }
                setLabelList();
                // The rebuild made a new adapter, so the current edit mode must be applied to it
                // again.
                labelAdapter.setEdit(isEdit, false);
                labelDialog.dismiss();
            });
            labelDialog.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
        });
        _binding.tvDeleteLabel.setOnClickListener(v -> {
            if (selectLabelPositions.size() > 0) {
                // 从后往前删除，避免删除后索引错位
                List<Integer> indexes = new ArrayList<>();
                for (String position : selectLabelPositions) {
                    indexes.add(Integer.parseInt(position));
                }
                // Example: ticked "1" and "3" become [3, 1]. Removing index 3 first leaves index 1
                // pointing at the same row, and the bounds check skips positions that no longer
                // exist.
                Collections.sort(indexes, Collections.reverseOrder());
                for (int index : indexes) {
                    if (index < labels.size()) {
                        Label label = labels.get(index);
                        // The database row is deleted by label_id before the in-memory row is
                        // removed.
                        IndexActivity.dbHelper.deleteLabel(label.getLabel_id());
                        labels.remove(index);
                    }
                }
                selectLabelPositions.clear();
                labelAdapter.notifyDataSetChanged();
            }
        });
        _binding.cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ticking "all" records every index from 0 to size-1, while unticking leaves the
            // selection empty. Each row's select flag is set to match.
            selectLabelPositions.clear();
            for (int i = 0; i < labels.size(); i++) {
                labels.get(i).setSelect(isChecked);
                if (isChecked) {
                    selectLabelPositions.add(i + "");
                }
            }
            labelAdapter.notifyDataSetChanged();
        });
        _binding.etLabel.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the keyboard Done action, or an Enter key event when one is supplied. The
            // event can be null for IME actions.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // An empty text changes nothing in updateLabelName, but the input still closes and
                // selectLabel is cleared.
                updateLabelName(_binding.etLabel.getText().toString());
                _binding.etLabel.setText("");
                selectLabel = null;
                _binding.llInput.setVisibility(View.GONE);
                _binding.llEdit.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        });
        _binding.tvEditCancel.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Cancel keeps selectLabel; the next edit click overwrites it.
            inputMethodManager.hideSoftInputFromWindow(_binding.etLabel.getWindowToken(), 0);
            _binding.llInput.setVisibility(View.GONE);
            _binding.llEdit.setVisibility(View.VISIBLE);
        });
        _binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        _binding.ivSearch.setOnClickListener(v -> {
            _binding.toolbarSearch.setVisibility(View.VISIBLE);
            _binding.toolbar.setVisibility(View.GONE);
            // Opening search leaves edit mode first, which resets the edit bar and all ticks.
            isEdit = false;
            setEditMode();
        });
        _binding.tvSearchCancel.setOnClickListener(v -> {
            _binding.toolbarSearch.setVisibility(View.GONE);
            _binding.toolbar.setVisibility(View.VISIBLE);
            mAdapter = new MusicListAdapter(this, mList);
        });
        // 点击了按钮打开播放列表弹窗
        _binding.btnPlayList.setOnClickListener(v -> new PlayListDialog(this).showAtLocation(_binding.getRoot(),
                Gravity.CENTER, 0, 0));
        _binding.btnPlayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前的播放模式
                int nowStatus = App.getService().getStatus();
                // 将要变成的模式
                int targetStatus = (nowStatus + 1) % 3;
                // 设置模式
                App.getService().setStatus(targetStatus);
                // Example: status 2 becomes (2+1)%3 = 0, which shows the loop icon. onStart uses
                // the same status-to-icon mapping.
                if (targetStatus == 0) {
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_loop);
                } else if (targetStatus == 1) {
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_shuffle);
                } else if (targetStatus == 2) {
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_one);
                }
            }
        });
    }

    /**
     * Writes the new name to the database and to the in-memory row. Does nothing when no row is
     * selected or the name is empty.
     */
    private void updateLabelName(String name) {
        if (selectLabel != null) {
            if (name.length() > 0) {
                IndexActivity.dbHelper.updateLabelName(selectLabel.getLabel_id(), name);
                selectLabel.setLabel_name(name);
                labelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Toggles edit mode. setEditMode clears all ticks in either direction.
                isEdit = !isEdit;
                setEditMode();
                break;
            case R.id.btn_play_or_pause:// 播放或暂停
                if (App.getService() != null) {
                    // The song info is read after the toggle, so the bar shows the track the
                    // service now holds. updateProgress restarts the one-second timer.
                    App.getService().playOrPause();
                    // 播放状态栏音乐名称
                    _binding.tvPlaySongInfo.setText("歌名： " + App.getService().getNowPlay().song + "  歌手： "
                            + App.getService().getNowPlay().singer);
                    _binding.tvPlaySongInfo.setSelected(true);// 跑马灯
                    // 播放状态栏显示
                    _binding.playStateLay.setVisibility(View.VISIBLE);
                    // 设置播放进度
                    updateProgress();
                    if (App.getService().isPlaying()) {
                        _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
                        _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
                    } else {
                        _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
                        _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
                    }
                }
                break;
            case R.id.btn_next:// 下一首
                if (App.getService() != null) {
                    App.getService().next();
                }
                break;
            case R.id.btn_previous:// 上一首
                if (App.getService() != null) {
                    App.getService().pre();
                }
                break;
        }
    }

    /**
     * Read by the edit toggle, the search button and the add-label dialog, which reapplies it
     * after rebuilding the adapter.
     */
    private boolean isEdit = false;
    private ArrayList<Label> labels = new ArrayList<>();
    /**
     * Ticked row positions as decimal strings indexing into labels. Cleared whenever the list is
     * rebuilt, edit mode changes, all is unticked or rows are deleted.
     */
    private ArrayList<String> selectLabelPositions = new ArrayList<>();

    private void setEditMode() {
        // Ticks are cleared before switching, so no row stays selected across modes.
        for (Label label : labels) {
            label.setSelect(false);
        }
        labelAdapter.notifyDataSetChanged();
        selectLabelPositions.clear();
        labelAdapter.setEdit(isEdit, false);
        // In edit mode the playback controls and progress row are hidden in favour of the edit
        // buttons. The rename input is hidden in both modes.
        if (isEdit) {
            _binding.tvEdit.setText("完成");
            _binding.llControl.setVisibility(View.GONE);
            _binding.llProgress.setVisibility(View.GONE);
            _binding.llEdit.setVisibility(View.VISIBLE);
            _binding.llInput.setVisibility(View.GONE);
        } else {
            _binding.tvEdit.setText("编辑");
            _binding.llControl.setVisibility(View.VISIBLE);
            _binding.llProgress.setVisibility(View.VISIBLE);
            _binding.llEdit.setVisibility(View.GONE);
            _binding.llInput.setVisibility(View.GONE);
        }
    }

    private void setMusic(Song song) {
        // Resets progress to 0 when the service reports a new song, before the max and labels are
        // set from it.
        _binding.timeSeekBar.setProgress(0);// 进度
        setMusicState(song);
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // Message.obtain yields what 0, which is the value removeMessages(0) matches.
        Message message = Message.obtain();
        int currentPosition = App.getService().isPlaying() ? App.getService().getMediaPlayer().getCurrentPosition() : 0;
        message.arg1 = currentPosition;
        // Each call replaces the pending message with one delayed by INTERVAL_TIME (1000 ms). Every
        // handled message posts the next one.
        mHandler.removeMessages(0);
        mHandler.sendMessageDelayed(message, INTERVAL_TIME);
    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only when the finger lifts. Progress is in the player's position
            // units, because the max is song.duration and the handler writes
            // MediaPlayer.getCurrentPosition, which is milliseconds.
            int progress = seekBar.getProgress();// 获取当前进度
            if (App.getService() != null) {
                App.getService().seekTo(progress);// 跳转到该位置
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // 获取当前播放对象
        Song song = App.getService().getNowPlay();
        // 设置状态改变监听
        App.getService().setOnStatusChangeListener(onStatusChangeListener);
        // 设置播放状态改变监听
        App.getService().setOnPlayStatusChangeListener(playStatusChangeListener);
        // Falls back to the song at the service's current position when nothing is playing yet.
        // setMusicState needs a non-null song; with no songs at all the bar keeps its empty state.
        if (song == null) {
            song = App.getService().getMusic(App.getService().getPosition());
        }
        // 状态改变
        if (song != null) {
            setMusicState(song);
        }
        if (App.getService().isPlaying()) {// 正在播放
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
        } else {
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
        }
        // Same status-to-icon mapping as the play-mode button.
        int status = App.getService().getStatus();
        if (status == 0) {
            _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_loop);
        } else if (status == 1) {
            _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_shuffle);
        } else if (status == 2) {
            _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_one);
        }
    }

    /**
     * 更改播放状态
     */
    private MusicService.OnPlayStatusChangeListener playStatusChangeListener = new MusicService.OnPlayStatusChangeListener() {
        @Override
        public void onChange() {
            // Called by the service when play or pause changes. Only the two state icons are
            // redrawn.
            if (App.getService().isPlaying()) {
                _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
                _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
            } else {
                _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
                _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
            }
        }
    };

    /**
     * 状态改变
     */
    private MusicService.OnStatusChangeListener onStatusChangeListener = new MusicService.OnStatusChangeListener() {
        @Override
        public void onChange(Song song, int position) {
            // A song change resets the seek bar and redraws the whole bar through setMusic.
            setMusic(song);
        }
    };

    /**
     * 设置音乐状态
     */
    private void setMusicState(Song song) {
        // The seek bar range is the song duration, so positions from the player map onto it
        // directly.
        _binding.timeSeekBar.setMax(song.duration);// 总时长
        _binding.tvTotalTime.setText(DateUtil.parseTime(song.duration));
        // 播放状态栏音乐名称
        _binding.tvPlaySongInfo.setText("歌名： " + song.song + "  歌手： " + song.singer);
        _binding.tvPlaySongInfo.setSelected(true);// 跑马灯
        // The status bar is shown here only while playing; a paused song leaves its visibility
        // unchanged.
        if (App.getService().isPlaying()) {
            // 播放状态栏显示
            _binding.playStateLay.setVisibility(View.VISIBLE);
        }
        if (App.getService().isPlaying()) {// 正在播放
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
        } else {
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
        }
        // 设置播放进度
        updateProgress();
    }

    // 注销监听
    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message, which ends the
        // self-rescheduling loop so it no longer touches _binding. The listeners registered in
        // onStart are removed as well.
        super.onDestroy();
        // 停止进度更新
        mHandler.removeCallbacksAndMessages(null);
        // 清除播放状态改变监听
        App.getService().removeOnPlayStatusChangeListener(playStatusChangeListener);
        // 清除状态改变监听
        App.getService().removeStatusChangeListener(onStatusChangeListener);
    }
}

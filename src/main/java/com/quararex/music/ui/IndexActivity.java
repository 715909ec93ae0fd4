/*
 * Main song-list screen: it loads local songs from the database in pages into two shared static
 * lists, mAllMusicList for every loaded song and mCurMusicList for what the list shows, and hands
 * the shown list to the app's playback service. initView builds the tables, list, listeners,
 * receivers and media-button handling, then initMusic fills the lists; a timer and near-end
 * scrolling keep appending pages of pageSize rows. A label filter popup swaps mCurMusicList for a
 * filtered result and sets isSiftCallback, which keeps paging out of the shown list until a
 * cancel, back press or import restores the full list. Playback progress is redrawn by a
 * one-second Handler loop, and label JSON is exported or imported through the document picker with
 * request codes 1000 and 2000.
 */
package com.quararex.music.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.R;
import com.quararex.music.adapter.LabelAdapter;
import com.quararex.music.adapter.MusicListAdapter;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.dataBase.DataBaseHelper;
import com.quararex.music.databinding.ActivityMainBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.AppVersion;
import com.quararex.music.model.Label;
import com.quararex.music.model.Song;
import com.quararex.music.model.UserBean;
import com.quararex.music.pop.LabelPopNew;
import com.quararex.music.pop.PopTimeSetup;
import com.quararex.music.pop.PrivacyDialog;
import com.quararex.music.pop.TipDialog;
import com.quararex.music.receiver.BluetoothReceiver;
import com.quararex.music.receiver.MediaButtonReceiver;
import com.quararex.music.utils.DateUtil;
import com.quararex.music.utils.MusicUtils;
import com.quararex.music.utils.ObjectUtils;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.StatusBarUtil;
import com.quararex.music.utils.ToastUtils;
import com.quararex.music.view.VerticalSeekBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面,最重要的界面
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener, IView {
    /**
     * View binding inflated at the start of initView; every view access in this class goes through
     * it, so nothing may touch it before initView runs.
     */
    private ActivityMainBinding _binding = null;
    /**
     * Static helper created in initView; the worker threads started here query it directly, so it
     * must exist before initMusic or any scroll loading runs.
     */
    public static DataBaseHelper dbHelper;
    /**
     * Holds the stored "musicDataFirst" value: "yes" (the default) until a first load finds songs,
     * after which initMusic stores "no" and later launches load directly instead of showing the
     * scan layout.
     */
    private String musicData = null;
    /**
     * Created in initView and used by the scan button and permissionRequest; it is static, so it
     * holds the instance from the most recent initView.
     */
    public static RxPermissions rxPermissions;
    //单次更新数量
    private int pageNo = 1, curPageNo = 1, pageSize = musicCount, allSize = 0, curSize = 0;
    /**
     * Milliseconds: the hide delay of the vertical scroll bar, the first delay of the paging
     * timer, and, times three, its period of 3000 ms.
     */
    private static final int INTERVAL_TIME = 1000;
    public static final int musicCount = 500;
    //全部歌曲列表
    public static ArrayList<Song> mAllMusicList = new ArrayList<>();
    //当前显示的歌曲列表（可能是筛选后的）
    public static ArrayList<Song> mCurMusicList = new ArrayList<>();
    /**
     * Only ever cleared here, in onResume.
     */
    public static boolean isRefresh = false;
    /**
     * Cleared when a non-first load callback arrives; while it is true the scan icon shows a wait
     * dialog and scroll loading is skipped.
     */
    public static boolean isLoadMusic = false;//标记是否是在加载或者扫描歌曲，防止乱操作
    /**
     * onActivityResult reads this to decide whether the sift popup or the label-set popup receives
     * the export URI or the imported JSON text.
     */
    int popStyle = 0;// 0=标签筛选导出 1= 标签设置导出
    static HashMap<String, ArrayList<Song>> singersMap = new HashMap<>();
    private AudioManager audioManager;
    private PopTimeSetup popTimeSetup;
    /**
     * Becomes true only when the user-info response reports openVip equal to 1; it gates the label
     * popups and the start-time setup, and nothing shown here sets it back to false.
     */
    boolean isVip = false;
    /**
     * Set from the service position after the first load so the list can scroll to the song the
     * service is on.
     */
    public int mCurrentPosition;
    private MusicListAdapter mAdapter;
    /**
     * Recreated on each showLabelPopup call; the earlier instance has its listeners removed first.
     */
    private LabelPopNew labelSetPop;//标签设置弹窗
    /**
     * Created once in initView, before initListener attaches its callbacks, and reused for every
     * filter.
     */
    private LabelPopNew labelSiftPop;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1) {
                //弹出标签设置窗口
                labelSetPop.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
            } else {
                //更新进度
                int currentPosition = App.getService().getMediaPlayer().getCurrentPosition();
                _binding.timeSeekBar.setProgress(currentPosition);
                //更新文本进度
                _binding.tvPlayTime.setText(DateUtil.parseTime(currentPosition));
                updateProgress();
            }
            return true;
        }
    });
    private MediaPlayer mediaPlayer;
    private MediaSession mediaSession;
    /**
     * Target component for the legacy media-button registration used below API 21.
     */
    private ComponentName mediaButtonComponent;
    private BluetoothReceiver bluetoothReceiver;
    private LabelAdapter labelAdapter;
    /**
     * Label items for labelAdapter; the edit toggle in onClick clears their selection.
     */
    private ArrayList<Label> labels = new ArrayList<>();
    private ArrayList<String> selectLabelPositions = new ArrayList<>();
    /**
     * True while mCurMusicList holds a label-filter result; paging then appends only to
     * mAllMusicList, counts read "已筛选", and load-more on scroll is skipped.
     */
    private boolean isSiftCallback = false;
    /**
     * Set on every filter callback so the next item tap first pushes the new mCurMusicList to the
     * service; that tap clears it again.
     */
    private boolean isSiftCallbackJust = false;
    /**
     * Periodic paging timer; null means stopped, and getMusicWithTimer creates a new one only in
     * that state.
     */
    private Timer mTimer;
    /**
     * One-shot countdown that hides the vertical scroll bar once scrolling stops; built lazily in
     * startScrollTimer.
     */
    private CountDownTimer mScrollTimer;
    ServiceBondBroadcastReceiver serviceBondBroadcastReceiver;
    /**
     * False while the user drags the vertical bar, so onScrolled does not write the list position
     * back into the bar being dragged.
     */
    private boolean isScrollToControlSeekBar = true;
    /**
     * Toggled by the edit button; passed to labelAdapter and decides which bottom panels are
     * visible.
     */
    private boolean isEdit = false;

    @Override
    public void onError(Throwable e) {

    }

    /**
     * t[0] is the raw JSON response and t[1] the flag that picks the parser: 2 is the user-info
     * request sent by checkUser, Apiconfig.UPDATE the version check sent by checkUpdate. Within
     * this class checkUpdate is only reached from the user-info branch, so the update check runs
     * after a user-info reply of any code.
     */
    @Override
    public void onSuccess(int whichApi, Object[] t) {
        //响应成功
        String responseData = (String) t[0];
        int flag = (int) t[1];
        Gson gson = new Gson();
        switch (flag) {
            case 2:
                //用户信息
                ApiResult<UserBean> userBeanApiResult = gson.fromJson(responseData, new TypeToken<ApiResult<UserBean>>() {
                }.getType());
                if (userBeanApiResult.getCode() == 200) {
                    // getOpenVip is compared only after a null check because comparing a null
                    // Integer with 1 would unbox it and throw.
                    if (userBeanApiResult.getData().getOpenVip() != null && 1 == userBeanApiResult.getData().getOpenVip()) {
                        //已经是会员
                        isVip = true;
                    }
                } else if (userBeanApiResult.getCode() == 401) {
                    //token 过期，清除登录信息
                    SPUtils.remove("token", this);
                    SPUtils.remove("userInfo", this);
                }
                checkUpdate();
                break;
            case Apiconfig.UPDATE:
                //应用升级
                ApiResult<AppVersion> appVersionApiResult = gson.fromJson(responseData, new TypeToken<ApiResult<AppVersion>>() {
                }.getType());
                // Only a 200 reply whose status is 1 opens the upgrade dialog; any other reply
                // leaves the screen as it is.
                if (appVersionApiResult.getCode() == 200) {
                    //有升级包
                    if (1 == appVersionApiResult.getData().getStatus()) {
                        // The OK button downloads contents.url joined with the returned relative
                        // url, saved as AppUpdater.apk, then dismisses the dialog.
                        AppDialogConfig config = new AppDialogConfig(this);
                        config.setTitle("应用升级").setOk("升级")
                                .setContent(appVersionApiResult.getData().getNote())
                                .setOnClickOk(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //升级操作
                                        new AppUpdater.Builder()
                                                .setUrl(contents.url + appVersionApiResult.getData().getUrl())
                                                .setFilename("AppUpdater.apk")
                                                .build(IndexActivity.this)
                                                .start();

                                        AppDialog.INSTANCE.dismissDialog();
                                    }
                                });
                        // forceUpdate 0 adds a cancel button; any other value hides cancel, so the
                        // dialog offers only the upgrade.
                        if (appVersionApiResult.getData().getForceUpdate() == 0) {
                            //非强制更新
                            config.setCancel("取消").setOnClickCancel(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppDialog.INSTANCE.dismissDialog();
                                }
                            });
                        } else {
                            config.setHideCancel(true);
                        }
                        AppDialog.INSTANCE.showDialog(this, config);
                    }
                }
                break;
        }
    }

    /**
     * Sends the package name, the integer versionCode and flag 1 to contents.UPDATE; the reply
     * comes back through onSuccess under Apiconfig.UPDATE. Any exception on the way, such as from
     * getPackageInfo, is caught and nothing is shown.
     */
    public void checkUpdate() {
        try {
            // The presenter is attached with a fresh DataModel before each request, as checkUser
            // also does.
            mPresenter.attach(this, getModel());
            Map<String, Object> params = new HashMap<>();
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // 版本代码，对应build.gradle中的versionCode
            int versionCode = info.versionCode;
            // 版本名称，对应build.gradle中的versionName
            String versionName = info.versionName;
            params.put("appid", getPackageName());
            params.put("version", versionCode);
            params.put("flag", 1);
            //发起查询
            mPresenter.postData(Apiconfig.UPDATE, Apiconfig.UPDATE, contents.UPDATE, params);
        } catch (Exception e) {
            // 捕获异常
        }
    }

    /**
     * Order matters: the binding must exist before any view work, the database tables before the
     * list and load code, labelSiftPop and labelAdapter before initListener hooks into them, and
     * setMusicList must create mAdapter before initMusic's callback notifies it.
     */
    @Override
    protected void initView() {
        _binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());
        //将状态字体颜色调为黑色
        StatusBarUtil.StatusBarLightMode(this);
        rxPermissions = new RxPermissions(this);
        //设置播放进度条监听
        _binding.timeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // The default "yes" means a fresh install shows the scan layout and waits for the scan
        // button.
        musicData = SPUtils.getString("musicDataFirst", "yes", this);
        _binding.vseekbar.setProgress(0);
        // Opens Music.db at version 1 and creates the label-type, label, info and music_all tables
        // before anything reads them.
        dbHelper = new DataBaseHelper(this, "Music.db", null, 1);
        dbHelper.createLabelTypeTable();
        dbHelper.createLabelTable();
        dbHelper.createInfoTable();
        dbHelper.createMusicTable("music_all");
        labelSiftPop = new LabelPopNew(this, true);
        labelAdapter = new LabelAdapter(this, labels);
        setMusicList();
        initListener();
        updateDB();
        // A stored "no" means an earlier load found songs, so loading starts at once with flag 2,
        // which does not delete the stored music first.
        if (musicData.equals("no")) {
            _binding.scanLay.setVisibility(View.GONE);
            initMusic(2);
        } else {
            _binding.scanLay.setVisibility(View.VISIBLE);
        }
        //注册广播接收服务绑定完成事件
        IntentFilter serviceFilter = new IntentFilter("serviceBond");
        // Receives the "serviceBond" broadcast so service listeners can be attached if the list
        // loaded before the service was ready.
        serviceBondBroadcastReceiver = new ServiceBondBroadcastReceiver();
        //注册receiver
        registerReceiver(serviceBondBroadcastReceiver, serviceFilter);
        mediaButtonComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Media-button handling is set up only when audio focus is granted; the focus listener
        // ignores every later focus change.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(new MyOnAudioFocusChangeListener(), AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)) {
            // API 21 and up use a MediaSession; older versions fall back to registering the
            // receiver component with AudioManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setMediaButtonEvent();

            } else {//这种方式已经不推荐使用，但是对api 20以下还是只能这种
                audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
            }
        }
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Registered here without a permission check; onDestroy unregisters it.
        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, bluetoothFilter);
        // Last step: fetches user info when a token is stored, which in turn triggers the update
        // check.
        checkUser();
    }

    /**
     * The session claims media buttons and transport controls and is activated, since buttons
     * reach it only while active. Key events arrive in onMediaButtonEvent, which maps them to
     * service calls; the other callbacks only pass through to the base class.
     */
    private void setMediaButtonEvent() {
        mediaSession = new MediaSession(this, "mediaSession");
        //处理媒体按键和传输控制
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        //激活，设为true之后，按下媒体按钮才有效。
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }


        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onCommand(String command, Bundle args, ResultReceiver cb) {
                super.onCommand(command, args, cb);
            }

            @Override
            public void onPlay() {
                super.onPlay();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
            }

            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
                // Intents without a KeyEvent extra skip straight to the base handling.
                KeyEvent key = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (key != null) {
                    // Only ACTION_DOWN is acted on, so a press and its release trigger one service
                    // call, not two.
                    if (KeyEvent.ACTION_DOWN == key.getAction()) {
                        if (KeyEvent.KEYCODE_MEDIA_PLAY == key.getKeyCode()) {
                            App.getService().play();
                        } else if (KeyEvent.KEYCODE_MEDIA_PAUSE == key.getKeyCode()) {
                            App.getService().pause();
                        } else if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == key.getKeyCode()) {
                            if (App.getService().isPlaying()) {
                                App.getService().pause();
                            } else {
                                App.getService().play();
                            }
                        } else if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == key.getKeyCode()) {
                            App.getService().pre();
                        } else if (KeyEvent.KEYCODE_MEDIA_NEXT == key.getKeyCode()) {
                            App.getService().next();
                        }

                    }
                }
                // The base handler still runs after the service call has been made.
                return super.onMediaButtonEvent(mediaButtonIntent);
            }

        });
    }

    /**
     * Sends user-info request 2 (used as both request id and flag) only when a non-empty token is
     * stored; the reply arrives in onSuccess case 2.
     */
    private void checkUser() {
        if (!TextUtils.isEmpty(SPUtils.getString("token", "", this))) {
            //登录了才会查询
            mPresenter.attach(this, getModel());
            mPresenter.getData(2, 2, contents.USER_INFO);
        }

    }

    @Override
    protected DataModel getModel() {
        // Returns a new model on every call, so each attach in this class gets its own instance.
        return new DataModel();
    }

    @Override
    protected CommonPresenter getPresenter() {
        // Returns a new presenter on every call.
        return new CommonPresenter();
    }


    /**
     * Passed to requestAudioFocus, which needs a listener; focus changes are not acted on.
     */
    class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void updateDB() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addDataScheme("file");
        // Unregisters any receiver still waiting from an earlier call, so at most one is
        // registered at a time.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        scanReceiver = new ScanSDFilesReceiver();
        registerReceiver(scanReceiver, intentFilter);

        Intent scanIntent;

        // KitKat and later get a scan-file request; older versions get a media-mounted broadcast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        } else {
            scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        }

        Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath());
        scanIntent.setData(uri);
        sendBroadcast(scanIntent);
    }

    ScanSDFilesReceiver scanReceiver;

    /**
     * Only the finished action does anything: the receiver unregisters itself and nulls the field,
     * so updateDB and onDestroy do not unregister it a second time.
     */
    private class ScanSDFilesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                unregisterReceiver(scanReceiver);
                scanReceiver = null;
            }
        }

    }

    private void permissionRequest() {
        // RxPermissions emits true only when all four permissions are granted; then initMusic(1)
        // clears the stored music and loads again, otherwise a "未授权" toast appears.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET).
                subscribe(granted -> {
                    if (granted) {
                        //  获取所有权限
                        initMusic(1);
                    } else {
                        ToastUtils.showShortToast(IndexActivity.this, "未授权");
                    }
                });
    }

    private void permissionLocationRequest() {
        rxPermissions.request(Manifest.permission.BLUETOOTH)
                .subscribe(granted -> {
                    if (granted) {
                        //  获取所有权限
                        IntentFilter bluetoothFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                        bluetoothReceiver = new BluetoothReceiver();
                        registerReceiver(bluetoothReceiver, bluetoothFilter);
                    } else {
                        ToastUtils.showShortToast(IndexActivity.this, "未授权");
                    }
                });
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this, new PrivacyDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(int which) {
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
        }
        if (App.getService() != null && App.getService().getNowPlay() != null) {
            _binding.setTime2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * flag 1 (scan button) deletes the stored music first; 2 (startup) and 3 (rescan dialog) do
     * not. Both lists are emptied and scrolled to the top before loading. The callback handles a
     * first batch (isFirst true) and later completion separately; apart from the empty first
     * batch, both paths end by starting the scroll-bar timer and the paging timer.
     */
    private void initMusic(Integer flag) {
        _binding.llLoading.setVisibility(View.VISIBLE);
        pageNo = 1;
        //重新扫描时先清空数据库中的音乐
        if (flag == 1) {
            dbHelper.deleteAllMusic();
        }
        mAllMusicList.clear();
        mCurMusicList.clear();
        _binding.rvMusic.scrollToPosition(0);
        MusicUtils.getMusicDataNew(this, flag, new MusicUtils.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(boolean isFirst, ArrayList<Song> songs) {
                // First batch: hide loading, fill both lists with the same songs, then decide
                // between the empty and non-empty cases.
                if (isFirst) {
                    _binding.llLoading.setVisibility(View.GONE);
                    mAllMusicList.addAll(songs);
                    mCurMusicList.addAll(songs);
                    // No songs found: label data is cleared on a background thread, a toast asks
                    // the user to add music, and the early return skips both timers.
                    if (ObjectUtils.isEmpty(mAllMusicList) || mAllMusicList == null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                dbHelper.deleteAllLabel();
                                dbHelper.clearMusicLabelTable();
                            }
                        }).start();
                        ToastUtils.showShortToast(IndexActivity.this, "未扫描到本地音乐，请添加后重试");
                        return;
                    } else {
                        _binding.scanLay.setVisibility(View.GONE);
                        // A non-empty load stores "no" so the next launch loads without the scan
                        // layout.
                        SPUtils.putString("musicDataFirst", "no", IndexActivity.this);
                        mAdapter.notifyDataSetChanged();

                        // Scrolls to the service's current position when it is above 0, otherwise
                        // to the top.
                        if (App.getService() != null && App.getService().getPosition() > 0) {
                            mCurrentPosition = App.getService().getPosition();
                            _binding.rvMusic.scrollToPosition(mCurrentPosition);
                        } else {
                            _binding.rvMusic.scrollToPosition(0);
                        }
                        // Attached only here, where the lists just received a non-empty batch,
                        // which setAppServiceListener relies on.
                        setAppServiceListener();

                    }
                } else {
                    // Later completion: loading is over, and the full count is read from the
                    // database on a worker thread.
                    isLoadMusic = false;
                    //重新刷新数据
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<Song> allSongs = dbHelper.queryAllMusic();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // While a filter is shown, neither allSize nor the "全部" label
                                    // is changed here, so the filtered count stays on screen.
                                    if (!isSiftCallback) {
                                        allSize = allSongs.size();
                                        curSize = allSize;
                                        _binding.tvLeft.setText("全部" + curSize + "首");
                                    }
                                }
                            });

                        }
                    }).start();
                }
                startScrollTimer();
                getMusicWithTimer();
            }
        });
    }

    /**
     * The countdown is built once and restarted on each call; when it finishes the vertical scroll
     * bar is hidden, and the scroll callbacks cancel or restart it.
     */
    private void startScrollTimer() {
        if (mScrollTimer == null) {
            mScrollTimer = new CountDownTimer(INTERVAL_TIME, INTERVAL_TIME) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    _binding.vseekbar.setVisibility(View.INVISIBLE);
                }
            };
        }
        mScrollTimer.start();
    }

    /**
     * At most one timer exists. Its first run is after 1000 ms and then every 3000 ms; each run
     * queries pageSize songs starting at the current size of mAllMusicList. Example: after a first
     * batch of 500 songs the next run asks for rows 500 to 999. An empty result cancels and nulls
     * the timer, so paging stops once the database has no further rows.
     */
    private void getMusicWithTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Thread(() -> {
                        ArrayList<Song> songs = dbHelper.queryAllMusic(mAllMusicList.size(), pageSize);
                        if (songs != null && songs.size() > 0) {
                            runOnUiThread(() -> {
                                mAllMusicList.addAll(songs);
                                // While filtered, new rows go only to the full list, so the filter
                                // result stays as it is and a later restore includes them.
                                if (!isSiftCallback) {
                                    mCurMusicList.addAll(songs);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });

                        } else {
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                        }

                    }).start();
                }

            }, INTERVAL_TIME, INTERVAL_TIME * 3);
        }
    }

    /**
     * 歌曲列表
     */
    private void setMusicList() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem addItem = new SwipeMenuItem(IndexActivity.this);
                addItem.setText("移除");
                // 200 px wide; a height of -1 equals Android's MATCH_PARENT constant, so the item
                // fills the row height.
                addItem.setWidth(200);
                addItem.setHeight(-1);
                addItem.setTextColor(Color.WHITE);
                addItem.setBackgroundColor(Color.DKGRAY);
                // Add to menu.
                rightMenu.addMenuItem(addItem);
                // Delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(IndexActivity.this);
                deleteItem.setText("删除");
                deleteItem.setWidth(200);
                deleteItem.setHeight(-1);
                deleteItem.setBackgroundColor(Color.RED);
                deleteItem.setTextColor(Color.WHITE);
                // Add to menu.
                rightMenu.addMenuItem(deleteItem);
            }
        };
        _binding.rvMusic.setSwipeMenuCreator(mSwipeMenuCreator);

        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();

                // On Android 11 and later, both items stop here until all-files access is granted;
                // the settings screen returns with request code 999.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        new AlertDialog.Builder(IndexActivity.this).setCancelable(true).setMessage("为了能够删除音乐文件，请您授予媒体文件管理权限！")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                        startActivityForResult(intent, 999);
                                    }
                                }).create().show();
                        return;
                    }
                }
                // 左侧还是右侧菜单：
                int direction = menuBridge.getDirection();
                // The song is looked up in the shown list, so adapter positions must match
                // mCurMusicList.
                Song deleteMusic = mCurMusicList.get(adapterPosition);
                // Index 1 is the second item added above, "删除".
                if (menuBridge.getPosition() == 1) {
                    ArrayList<Label> allLabels = dbHelper.queryAllLabel();
                    for (Label label : allLabels) {
                        // Only labels with id above 0 and no children that actually contain the
                        // song have the link removed.
                        if (label.getId() > 0 && label.getHas_children() == 0
                                && dbHelper.queryLabelHasSong(label.getLabel_id(), deleteMusic)) {
                            dbHelper.deleteLabelMusic(label.getLabel_id(), deleteMusic);
                        }
                    }

                    dbHelper.deleteMusic(deleteMusic);
                    mCurMusicList.remove(adapterPosition);
                    // Walks backwards so removing an entry does not shift entries still to be
                    // checked; every entry with the same id is removed.
                    for (int i = mAllMusicList.size() - 1; i >= 0; i--) {
                        if (mAllMusicList.get(i).getId() == deleteMusic.getId()) {
                            mAllMusicList.remove(i);
                        }
                    }
                    // allSize always drops by one. Filtered, curSize drops too; otherwise it
                    // copies allSize, e.g. 120 songs become "全部119首".
                    allSize--;
                    if (isSiftCallback) {
                        curSize--;
                        _binding.tvLeft.setText("已筛选" + curSize + "首");
                    } else {
                        curSize = allSize;
                        _binding.tvLeft.setText("全部" + curSize + "首");
                    }
                    mAdapter.notifyDataSetChanged();
                    try {
                        // The MediaStore row is removed by its _data path before the file is
                        // deleted; a missing file still counts as success because the database row
                        // is already gone, and exceptions go to the crash report instead of the
                        // screen.
                        getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                "_data=?", new String[]{deleteMusic.path});
                        File file = new File(deleteMusic.path);
                        if (file.exists()) {
                            if (file.canWrite()) {
                                if (file.delete()) {
                                    //删除成功
                                    ToastUtils.showShortToast(IndexActivity.this, "删除成功！");
                                } else {
                                    ToastUtils.showShortToast(IndexActivity.this, "删除失败！");
                                }
                            } else {
                                ToastUtils.showShortToast(IndexActivity.this, "文件权限不足！");
                            }
                        } else {
                            //不存在也是删除成功（从数据库中删除了）
                            ToastUtils.showShortToast(IndexActivity.this, "删除成功！");
                        }
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }

                } else {
                    // "移除" does the same label, database, list and count work as above but leaves
                    // MediaStore and the file alone.
                    ArrayList<Label> allLabels = dbHelper.queryAllLabel();
                    for (Label label : allLabels) {
                        if (label.getId() > 0 && label.getHas_children() == 0
                                && dbHelper.queryLabelHasSong(label.getLabel_id(), deleteMusic)) {
                            dbHelper.deleteLabelMusic(label.getLabel_id(), deleteMusic);
                        }
                    }

                    dbHelper.deleteMusic(deleteMusic);
                    mCurMusicList.remove(adapterPosition);
                    for (int i = mAllMusicList.size() - 1; i >= 0; i--) {
                        if (mAllMusicList.get(i).getId() == deleteMusic.getId()) {
                            mAllMusicList.remove(i);
                        }
                    }
                    allSize--;
                    if (isSiftCallback) {
                        curSize--;
                        _binding.tvLeft.setText("已筛选" + curSize + "首");
                    } else {
                        curSize = allSize;
                        _binding.tvLeft.setText("全部" + curSize + "首");
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        };
        _binding.rvMusic.setOnItemMenuClickListener(mItemMenuClickListener);

        mAdapter = new MusicListAdapter(IndexActivity.this, mCurMusicList);
        _binding.rvMusic.setLayoutManager(new LinearLayoutManager(IndexActivity.this));
        _binding.rvMusic.setAdapter(mAdapter);
        setMusicListClick();

    }

    /**
     * 设置service的监听和播放列表
     */
    private void setAppServiceListener() {
        if (App.getService() != null) {
            App.getService().setOnErrorListener(msg -> {
                new TipDialog(IndexActivity.this, "提示",
                        msg, true, "取消", "确定", new TipDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int which) {
                    }
                }).show();

            });
            // On each song change the progress bar is reset and the list scrolls to the new
            // position.
            App.getService().setOnStatusChangeListener((song, position) -> {
                setMusic(song);
                _binding.rvMusic.scrollToPosition(position);
            });

            // Icons follow the same mapping as setMusicState: icon_play on the button while
            // playing, icon_pause otherwise.
            App.getService().setOnPlayStatusChangeListener(() -> {
                if (App.getService().isPlaying()) {
                    _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
                    _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
                } else {
                    _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
                    _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
                }
            });

            App.getService().setMusicList(IndexActivity.mCurMusicList);
            // An in-range position is used as is; otherwise it is clamped to the last index, e.g.
            // position 12 with 10 songs becomes 9.
            if (App.getService().getPosition() < IndexActivity.mCurMusicList.size()) {
                Song song = IndexActivity.mCurMusicList.get(App.getService().getPosition());
                if (song != null) {
                    //更新时间
                    _binding.timeSeekBar.setProgress(0);
                    _binding.timeSeekBar.setMax(song.duration);
                    _binding.tvTotalTime.setText(DateUtil.parseTime(song.duration));
                }
            } else {
                App.getService().setPosition(IndexActivity.mCurMusicList.size() - 1);
                Song song = IndexActivity.mCurMusicList.get(App.getService().getPosition());
                if (song != null) {
                    //更新时间
                    _binding.timeSeekBar.setProgress(0);
                    _binding.timeSeekBar.setMax(song.duration);
                    _binding.tvTotalTime.setText(DateUtil.parseTime(song.duration));
                }
            }



        }
    }

    private void setMusicListClick() {
        // A valid row with a null path only gets a "download first" toast. Right after a filter,
        // the new list is given to the service before the song lookup, so the position refers to
        // the filtered list.
        mAdapter.setOnItemClickListener(position -> {
            if (position >= 0 && position < IndexActivity.mCurMusicList.size()) {
                if (IndexActivity.mCurMusicList.get(position).path == null) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先下载歌曲");
                    return;
                }
                //播放状态改变
                if (App.getService() != null) {
                    Song selectSong;
                    if (isSiftCallbackJust) {
                        isSiftCallbackJust = false;
                        App.getService().setMusicList(IndexActivity.mCurMusicList);
                        App.getService().setData(position);
                        selectSong = App.getService().getMusic(position);
                    } else {
                        selectSong = App.getService().getMusic(position);
                    }
                    // A null song or id 0 counts as nothing selected and nothing happens.
                    if (selectSong != null && selectSong.id != 0) {
                        //防止出现：还没点击时就在播放音乐，随便点击一首，就直接把音乐停止播放的情况
                        if (App.getService().isPlaying()) {
                            // Compares references: tapping the song already playing does nothing,
                            // so it keeps playing instead of being paused.
                            if (selectSong != App.getService().getNowPlay()) {
                                App.getService().setData(position);
                                App.getService().playOrPause();
                            }
                        } else {
                            App.getService().setData(position);
                            App.getService().playOrPause();
                        }
                        // The status bar and second timer button are shown only when playback is
                        // running after the tap.
                        if (App.getService().isPlaying()) {
                            _binding.playStateLay.setVisibility(View.VISIBLE);
                            _binding.setTime2.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }


            }
        });
        // For VIP users the paging timer is stopped before the label popup opens; it is started
        // again only by a later scroll load or initMusic.
        mAdapter.setOnMoreClickListener((view, position) -> {
            if (isVip) {
                //暂停刷新数据
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                showLabelPopup(position);
            } else {
                openVip();
            }

        });
    }

    private void showLabelPopup(int position) {
        // The song is checked through the service, while the popup is given the entry at the same
        // position in mCurMusicList.
        Song selectSong = App.getService().getMusic(position);
        if (selectSong != null && selectSong.id != 0) {
            if (labelSetPop != null) {
                //这里不能多次设置，不然labelsetpop 有多少实例就会多少个实例更新数据库
                labelSetPop.removeUpdateListener();
                labelSetPop.removeIOClickListener();
                labelSetPop.removeOnUpdateMusicListListener();
                labelSetPop = null;
            }
            labelSetPop = new LabelPopNew(IndexActivity.this, false);
            labelSetPop.setSong(IndexActivity.mCurMusicList.get(position));
            // Label changes made here refresh the sift popup's label list; song-list changes
            // redraw only the tapped row.
            labelSetPop.setOnUpdateListener(() -> labelSiftPop.updateLabelList());
            labelSetPop.setOnUpdateMusicListListener((songs, isCancel, labels) -> mAdapter.notifyItemChanged(position));
            // popStyle 1 routes the picker result back to this popup: type 0 exports, any other
            // type imports.
            labelSetPop.setOnIOClickListener(type -> {
                popStyle = 1;
                if (type == 0) {
                    output();
                } else {
                    openFile();
                }
            });
            labelSetPop.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
        }
    }

    private void initListener() {
        _binding.tvEdit.setOnClickListener(this);
        _binding.btnScan.setOnClickListener(this);
        _binding.btnPrevious.setOnClickListener(this);
        _binding.btnPlayOrPause.setOnClickListener(this);
        _binding.btnTimeSetup.setOnClickListener(this);
        initTimeSetup();
        _binding.btnNext.setOnClickListener(this);
        _binding.setTime.setOnClickListener(this);
        // Both timer buttons start hidden; setTime2 is shown once a song is playing or pre/next is
        // pressed.
        _binding.setTime.setVisibility(View.GONE);
        _binding.setTime2.setOnClickListener(this);
        _binding.setTime2.setVisibility(View.GONE);
        // The slider value v from 0 to 1 maps to row v times size, e.g. 0.5 of 200 songs is row
        // 100; v equal to 1 uses the last index because 1 times size would be one past the end.
        _binding.vseekbar.setOnSlideChangeListener(new VerticalSeekBar.OnSlideChangeListener() {
            @Override
            public void OnSlideStartTouch(View view, float v) {
                isScrollToControlSeekBar = false;
                if (v == 1) {
                    _binding.rvMusic.scrollToPosition(IndexActivity.mCurMusicList.size() - 1);
                } else {
                    _binding.rvMusic.scrollToPosition((int) (v * IndexActivity.mCurMusicList.size()));
                }
            }

            @Override
            public void OnSlideChangeListener(View view, float v) {
                if (v == 1) {
                    _binding.rvMusic.scrollToPosition(IndexActivity.mCurMusicList.size() - 1);
                } else {
                    _binding.rvMusic.scrollToPosition((int) (v * IndexActivity.mCurMusicList.size()));
                }
            }

            @Override
            public void onSlideStopTouch(View view, float v) {
                // On release, the list position drives the slider again and the hide countdown
                // restarts.
                isScrollToControlSeekBar = true;
                if (mScrollTimer != null) {
                    mScrollTimer.start();
                }
            }
        });
        //全部歌曲，可按标签筛选
        _binding.ivSearch2.setOnClickListener(view -> startActivity(new Intent(this, MusicListActivity.class)
                .putExtra("label_id", -2).putExtra("label_name", "全部歌曲")));
        _binding.tvJieshao.setOnClickListener(view -> {
            // Opens the mine screen and finishes this one.
            startActivity(new Intent(this, MineActivity.class));
            finish();
        });
        //扫描音乐
        _binding.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A system scan is requested before the dialog, whichever answer the user gives.
                updateDB();
                if (isLoadMusic) {
                    new TipDialog(IndexActivity.this, "提示",
                            "当前还在后台扫描，请等待完成后，稍后再重新扫描", true, "取消",
                            "确定", new TipDialog.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(int which) {
                        }
                    }).show();
                } else {
                    new TipDialog(IndexActivity.this, "扫描音乐",
                            "是否确定重新扫描音乐？", false, "取消",
                            "确定", new TipDialog.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(int which) {
                            // which 1 is the confirm button; the reload is posted back to the UI
                            // thread and uses flag 3, which keeps stored music.
                            if (which == 1) {
                                //确定
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initMusic(3);
                                            }
                                        });

                                    }
                                }).start();
                            }
                        }
                    }).show();
                }

            }
        });
        _binding.ivSearch.setOnClickListener(view -> {
            // VIP users get the filter popup with a refreshed label list; others get the VIP
            // dialog.
            if (isVip) {
                labelSiftPop.updateLabelList();
                labelSiftPop.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
            } else {
                openVip();
            }
        });
        //播放方式（顺序、随机、单曲）
        _binding.btnPlayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles 0, 1, 2 and back to 0, e.g. status 2 becomes (2+1)%3 = 0, list loop.
                int newStatus = (App.getService().getStatus() + 1) % 3;//这里保证了下面的操作只有3个值，0、1、2
                App.getService().setStatus(newStatus);
                if (newStatus == 0) {
                    //列表循环
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_loop);
                } else if (newStatus == 1) {
                    //随机播放
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_shuffle);
                } else if (newStatus == 2) {
                    //单曲循环
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_one);
                }
            }
        });

        // Confirming a filter resets the slider and shows loading until the result callback hides
        // it.
        labelSiftPop.setOnSureClickListener(() -> {
            _binding.vseekbar.setProgress(0);
            _binding.llLoading.setVisibility(View.VISIBLE);
        });
        labelSiftPop.setOnUpdateMusicListListener((songs, isCancel, labels) ->
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //刷新列表
                        _binding.llLoading.setVisibility(View.GONE);
                        isSiftCallback = true;
                        isSiftCallbackJust = true;
                        if (isCancel) {
                            isSiftCallback = false;
                            IndexActivity.mCurMusicList.clear();
                            IndexActivity.mCurMusicList.addAll(IndexActivity.mAllMusicList);
                            curSize = allSize;
                            _binding.tvLeft.setText("全部" + curSize + "首");
                            _binding.tvSiftLabel.setVisibility(View.GONE);
                        } else if (songs != null && !songs.isEmpty()) {
                            _binding.tvSiftLabel.setVisibility(View.VISIBLE);
                            IndexActivity.mCurMusicList.clear();
                            IndexActivity.mCurMusicList.addAll(songs);
                            curSize = songs.size();
                            _binding.tvLeft.setText("已筛选" + curSize + "首");
                            if (labels != null) {
                                // Joins each label name, plus its current value for type-1 labels,
                                // with "、" and drops the trailing one, e.g. A (type 0) and B (type
                                // 1, value 3) give "A、B3".
                                StringBuilder text = new StringBuilder();
                                for (Label label : labels) {
                                    text.append(label.getLabel_name());
                                    if (label.getLabel_type() == 1) {
                                        text.append(label.getCurrentValue());
                                    }
                                    text.append("、");
                                }
                                String showStr = text.toString();
                                showStr = showStr.substring(0, showStr.length() - 1);//去掉最后一个标点
                                _binding.tvSiftLabel.setText(showStr);
                            }
                        } else {
                            ToastUtils.showLongToast(IndexActivity.this, "未找到歌曲");
                        }
                        mAdapter.notifyDataSetChanged();
                        _binding.rvMusic.scrollToPosition(0);
                    }
                }));
        labelSiftPop.setOnIOClickListener(type -> {
            // popStyle 0 routes the picker result back to the filter popup.
            popStyle = 0;
            if (type == 0) {
                output();
            } else {
                openFile();
            }
        });
        _binding.rvMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling comes to rest the hide countdown restarts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mScrollTimer != null) {
                        mScrollTimer.start();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any scroll shows the vertical bar again.
                _binding.vseekbar.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisiblePosition;
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (isScrollToControlSeekBar) {
                        // Slider value is last visible row over list size, e.g. row 250 of 1000
                        // gives 0.25; below 9 songs it stays at 0.
                        float sliderValue = (float) (lastVisiblePosition / (IndexActivity.mCurMusicList.size() * 1.0));
                        if (IndexActivity.mCurMusicList.size() < 9) {
                            sliderValue = 0.0f;
                        }
                        _binding.vseekbar.setProgress(sliderValue);
                    }
                    // Movement cancels the hide countdown and a zero dy restarts it.
                    if (dy != 0) { // 判断为滚动
                        if (mScrollTimer != null) {
                            mScrollTimer.cancel();
                        }
                    } else {// 判断为静止
                        if (mScrollTimer != null) {
                            mScrollTimer.start();
                        }
                    }

                    //加载更多数据
                    if (!isSiftCallback && !isLoadMusic && lastVisiblePosition > IndexActivity.mCurMusicList.size() - 10 && pageNo == curPageNo) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        pageNo++;
                        new Thread(() -> {
                            ArrayList<Song> songs = dbHelper.queryAllMusic(IndexActivity.mCurMusicList.size(), pageSize);
                            if (songs != null && songs.size() > 0) {
                                runOnUiThread(() -> {
                                    curPageNo = pageNo;
                                    IndexActivity.mCurMusicList.addAll(songs);
                                    IndexActivity.mAllMusicList.addAll(songs);
                                    mAdapter.notifyDataSetChanged();
                                    getMusicWithTimer();
                                });

                            } else {
                                pageNo = curPageNo;
                            }
                        }).start();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_play_or_pause) {
            //暂停、开始播放音乐
            if (App.getService() == null) {
                return;
            }
            if (IndexActivity.mCurMusicList != null && App.getService().getPosition() < IndexActivity.mCurMusicList.size() &&
                    IndexActivity.mCurMusicList.get(App.getService().getPosition()).path != null) {
                if (App.getService() != null) {
                    if (App.getService().getNowPlay() == null) {
                        App.getService().setData(App.getService().getPosition());//这句话很重要，刚开始播放时这里木有数据，会报空指针
                    }
                    App.getService().playOrPause();
                    // Redraws the bottom bar from the service's song after the toggle.
                    setMusicState(App.getService().getNowPlay());
                }
            } else {
                ToastUtils.showShortToast(IndexActivity.this, "请先下载歌曲！");
            }

        } else if (v.getId() == R.id.btn_previous) {
            //上一曲
            if (App.getService() != null) {
                App.getService().pre();
                _binding.setTime2.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.btn_next) {
            //下一曲
            if (App.getService() != null) {
                App.getService().next();
                _binding.setTime2.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.btn_scan) {
            //扫描音乐
            if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionRequest();
            } else {
                new AlertDialog.Builder(IndexActivity.this).setCancelable(true).setMessage("为了扫描到本地音乐，请您授权文件读取权限；为了您能正常使用标签功能，请您授权读取网络的权限")
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                permissionRequest();
                            }
                        }).create().show();
            }
        } else if (v.getId() == R.id.btn_time_setup) {
            toggleTimeSetup(true);
        } else if (v.getId() == R.id.setTime || v.getId() == R.id.setTime2) {
            // For VIP users the start-time popup edits the song now playing; on confirm the new
            // start position is copied to the first entry in mAllMusicList with the same id, and
            // only when it is above 0.
            if (isVip) {
                popTimeSetup = new PopTimeSetup(IndexActivity.this, App.getService().getNowPlay());
                popTimeSetup.show();
                popTimeSetup.setOnSureClickListener(new PopTimeSetup.OnSureClickListener() {
                    @Override
                    public void onSure(Song songs) {
                        //同步开始播放位置到全部歌曲列表
                        if (mAllMusicList.size() > 0) {
                            for (int i = 0; i < mAllMusicList.size(); i++) {
                                if (mAllMusicList.get(i).id == songs.id && songs.startLocation > 0) {
                                    mAllMusicList.get(i).startLocation = songs.startLocation;
                                    return;
                                }
                            }
                        }


                    }
                });
            } else {
                openVip();
            }

        } else if (v.getId() == R.id.tv_edit) {
            //编辑标签
            for (Label label : labels) {
                label.setSelect(false);
            }
            labelAdapter.notifyDataSetChanged();
            selectLabelPositions.clear();
            isEdit = !isEdit;
            labelAdapter.setEdit(isEdit, true);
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
    }

    /**
     * Leads to the pay screen with the tag "开通会员"; cancelling only closes the dialog.
     */
    private void openVip() {
        new AlertDialog.Builder(IndexActivity.this).setCancelable(true).setMessage("请先开通会员再使用此功能！")
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(IndexActivity.this, PayActivity.class);
                        intent.putExtra("tagName", "开通会员");
                        startActivity(intent);
                    }
                }).create().show();
    }

    /**
     * The image shows the new state: a stored true becomes im_close and a stored false im_open.
     * The inverted value is saved only when showTips is true, and every call in this class passes
     * true.
     */
    private void toggleTimeSetup(boolean showTips) {
        boolean isStart = SPUtils.getBoolean("start_location", false, App.that);
        if (isStart) {
            Glide.with(this).load(R.drawable.im_close).into(_binding.btnTimeSetup);
            if (showTips) {
                ToastUtils.showShortToast(IndexActivity.this, "已关闭播放时间设置");

            }
        } else {
            Glide.with(this).load(R.drawable.im_open).into(_binding.btnTimeSetup);
            if (showTips) {
                ToastUtils.showShortToast(IndexActivity.this, "已打开播放时间设置");

            }
        }
        if (showTips) {
            SPUtils.putBoolean("start_location", !isStart, App.that);
        }
    }

    /**
     * Sets the toggle image to match the stored flag without changing it.
     */
    private void initTimeSetup() {
        //判断播放方式
        if (SPUtils.getBoolean("start_location", false, App.that)) {
            Glide.with(this).load(R.drawable.im_open).into(_binding.btnTimeSetup);
        } else {
            Glide.with(this).load(R.drawable.im_close).into(_binding.btnTimeSetup);

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 添加倒计时(一秒之后触发)，主动获取service中的数据更新底部栏
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (App.getService() == null) {
                    return;
                }
                Song nowPlay = App.getService().getNowPlay();
                if (nowPlay != null) {
                    setMusicState(nowPlay);
                }
                //判断播放方式
                int status = App.getService().getStatus();
                if (status == 0) {
                    //列表循环
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_loop);
                } else if (status == 1) {
                    //随机播放
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_shuffle);
                } else if (status == 2) {
                    //单曲循环
                    _binding.btnPlayMode.setImageResource(R.drawable.ic_play_btn_one);
                }
            }
        }.start();
    }

    /**
     * Only releasing the thumb seeks the service to the bar's progress, in the same milliseconds
     * unit as song.duration; moves during the drag are not applied.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            if (App.getService() != null) {
                App.getService().seekTo(progress);
            }
        }
    };

    /**
     * 设置音乐播放进度条
     */
    private void setMusic(Song song) {
        if (song.getStartLocation() != 0) {
            _binding.timeSeekBar.setProgress(song.getStartLocation());
        } else {
            _binding.timeSeekBar.setProgress(0);
        }
        setMusicState(song);
    }

    /**
     * 设置播放状态
     */
    private void setMusicState(Song song) {
        //更新时间
        _binding.timeSeekBar.setMax(song.duration);
        _binding.tvTotalTime.setText(DateUtil.parseTime(song.duration));
        //更新歌曲和作者
        _binding.tvPlaySongInfo.setText(song.song);
        _binding.tvPlaySingerInfo.setText(song.id + "、" + song.singer);
        _binding.tvPlaySongInfo.setSelected(false);
        _binding.tvPlaySingerInfo.setSelected(false);//设置不滚动
        //播放中显示播放状态栏
        if (App.getService().isPlaying()) {
            _binding.playStateLay.setVisibility(View.VISIBLE);
        }
        //开始播放/暂停
        if (App.getService().isPlaying()) {
            //返回音乐播放状态,
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_pause_state));
        } else {
            //如果处于暂停或未播放状态
            _binding.btnPlayOrPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
            _binding.playStateImg.setBackground(getResources().getDrawable(R.mipmap.list_play_state));
        }
        //更新播放列表
        mAdapter.notifyDataSetChanged();
        //更新进度
        updateProgress();

    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // 获取当前的进度
        Message msg = Message.obtain();
        msg.arg1 = App.getService().getMediaPlayer().getCurrentPosition();
        msg.what = 0;
        //1秒钟通知更新进度条，只留一个
        mHandler.removeMessages(0);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    protected void activityRunUi() {
    }

    @Override
    public void onBackPressed() {
        if (isSiftCallback) {
            isSiftCallback = false;
            IndexActivity.mCurMusicList.clear();
            IndexActivity.mCurMusicList.addAll(IndexActivity.mAllMusicList);
            mAdapter.notifyDataSetChanged();
            curSize = allSize;
            _binding.tvLeft.setText("全部" + curSize + "首");
            _binding.rvMusic.scrollToPosition(0);
            _binding.tvSiftLabel.setVisibility(View.GONE);
            return;
        }
        moveTaskToBack(true);//防止每次点击返回时重新初始化音乐列表
    }

    /**
     * Attaches the service listeners when the service reports binding, but only if songs are
     * already loaded, as setAppServiceListener needs.
     */
    private class ServiceBondBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mCurMusicList.isEmpty()) {
                setAppServiceListener();
            }
        }
    }

    /**
     * Builds an initial location for Documents/ListenLabels.json through the provider authority
     * packageName plus ".provider", then asks the system picker to create a JSON document with
     * that name; the result returns with code 1000.
     */
    private void output() {
        File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File jsonFile = new File(downloadsFolder, "ListenLabels.json");
        Uri selectFolderUri = FileProvider.getUriForFile(IndexActivity.this,
                getApplicationContext().getPackageName() + ".provider", jsonFile);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/json");
        intent.putExtra(Intent.EXTRA_TITLE, jsonFile.getName());
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, selectFolderUri);
        // 启动 SAF UI 以选择位置
        startActivityForResult(intent, 1000);
    }

    /**
     * Same starting location with the authority written out, but the picker opens an existing JSON
     * document; the result returns with code 2000.
     */
    private void openFile() {
        File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File jsonFile = new File(downloadsFolder, "ListenLabels.json");
        Uri selectFolderUri = FileProvider.getUriForFile(this, "com.quararex.music.provider", jsonFile);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/json");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, selectFolderUri);
        startActivityForResult(intent, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            //文件管理权限
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        SPUtils.putBoolean("manage_file", true, this);
                    }
                }
            }
        }
        if (requestCode == 1000) {//导出
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Keeps only the read and write grant bits from the returned flags, the ones
                // takePersistableUriPermission accepts.
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
                // popStyle picks the popup that opened the picker, 0 for the filter popup and 1
                // for the label-set popup.
                if (popStyle == 0) {
                    labelSiftPop.output(uri);
                } else {
                    labelSetPop.output(uri);
                }
            }
        }
        if (requestCode == 2000) {//导入
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
                try {
                    String jsonText = readTextFromUri(uri);
                    _binding.llLoading.setVisibility(View.VISIBLE);
                    if (popStyle == 0) {
                        // After the popup parses the JSON, the callback hides loading, clears any
                        // filter and restores the full list and count on the UI thread.
                        labelSiftPop.parseJson(jsonText, () -> runOnUiThread(() -> {
                            _binding.llLoading.setVisibility(View.GONE);
                            if (isSiftCallback) {
                                isSiftCallback = false;
                            }
                            curSize = allSize;
                            _binding.tvLeft.setText("全部" + curSize + "首");
                            mCurMusicList.clear();
                            mCurMusicList.addAll(mAllMusicList);
                            mAdapter.notifyDataSetChanged();
                            _binding.tvSiftLabel.setVisibility(View.GONE);
                            _binding.rvMusic.scrollToPosition(0);
                            ToastUtils.showShortToast(this, "导入成功");
                        }));
                    } else {
                        labelSetPop.parseJson(jsonText, () -> runOnUiThread(() -> {
                            _binding.llLoading.setVisibility(View.GONE);
                            if (isSiftCallback) {
                                isSiftCallback = false;
                            }
                            curSize = allSize;
                            _binding.tvLeft.setText("全部" + curSize + "首");
                            mCurMusicList.clear();
                            mCurMusicList.addAll(mAllMusicList);
                            mAdapter.notifyDataSetChanged();
                            _binding.tvSiftLabel.setVisibility(View.GONE);
                            _binding.rvMusic.scrollToPosition(0);
                            ToastUtils.showShortToast(this, "导入成功");
                        }));
                    }
                } catch (Exception e) {
                    Log.i("TAG", "onActivityResult: " + e.getMessage());
                    _binding.llLoading.setVisibility(View.GONE);
                    ToastUtils.showShortToast(this, "导入出错");
                }
            }
        }

    }

    /**
     * Concatenates lines without separators, so the text has no line breaks. A null stream throws
     * at requireNonNull and the caller's catch handles it; both streams close when the block ends.
     */
    private String readTextFromUri(Uri uri) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(Objects.requireNonNull(inputStream)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }


    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Null after a finished scan, since the receiver has already unregistered itself.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        if (serviceBondBroadcastReceiver != null) {
            //解除注册
            unregisterReceiver(serviceBondBroadcastReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (mediaSession != null && mediaSession.isActive()) {
            mediaSession.release();
        }
        super.onDestroy();
    }
}

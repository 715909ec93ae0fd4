/*
 * Shows the server's tag packages in a pull-to-refresh list and lets members either apply a
 * package to the local label database or upload the local label data as a new package. Startup
 * attaches the presenter, requests the package list (api 5) and, when a token is stored, the user
 * info (api 2); responses are handled in onSuccess, which switches on the integer in result[1].
 * The fields code and page are shared between the refresh and load-more listeners and onSuccess,
 * and decide whether incoming records replace or extend datas. Uploading serializes labels and
 * labeled songs from IndexActivity.dbHelper through output(), while applying goes through the
 * DOWNLOAD_PACKAGE request and download(), which rebuilds the label tables and merges songs into
 * the music library.
 */
package com.quararex.music.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.adapter.PackageListAdapter;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityPackageBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.Label;
import com.quararex.music.model.LabelType;
import com.quararex.music.model.Song;
import com.quararex.music.model.TagPackage;
import com.quararex.music.model.UserBean;
import com.quararex.music.pop.PackageNameDialog;
import com.quararex.music.utils.NetworkUtils;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签包
 */
public class PackageActivity extends BaseActivity implements IView {
    private ActivityPackageBinding binding;
    /**
     * Permission helper bound to this activity, used by permissionRequest before any upload dialog
     * is opened.
     */
    public RxPermissions rxPermissions;
    private Context context;
    /**
     * The same list instance is handed to the adapter, so it is only ever mutated in place
     * (clear/add/addAll) and followed by notifyDataSetChanged.
     */
    private List<TagPackage> datas;//数据源
    private SmartRefreshLayout smart;//智能刷新控件
    private PackageListAdapter adapter;
    /**
     * Read in onSuccess as this.code, because the method declares a local named code that shadows
     * this field.
     */
    private int code = 0;//状态 0刷新  1加载
    /**
     * Incremented before each load-more request, so the first load-more asks for pageNum 1.
     * Refresh and the initial load send no paging parameters; a refresh starts it again at 0.
     */
    private int page = 0;
    /**
     * Starts from the "isVip" intent extra and can only be switched on later by the user-info
     * response; nothing shown here sets it back to false.
     */
    private boolean isVip = false;

    /**
     * A fresh DataModel is built on every call, and every attach call in this class passes a new
     * one.
     */
    @Override
    protected DataModel getModel() {
        return new DataModel();
    }

    @Override
    protected CommonPresenter getPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        // 初始化 viewBinding
        binding = ActivityPackageBinding.inflate(getLayoutInflater());
        // The binding must be inflated and set as content before any view reference below is used.
        setContentView(binding.getRoot());
        context = this;
        // The back button opens MineActivity and then finishes this activity, so returning from
        // there does not land here again.
        rxPermissions = new RxPermissions(PackageActivity.this);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PackageActivity.this, MineActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Hidden until the user-info response reports one of two fixed phone values.
        binding.tvUpload.setVisibility(View.GONE);
        isVip = getIntent().getBooleanExtra("isVip", false);
        // initData attaches the presenter, so it has to run before checkState issues its own
        // request.
        initData();
        checkState();
    }

    /**
     * Cancelable prompt with only a positive button, which opens PayActivity with a "tagName"
     * extra; this activity stays open underneath.
     */
    private void openVip() {
        new AlertDialog.Builder(PackageActivity.this).setCancelable(true)
                .setMessage("请先开通会员再使用此功能！")
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PackageActivity.this, PayActivity.class);
                        intent.putExtra("tagName", "开通会员");
                        startActivity(intent);
                    }
                }).create().show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //创建并设置Presenter
        mPresenter.attach(this, getModel());
        Map<String, String> map = new HashMap<>();
        // Initial capacity only; the list grows as records arrive.
        datas = new ArrayList<>(2);
        adapter = new PackageListAdapter(context, datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.rvRecord.setLayoutManager(manager);
        binding.rvRecord.setAdapter(adapter);
        // Clicking a row either asks a member to confirm replacing their current labels with the
        // package, or sends a non-member to openVip.
        adapter.setOnItemClickListener(new PackageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (isVip) {
                    //使用标签包
                    new AlertDialog.Builder(context).setCancelable(true)
                            .setMessage("确定使用此标签包吗？使用后会覆盖当前标签数据！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The presenter is re-attached before each request issued from
                                    // a listener, matching the refresh, load-more and upload
                                    // paths.
                                    mPresenter.attach(PackageActivity.this, getModel());
                                    Map<String, Object> map = new HashMap<>();
                                    // The position is read when the dialog is confirmed, so it
                                    // indexes whatever datas holds at that moment.
                                    map.put("packageId", datas.get(position).getPackageId());
                                    // The loading overlay stays visible until onSuccess or onError
                                    // hides it.
                                    binding.llLoading.setVisibility(View.VISIBLE);
                                    // whichApi and code are both DOWNLOAD_PACKAGE, so the response
                                    // is routed to that case in onSuccess.
                                    mPresenter.getData(Apiconfig.DOWNLOAD_PACKAGE, Apiconfig.DOWNLOAD_PACKAGE, contents.DOWNLOAD_TAGPACKAGE, map);
                                }
                            }).create().show();
                } else {
                    openVip();
                }
            }
        });
        // For a member, only rows with packageType 2 start the plain upload (type 1); other rows
        // ignore the tap.
        adapter.setOnItemUploadListener(new PackageListAdapter.OnItemUploadListener() {
            @Override
            public void onItemClicked(int position) {
                if (isVip) {
                    if (2 == datas.get(position).getPackageType()) {
                        permissionRequest(1);
                    }
                } else {
                    openVip();
                }
            }
        });
        smart = binding.smart;
        //网络请求获取数据
        if (NetworkUtils.isNetworkConnected(this)) {
            mPresenter.getData(5, 5, contents.GET_TAGPACKAGE_LIST);
        } else {
            ToastUtils.showShortToast(PackageActivity.this, "请先打开网络！");
        }

        // Refresh sends no paging parameters and sets code to 0, so onSuccess clears datas before
        // filling it.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.attach(PackageActivity.this, getModel());
                code = 0;
                page = 0;
                mPresenter.getData(5, 5, contents.GET_TAGPACKAGE_LIST);
            }
        });

        // Load-more sets code to 1 so onSuccess appends; pageSize is sent as the string "10" while
        // pageNum is an int.
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.attach(PackageActivity.this, getModel());
                code = 1;
                page++;
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", page);
                params.put("pageSize", "10");
                mPresenter.getData(5, 5, contents.GET_TAGPACKAGE_LIST, params);
            }
        });
    }

    /**
     * The user-info request is sent only when a non-empty token is stored; its result is handled
     * in case 2 of onSuccess.
     */
    private void checkState() {
        String token = SPUtils.getString("token", "", this);
        if (!TextUtils.isEmpty(token)) {
            //查询用户信息
            mPresenter.getData(2, 2, contents.USER_INFO);
        }
    }

    @Override
    public void onSuccess(int whichApi, Object[] result) {
        // The overlay is hidden on every response, including ones for the list and user-info
        // requests.
        binding.llLoading.setVisibility(View.GONE);
        String json = (String) result[0];
        // Dispatch uses this value from the result array, not the whichApi parameter, and it
        // shadows the code field for the rest of the method.
        int code = (int) result[1];
        Gson gson = new Gson();
        switch (code) {
            case 2:
                ApiResult<UserBean> userApiResult = gson.fromJson(json, new TypeToken<ApiResult<UserBean>>() {
                }.getType());
                // A non-200 user-info reply removes the stored token and user info, so the next
                // checkState sends no request.
                if (userApiResult.getCode() == 200) {
                    // The null check comes before the comparison because unboxing a null Integer
                    // would throw; only the value 1 turns membership on.
                    if (userApiResult.getData().getOpenVip() != null) {
                        if (1 == (userApiResult.getData().getOpenVip())) {
                            isVip = true;
                        }
                    }
                    // For either of these two phone values, the upload button becomes visible and
                    // starts the paid upload flow (type 2).
                    if ("10000000001".equals(userApiResult.getData().getPhone()) || "10000000002".equals(userApiResult.getData().getPhone())) {
                        binding.tvUpload.setVisibility(View.VISIBLE);
                        binding.tvUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                permissionRequest(2);
                            }
                        });
                    }
                } else {
                    SPUtils.remove("token", this);
                    SPUtils.remove("userInfo", this);
                }
                break;
            case 5:
                //获取数据成功
                ApiResult<List<TagPackage>> apiResult = gson.fromJson(json, new TypeToken<ApiResult<List<TagPackage>>>() {
                }.getType());
                // On a non-200 list reply, the login screen is opened, the stored credentials are
                // removed and this activity finishes.
                if (apiResult.getCode() != 200) {
                    startActivity(new Intent(this, LoginActivity.class));
                    SPUtils.remove("token", App.that);
                    SPUtils.remove("userInfo", App.that);
                    finish();
                }
                // With no records, datas is left unchanged, but the adapter is still notified and
                // both indicators are still finished below.
                if (apiResult.getRecords() != null) {
                    // Load-more (code 1) appends the page; refresh and the initial load (code 0)
                    // rebuild the list from scratch.
                    if (this.code == 1) {
                        datas.addAll(apiResult.getRecords());
                    } else {
                        datas.clear();
                        List<TagPackage> apiResultList = apiResult.getRecords();
                        //判断是否购买
                        boolean isBuy = true;
                        for (TagPackage item : apiResultList) {
                            if (2 == item.getPackageType()) {
                                isBuy = false;
                            }
                        }
                        if (isBuy != false) {
                            // The placeholder is marked as bought with packageType 2, so its
                            // upload button leads to permissionRequest(1) for a member.
                            TagPackage buy = new TagPackage();
                            buy.setBuy(true);
                            buy.setPackageType(2);
                            buy.setPackageName("标签数据");
                            buy.setCreateTime(new Date());
                            datas.add(buy);
                        }
                        datas.addAll(apiResultList);
                    }
                }
                adapter.notifyDataSetChanged();
                // Both indicators are finished whichever one was active, because this case serves
                // refresh and load-more alike.
                smart.finishLoadMore();
                smart.finishRefresh();
                break;
            case Apiconfig.UPLOAD_PACKAGE:
                // Parsed through the raw ApiResult type; only the result code is checked.
                ApiResult<Map<String, Object>> uploadResult = gson.fromJson(json, new TypeToken<ApiResult>() {
                }.getType());
                // A successful upload reloads the list as a refresh (code 0, page 0) so the new
                // package shows up.
                if (uploadResult.getCode() == 200) {
                    ToastUtils.showShortToast(context, "上传成功");
                    this.code = 0;
                    page = 0;
                    mPresenter.getData(5, 5, contents.GET_TAGPACKAGE_LIST);
                }
                // The button was disabled when the upload was sent and is re-enabled whatever the
                // result.
                binding.tvUpload.setClickable(true);
                binding.llLoading.setVisibility(View.GONE);
                break;
            case Apiconfig.DOWNLOAD_PACKAGE:
                //下载标签包
                ApiResult<Map<String, Object>> downloadResult = gson.fromJson(json, ApiResult.class);
                if (downloadResult.getCode() == 200) {
                    download(downloadResult.getMsg());
                }
                binding.llLoading.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors hide the loading overlay, make the upload button clickable again and finish the
        // refresh and load-more indicators.
        binding.llLoading.setVisibility(View.GONE);
        binding.tvUpload.setClickable(true);
        smart.finishLoadMore();
        smart.finishRefresh();
    }

    /**
     * 请求权限
     */
    private void permissionRequest(int type) {
        // Both dialogs open only after both storage permissions are granted; a refusal just shows
        // a toast.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                if (1 == type) {
                    // Type 1 is the plain upload: the dialog's three values are ignored and the
                    // package name is a fixed string.
                    new PackageNameDialog(context, "上传标签包", false, (packageName, price, description) -> {
                        binding.llLoading.setVisibility(View.VISIBLE);
                        JSONObject result = output();
                        Map<String, Object> map = new HashMap<>();
                        map.put("content", result.toString());
                        map.put("packageName", "标签数据");
                        // Disabled so a second upload cannot be sent before onSuccess or onError
                        // re-enables it.
                        binding.tvUpload.setClickable(false);
                        //创建并设置Presenter
                        mPresenter.attach(PackageActivity.this, getModel());
                        mPresenter.postData(Apiconfig.UPLOAD_PACKAGE, Apiconfig.UPLOAD_PACKAGE, contents.UPLOAD_TAGPACKAGE, map);
                    }).show();
                } else {
                    // Type 2 is the paid upload, which sends the name, price and description
                    // entered in the dialog.
                    new PackageNameDialog(context, "上传付费标签包", true, (packageName, price, description) -> {
                        binding.llLoading.setVisibility(View.VISIBLE);
                        JSONObject result = output();
                        Map<String, Object> map = new HashMap<>();
                        map.put("content", result.toString());
                        map.put("packageName", packageName);
                        // A price that is not numeric makes parseDouble throw inside this
                        // callback. BigDecimal(double) keeps the exact binary value, so "0.1" is
                        // sent as 0.1000000000000000055511151231257827021181583404541015625.
                        map.put("price", new BigDecimal(Double.parseDouble(price)));
                        map.put("description", description);
                        binding.tvUpload.setClickable(false);
                        //创建并设置Presenter
                        mPresenter.attach(PackageActivity.this, getModel());
                        mPresenter.postData(Apiconfig.UPLOAD_PACKAGE, Apiconfig.UPLOAD_PACKAGE, contents.UPLOAD_TAGPACKAGE, map);
                    }).show();
                }
            } else {
                ToastUtils.showShortToast(context, "请先赋予应用权限");
            }
        });
    }

    /**
     * 输出指定格式 json
     */
    public JSONObject output() {
        // Result shape: {info, labelTypes: [{id, type, typeName, sortNum, labels: [{label_id,
        // label_type, max_value, parent_id, has_children, label_name, original_id, song_count,
        // sortNum, songs: [...]}]}]}, the format download() reads back.
        JSONObject js = new JSONObject();
        // 取出本地的标签所有类型
        List<LabelType> labelTypeList = IndexActivity.dbHelper.queryAllLabelType();

        // 信息
        String info = IndexActivity.dbHelper.queryInfo();
        // A missing info record is exported as an empty string, so the "info" key is always
        // present.
        info = info == null ? "" : info;

        // 标签
        JSONArray newLabelTypes = new JSONArray();

        //进行格式转换
        for (LabelType labelType : labelTypeList) {
            // Ids 0 and 1 are left out; download() rebuilds the play-count type with id 1 and its
            // three labels on its own.
            if (labelType.getId() <= 1) {
                // 跳过播放次数,系统自带
                continue;
            }
            // An exception inside one label type is reported and drops that whole type, while the
            // loop goes on with the next one.
            try {
                JSONObject oldLabelType = new JSONObject();
                oldLabelType.put("id", labelType.getId());
                oldLabelType.put("type", labelType.getType());
                oldLabelType.put("typeName", labelType.getType_name());
                oldLabelType.put("sortNum", labelType.getSortNum());

                // Label
                List<Label> labels = IndexActivity.dbHelper.queryChildrenLabel(String.valueOf(labelType.getId()));
                JSONArray newLabels = new JSONArray();
                for (Label label : labels) {
                    //将label 转成 JSONObject
                    JSONObject newLabel = new JSONObject();
                    try {
                        newLabel.put("label_id", label.getLabel_id());
                        newLabel.put("label_type", label.getLabel_type());
                        newLabel.put("max_value", label.getMax_value());
                        newLabel.put("parent_id", label.getParent_id());
                        newLabel.put("has_children", label.getHas_children());
                        newLabel.put("label_name", label.getLabel_name());
                        newLabel.put("original_id", label.getOriginal_id());
                        newLabel.put("song_count", label.getSong_count());
                        newLabel.put("sortNum", label.getSortNum());

                        JSONArray labelMusic = new JSONArray();
                        //标签歌曲
                        try {
                            ArrayList<Song> songList1 = IndexActivity.dbHelper.queryLabelMusic(label.getLabel_id());
                            if (songList1 != null && !songList1.isEmpty()) {
                                for (Song song : songList1) {
                                    JSONObject labelSong = new JSONObject();
                                    labelSong.put("song", song.getSong());
                                    labelSong.put("singer", song.getSinger());
                                    labelSong.put("level", song.getLevel());
                                    //按歌名和歌手查询
                                    ArrayList<Song> songList = IndexActivity.dbHelper.queryMusic(song.getSong(), song.getSinger());
                                    if (songList != null && songList.size() > 0) {
                                        labelSong.put("play_count", songList.get(0).getPlay_count());
                                        labelSong.put("start_location", songList.get(0).getStartLocation());
                                        labelSong.put("duration", songList.get(0).getDuration());
                                        labelSong.put("size", songList.get(0).getSize());
                                    }
                                    labelMusic.put(labelSong);
                                }
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                        newLabel.put("songs", labelMusic);
                        newLabels.put(newLabel);
                    } catch (JSONException e) {
                        CrashReport.postCatchedException(e);
                        throw new RuntimeException(e);
                    }
                }

                oldLabelType.put("labels", newLabels);
                newLabelTypes.put(oldLabelType);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }

        // If either put fails, the error is reported and the partly filled object is still
        // returned.
        try {
            js.put("info", info);
            js.put("labelTypes", newLabelTypes);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return js;
    }

    private void download(String json) {
        // One counter is shared by songs created from the package and, on a first import, by songs
        // found in the media scan, so their ids continue from each other.
        AtomicInteger songId = new AtomicInteger();
        // isInit stays true only when the library is empty; otherwise deleteNoPathMusic runs
        // first, before any of the package is read.
        boolean isInit = true;
        ArrayList<Song> list = IndexActivity.dbHelper.queryAllMusicOrderById();
        if (list != null && list.size() > 0) {
            isInit = false;
            IndexActivity.dbHelper.deleteNoPathMusic();
        }
        try {
            // A null or empty package string does nothing here, and the overlay was already hidden
            // in onSuccess.
            if (json != null && json.length() > 0) {
                JSONObject object = new JSONObject(json);
                //取出信息
                String updateAt = object.getString("info");
                //保存信息
                IndexActivity.dbHelper.insertInfo(updateAt);
                //保存所有类型数据
                JSONArray labelTypes = object.getJSONArray("labelTypes");
                //新增到音乐库的歌曲，键为 歌名#~歌手
                Map<String, Song> songMap = new HashMap<>(2);
                // With no label types, only the info record is written and the existing labels are
                // kept.
                if (labelTypes.length() > 0) {
                    //已存在于音乐库中的标签歌曲，格式为 歌名#~歌手
                    ArrayList<String> checkList = new ArrayList<>();
                    //删除所有
                    IndexActivity.dbHelper.deleteAllLabelType();
                    IndexActivity.dbHelper.deleteAllLabel();
                    IndexActivity.dbHelper.clearMusicLabelTable();

                    //添加播放次数类型
                    LabelType playHistory = new LabelType(1, "播放次数", "1", 0);
                    List<Label> labelList = new ArrayList<>(2);
                    labelList.add(new Label(playHistory.getId() * 100, playHistory.getId() * 100, 0, "未听过", 1));
                    labelList.add(new Label(playHistory.getId() * 100 + 1, playHistory.getId() * 100 + 1, 0, "5次以内", 2));
                    labelList.add(new Label(playHistory.getId() * 100 + 2, playHistory.getId() * 100 + 2, 0, "常听", 3));
                    IndexActivity.dbHelper.insertLabelType(playHistory);
                    for (Label label : labelList) {
                        IndexActivity.dbHelper.insertLabel(label.getLabel_id(), 0, 0, 1, 0, label.getLabel_name(), -1, label.getSortNum());
                    }
                    //进行信息填充
                    for (int i = 0; i < labelTypes.length(); i++) {
                        JSONObject labelTypeJo = (JSONObject) labelTypes.get(i);
                        //该类型下的标签
                        JSONArray labels = labelTypeJo.getJSONArray("labels");
                        //创建标签类型
                        LabelType labelType = new LabelType(labelTypeJo.getInt("id"),
                                labelTypeJo.getString("typeName"), labelTypeJo.getString("type"),
                                labelTypeJo.getInt("sortNum"));
                        //添加标签类型
                        IndexActivity.dbHelper.insertLabelType(labelType);
                        for (int j = 0; j < labels.length(); j++) {
                            JSONObject label = (JSONObject) labels.get(j);
                            //创建标签
                            IndexActivity.dbHelper.insertLabel(label.getInt("label_id"), label.getInt("label_type"), label.getInt("max_value"),
                                    label.getInt("parent_id"), label.getInt("has_children"), label.getString("label_name"), -1, label.getInt("sortNum"));
                            // 获取该标签的音乐
                            JSONArray songs = label.getJSONArray("songs");
                            if (songs.length() > 0) {
                                //这里需要根据歌曲名称和歌手信息取查找在音乐库中是否存在
                                for (int k = 0; k < songs.length(); k++) {
                                    JSONObject song = songs.getJSONObject(k);
                                    //查找数据库中
                                    ArrayList<Song> songList = IndexActivity.dbHelper.queryMusic(song.getString("song"), song.getString("singer"));
                                    if (songList != null && songList.size() > 0) {
                                        StringBuilder songBuilder = new StringBuilder();
                                        // Keys use "#~" between name and singer, and the
                                        // background pass below splits on the same separator.
                                        songBuilder.append(songList.get(0).song).append("#~").append(songList.get(0).singer);
                                        if (!checkList.contains(songBuilder.toString())) {
                                            checkList.add(songBuilder.toString());
                                        }
                                        // The level is applied only under labels whose label_type
                                        // is 1.
                                        if (label.getInt("label_type") == 1) {
                                            //是等级标签
                                            songList.get(0).setLevel(song.getInt("level"));
                                        }
                                        // play_count falls back to 0 when the key is absent, while
                                        // the other three fields keep their library values.
                                        songList.get(0).play_count = song.has("play_count") ? song.getInt("play_count") : 0;
                                        if (song.has("start_location")) {
                                            songList.get(0).startLocation = song.getInt("start_location");
                                        }
                                        if (song.has("duration")) {
                                            songList.get(0).duration = song.getInt("duration");
                                        }
                                        if (song.has("size")) {
                                            songList.get(0).size = song.getLong("size");
                                        }
                                        IndexActivity.dbHelper.updateSong(songList.get(0));
                                        //创建标签歌曲关系
                                        IndexActivity.dbHelper.insertLabelMusic(label.getInt("label_id"), songList.get(0));
                                    } else {
                                        //添加到音乐库中
                                        Song songItem = new Song();
                                        songItem.setSong(song.getString("song"));
                                        songItem.setSinger(song.getString("singer"));
                                        if (song.has("play_count")) {
                                            songItem.play_count = song.getInt("play_count");
                                        }
                                        if (song.has("start_location")) {
                                            songItem.startLocation = song.getInt("start_location");
                                        }
                                        if (song.has("duration")) {
                                            songItem.duration = song.getInt("duration");
                                        }
                                        if (song.has("size")) {
                                            songItem.size = song.getLong("size");
                                        }
                                        // The nanoTime value only gives the new entry a distinct
                                        // songId.
                                        songItem.setSongId(System.nanoTime());
                                        songId.getAndIncrement();
                                        // On an empty library, ids run 1, 2, 3 and so on;
                                        // otherwise they continue from the id of the last row read
                                        // at the start. For example, a last id of 250 gives the
                                        // third new song id 253.
                                        if (isInit) {
                                            songItem.id = songId.get();
                                        } else {
                                            songItem.id = list.get(list.size() - 1).id + songId.get();
                                        }
                                        songItem.setIsSetLabel(1);
                                        IndexActivity.dbHelper.insertMusic(songItem);
                                        //创建标签歌曲关系
                                        IndexActivity.dbHelper.insertLabelMusic(label.getInt("label_id"), songItem);
                                        // Remembered so the media scan in the first-import path
                                        // can attach file data to these entries instead of
                                        // inserting duplicates.
                                        songMap.put(songItem.song + "#~" + songItem.singer, songItem);
                                    }
                                }
                            }
                        }
                    }

                    // On an existing library, a background thread clears isSetLabel on every song
                    // and sets it back to 1 for songs whose name and singer are in checkList, then
                    // opens IndexActivity.
                    if (!isInit) {
                        //刷新本地歌曲是否设置标签
                        new Thread(() -> {
                            try {
                                ArrayList<Song> localSongList = IndexActivity.dbHelper.queryAllMusic();
                                for (Song localSong : localSongList) {
                                    localSong.isSetLabel = 0;
                                    IndexActivity.dbHelper.updateSong(localSong);
                                    for (String checkStr : checkList) {
                                        // A name or singer that itself contains "#~" splits into
                                        // more than two parts and is not matched.
                                        String[] check = checkStr.split("#~");
                                        if (check.length == 2) {
                                            String songName = check[0];
                                            String singerName = check[1];
                                            if (songName.equals(localSong.song) && singerName.equals(localSong.singer)) {
                                                localSong.isSetLabel = 1;
                                                IndexActivity.dbHelper.updateSong(localSong);
                                                break;
                                            }
                                        }
                                    }
                                }
                                SPUtils.putString("musicDataFirst", "no", context);
                                startActivity(new Intent(context, IndexActivity.class));
                            } catch (Exception e) {
                            }
                        }).start();
                    } else {
                        // On a first import, the device's music files are scanned after the
                        // permissions are granted, and each one is merged with the package songs
                        // or added as new.
                        new RxPermissions(PackageActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // 查询音频资源
                                        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                                null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
                                        // With a null cursor, nothing is inserted and
                                        // IndexActivity is not opened.
                                        if (cursor != null) {
                                            while (cursor.moveToNext()) {
                                                Song song = new Song();      // 歌曲
                                                // 歌曲名
                                                song.song = cursor.getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                                                // 歌手名
                                                song.singer = cursor.getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                                                // 专辑名
                                                song.album = cursor.getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                                                // 歌曲路径
                                                song.path = cursor.getString(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                                                // 歌曲时长
                                                song.duration = cursor.getInt(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                                                // 歌曲文件的大小
                                                song.size = cursor.getLong(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                                                // id
                                                song.songId = cursor.getLong(cursor
                                                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                                                // For titles of exactly "kuwo", name and singer are
                                                // taken from the file name minus its extension.
                                                // Example: "abc-def.flac" gives song
                                                // "abc" and singer "def"; with no dash both are the
                                                // whole trimmed name.
                                                if (song.song.equals("kuwo")) {
                                                    File file = new File(song.path);
                                                    String fileName = file.getName();
                                                    String songInfo = fileName.replaceFirst("\\.[^.]*$", "");
                                                    String[] tmps = songInfo.split("-");
                                                    if (tmps.length > 1) {
                                                        song.song = tmps[0];
                                                        // The singer keeps everything after the first dash,
                                                        // so "a-b-c.mp3" gives song "a" and singer "b-c".
                                                        String singerName = songInfo.substring(tmps[0].length() + 1);
                                                        song.singer = singerName;
                                                    } else {
                                                        //获取不到歌手名和歌曲名
                                                        song.song = songInfo;
                                                        song.singer = songInfo;
                                                    }
                                                }

                                                // Any title that still contains a dash is read as
                                                // singer-song. "x-y-z" gives singer "x" and song
                                                // "y", with "z" dropped; "abc-" splits to ["abc"],
                                                // giving singer "abc" and a placeholder song name.
                                                if (song.song.contains("-")) {
                                                    String[] tmps = song.song.split("-");
                                                    if (tmps.length > 1) {
                                                        song.singer = tmps[0];
                                                        song.song = tmps[1];
                                                    } else {
                                                        song.singer = tmps[0];
                                                        song.song = "未知歌手";
                                                    }
                                                }
                                                StringBuilder songBuilder = new StringBuilder();
                                                songBuilder.append(song.song).append("#~").append(song.singer);
                                                // A scanned file matching a package-created song
                                                // keeps that entry's id, songId and play count and
                                                // is marked as labeled, so the update fills in its
                                                // path and file data.
                                                if (songMap.containsKey(songBuilder.toString())) {
                                                    song.id = songMap.get(songBuilder.toString()).id;
                                                    song.setSongId(songMap.get(songBuilder.toString()).getSongId());
                                                    song.setPlay_count(songMap.get(songBuilder.toString()).getPlay_count());
                                                    song.setIsSetLabel(1);
                                                    IndexActivity.dbHelper.updateSong(song);
                                                } else {
                                                    // Unmatched files continue the shared counter. For
                                                    // example, after package songs with ids 1 to 3, the
                                                    // first new file gets id 4.
                                                    songId.getAndIncrement();
                                                    song.id = songId.get();
                                                    IndexActivity.dbHelper.insertMusic(song);
                                                }
                                            }
                                            // The flag is cleared and the cursor closed only after
                                            // every row is processed, and then IndexActivity is
                                            // opened.
                                            IndexActivity.isLoadMusic = false;
                                            cursor.close();
                                            SPUtils.putString("musicDataFirst", "no", context);
                                            startActivity(new Intent(context, IndexActivity.class));
                                        }
                                    } else {
                                        ToastUtils.showShortToast(context, "未授权");
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or database error during the import is reported, the overlay is hidden and
            // the user gets a failure toast.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            binding.llLoading.setVisibility(View.GONE);
            ToastUtils.showShortToast(context, "使用出错了！");
        }
    }

    @Override
    protected void activityRunUi() {

    }

}

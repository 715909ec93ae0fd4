/*
 * A full-screen popup that lists label types and their child labels, each stored through
 * IndexActivity.dbHelper. It runs in one of two modes fixed at construction. Sift mode turns the
 * chosen labels and sliders into a song filter or a name search. Tag mode records the chosen
 * labels for the one song passed to setSong. allLabels is the shared model: the adapter, the add,
 * rename and delete dialogs, updateCancel and the save logic all read and change it in place, and
 * each change is also written to the database. The cancel button's text acts as state, set by
 * updateCancel and tested by cancelClick and sureClick. Results leave through listener callbacks,
 * some of them from worker threads, and output and parseJson move the label tree to and from JSON.
 */
package com.quararex.music.pop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.R;
import com.quararex.music.adapter.LabelTypeManageAdapter;
import com.quararex.music.adapter.NewLabelManageAdapter;
import com.quararex.music.databinding.PopLabelBinding;
import com.quararex.music.model.Label;
import com.quararex.music.model.LabelType;
import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelPopNew extends PopupWindow implements LabelTypeManageAdapter.RefreshInterface {
    private PopLabelBinding binding;
    private Context mContext;
    private LabelTypeManageAdapter adapter;
    /**
     * Set once in the constructor, where true selects sift mode. It decides the title and visible
     * controls, how the adapter is built, how updateCancel and cancelClick treat sliders, and
     * which branch sureClick takes.
     */
    private boolean mIsSift;
    private HashMap<String, ArrayList<String>> labelsMap = new HashMap<>();
    /**
     * The same list object is handed to the adapter, so later reloads clear and refill it rather
     * than reassign it, and each in-place change is followed by an adapter notify call.
     * showSeekDialog adds sliders to the last element, and the add-type dialog inserts new types
     * just before it, so that last element stays at the end.
     */
    private ArrayList<LabelType> allLabels = new ArrayList<>();
    /**
     * Rebuilt from zero on each updateCancel call. It counts selected normal labels plus sliders
     * whose value is above zero. sureClick's worker thread reads it to decide whether the
     * per-condition song lists must be intersected.
     */
    int siftConditionCount = 0;
    private ArrayList<Song> searchedSongs = new ArrayList<>();
    /**
     * Holds the string form of Label.getId() for each normal label the user has switched on, with
     * no duplicates. updateLabelList reapplies it to freshly loaded labels in tag mode,
     * cancelClick's reset empties it, and getSelectLabels hands out this same list.
     */
    private ArrayList<String> selectLabelIds;
    /**
     * The song being tagged. Only setSong assigns it, and only with a non-null song. sureClick's
     * tag branch and the clear-play-count callback read it, and it stays null until setSong is
     * called.
     */
    private Song mSong;
    private OnSureClickListener onSureClickListener;
    private OnUpdateListener onUpdateListener;
    private OnUpdateMusicListListener onUpdateMusicListListener;
    private OnIOClickListener onIOClickListener;

    /**
     * Builds the whole popup in one pass. It inflates the layout and makes the window full screen,
     * focusable and closable by an outside touch. It then loads allLabels through getLabelList,
     * which seeds the database when no types exist, and wires every adapter and view callback.
     * Nothing here marks a particular song's labels; tag mode relies on a later setSong call for
     * that.
     */
    @SuppressLint("SetTextI18n")
    public LabelPopNew(Context context, boolean isSift) {
        super(context);
        this.mContext = context;
        mIsSift = isSift;
        binding = PopLabelBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions, so an empty BitmapDrawable is set even though nothing visible is
        // drawn.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.take_photo_anim);

        // Two separate checks shape the header. Tag mode hides the search card and shows the add
        // row. Sift mode sets the search title and hides the add row, so in sift mode the layout's
        // own default decides whether the search card shows.
        if (!isSift) {
            binding.cvSearch.setVisibility(View.GONE);
            binding.llAdd.setVisibility(View.VISIBLE);
        }

        binding.ivClose.setOnClickListener(v -> {
            dismiss();
        });

        if (isSift) {
            binding.tvTitle.setText("标签搜索");
            binding.llAdd.setVisibility(View.GONE);
        }

        // allLabels is filled before the adapter is constructed, so the adapter starts with the
        // full tree; every later reload refills this same object.
        allLabels.clear();
        allLabels.addAll(getLabelList());

        selectLabelIds = new ArrayList<>();

        adapter = new LabelTypeManageAdapter(context, allLabels, isSift);
        // Overriding the default layout params gives each type row the full list width and a
        // height that wraps its child labels.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        // Keeps up to ten off-screen rows bound, so scrolling back to a type row does not rebind
        // its nested label views.
        binding.rvLabel.setItemViewCacheSize(10);
        //开启绘图缓存
        binding.rvLabel.setDrawingCacheEnabled(true);
        //设置绘图缓存达到质量级别  这是一个flag设置  这里设置优先使用高质量模式
        //DRAWING_CACHE_QUALITY_HIGH  DRAWING_CACHE_QUALITY_LOW  DRAWING_CACHE_QUALITY_AUTO(内部判断使用)
        binding.rvLabel.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //为RecyclerView设置Layout
        binding.rvLabel.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // measuring itself again on each notify call.
        binding.rvLabel.setHasFixedSize(true);
        binding.rvLabel.setAdapter(adapter);

        // The type argument picks the menu for the row at position. Type 0 is a slider label's
        // menu: edit through showSeekDialog, or delete. Type 1 is a type's menu: rename, add a
        // child label, or delete the whole type. Any other value is a normal label's menu: rename,
        // or delete. Each delete writes to the database first and then changes allLabels and
        // notifies the adapter.
        adapter.setOnMoreClickListener((label, position, view, type) -> {
            if (type == 0) {
                new MenuSeekPop(mContext, which -> {
                    if (which == 0) {
                        showSeekDialog(label, position);
                    } else {
                        IndexActivity.dbHelper.deleteLabel(label.getLabel_id());
                        List<Label> children = allLabels.get(position).getChildren();
                        if (children != null) {
                            // Walks backwards so that removing index i does not shift children not
                            // yet visited. Every child whose getId equals the deleted label's id
                            // is removed, not only the first.
                            for (int i = children.size() - 1; i >= 0; i--) {
                                Label label1 = children.get(i);
                                if (label1.getId() == label.getId()) {
                                    children.remove(i);
                                }
                            }
                        }
                        allLabels.get(position).setChildren(children);
                        adapter.notifyItemChanged(position);
                    }
                }).showAsDropDown(view, -300, -20);
            } else if (type == 1) {
                new MenuParentPop(mContext, which -> {
                    if (which == 0) {
                        showLabelTypeDialog(false, allLabels.get(position), true, position);
                    } else if (which == 1) {
                        showLabelDialog(true, label, "" + allLabels.get(position).getId(), position);
                    } else {
                        // Removes the type row and all of its child labels in the database, then
                        // drops the row from the adapter and from allLabels at the same position.
                        IndexActivity.dbHelper.deleteLabelType(allLabels.get(position).getId());
                        IndexActivity.dbHelper.deleteChildLabel(allLabels.get(position).getId());
                        adapter.notifyItemRemoved(position);
                        allLabels.remove(position);
                    }
                }).showAsDropDown(view, -60, -20);
            } else {
                new MenuSonPop(mContext, which -> {
                    if (which == 0) {
                        showLabelDialog(false, label, "" + allLabels.get(position).getId(), position);
                    } else {
                        IndexActivity.dbHelper.deleteLabel(label.getLabel_id());
                        List<Label> children = allLabels.get(position).getChildren();
                        for (int i = children.size() - 1; i >= 0; i--) {
                            Label label1 = children.get(i);
                            if (label1.getId() == label.getId()) {
                                children.remove(i);
                            }
                        }
                        allLabels.get(position).setChildren(children);
                        adapter.notifyItemChanged(position);
                    }
                }).showAsDropDown(view, -280, -20);
            }
        });

        // Passes mSong as it stands, which is null until setSong has been given a song.
        adapter.setOnClearClickListener(() -> {
            IndexActivity.dbHelper.clearMusicPlayCount(mSong);
        });

        // Position 0 opens the new-slider dialog and any other value opens the new-type dialog.
        // These are the same two dialogs the add buttons at the bottom of the constructor open.
        adapter.setOnAddLabelClickListener(position -> {
            if (position == 0) {//新增滑动模块
                showSeekDialog(null, 0);
            } else {
                showLabelTypeDialog(true, null, true, 0);
            }
        });

        // Mirrors a normal label's selection into selectLabelIds using the string form of its id.
        // The contains checks keep each id at most once and ignore removing an absent one. The
        // cancel/reset text is then refreshed.
        adapter.setOnSonLabelClickListener(label -> {
            if (label.isSelect()) {
                if (!selectLabelIds.contains(String.valueOf(label.getId()))) {
                    selectLabelIds.add(String.valueOf(label.getId()));
                }
            } else {
                if (selectLabelIds.contains(String.valueOf(label.getId()))) {
                    selectLabelIds.remove(String.valueOf(label.getId()));
                }
            }
            updateCancel();
        });

        // A slider move only refreshes the cancel/reset text. The value itself is already on the
        // Label object the adapter changed, and updateCancel reads it from there.
        adapter.setOnSeekChangeListener(new NewLabelManageAdapter.OnSeekChangeListener() {
            @Override
            public void onSeekChange(int position, int seekValue) {
                updateCancel();
            }
        });

        binding.tvCancel.setOnClickListener(v -> {
            cancelClick();
        });

        binding.tvSave.setOnClickListener(v -> {
            sureClick();
        });

        // The IME done action and a hardware Enter key both trigger the search. event can be null
        // for IME actions, hence the null check before reading its key code.
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    searchSongs(binding.etSearch.getText().toString());
                    // The popup closes straight after the search starts. searchSongs runs the
                    // query on a worker thread, so the listener receives the results after the
                    // popup is gone.
                    dismiss();
                    return true; // 返回true表示已消费事件，阻止进一步处理
                }
                return false; // 返回false表示未消费事件
            }
        });

        binding.ivIo.setOnClickListener(v -> {
            permissionRequest();
        });

        binding.cvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLabelTypeDialog(true, null, true, 0);
            }
        });

        binding.cvSeekAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeekDialog(null, 0);
            }
        });
    }

    /**
     * Marks the labels a song already carries. It builds a flat list from a fresh getLabelList
     * load and asks the database whether the song is linked to each label. A linked slider takes
     * its stored level and a linked normal label becomes selected. Because the fresh load holds
     * different objects from those the adapter shows, each match is copied onto allLabels by
     * comparing getId. A song whose id is 0 is stored as mSong but marks nothing.
     */
    public void setSong(Song song) {
        if (song != null) {
            mSong = song;
            int times = IndexActivity.dbHelper.queryMusicPlayCount(song);
            if (song.getId() != 0) {
                List<Label> labels = new ArrayList<>(2);
                ArrayList<LabelType> labelList = getLabelList();
                for (LabelType labelType : labelList) {
                    labels.addAll(labelType.getChildren() != null ? labelType.getChildren() : new ArrayList<>());
                }

                for (Label label : labels) {
                    // Every label of parent 1, the seeded play-count type, writes the song's play
                    // count onto allLabels.get(0). With the three seeded children the same write
                    // happens three times.
                    if (label.getParent_id() == 1) {
                        allLabels.get(0).setCurrent_value(times);
                    }
                    boolean hasSong = IndexActivity.dbHelper.queryLabelHasSong(label.getLabel_id(), song);
                    if (hasSong) {
                        // label_type 1 marks a slider. Its stored level is read back through
                        // querySeekLabelMusicWithSongId and set on both the fresh object and the
                        // matching shown object.
                        if (label.getLabel_type() == 1) {//滑动模块
                            Song seekSong = IndexActivity.dbHelper.querySeekLabelMusicWithSongId(label.getLabel_id(), song);
                            label.setCurrentValue(seekSong.getLevel());
                            for (LabelType labelType : allLabels) {
                                for (Label label1 : labelType.getChildren()) {
                                    if (label1.getId() == label.getId()) {
                                        label1.setCurrentValue(seekSong.getLevel());
                                    }
                                }
                            }
                        } else {//普通模块
                            // This branch only ever sets selections. A label the song is not
                            // linked to keeps whatever selection the shown object already had.
                            label.setSelect(true);
                            for (LabelType labelType : allLabels) {
                                if (labelType.getChildren() != null) {
                                    for (Label label1 : labelType.getChildren()) {
                                        if (label1.getId() == label.getId()) {
                                            label1.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The whole adapter is refreshed, because matches can land in any type row.
                // updateCancel then recounts so the button shows the reset text when the song has
                // any labels.
                adapter.notifyDataSetChanged();
                updateCancel();
            }
        }
    }

    /**
     * The new slider's label_id is one more than the highest label_id among the children of the
     * last type. Its sortNum is one more than the highest sortNum there. For example, label_ids
     * 10000–10002 with sortNums 1–3 give 10003 with sortNum 4.
     */
    private void showSeekDialog(Label label, int position) {
        List<Label> lastChildren = allLabels.get(allLabels.size() - 1).getChildren();
        int lastId = 0;
        int sortNum = 0;
        if (lastChildren != null && !lastChildren.isEmpty()) {
            lastId = lastChildren.get(lastChildren.size() - 1).getLabel_id();
        }
        for (Label label1 : lastChildren) {
            if (label1.getSortNum() > sortNum) {
                sortNum = label1.getSortNum();
            }
            lastId = Math.max(lastId, label1.getLabel_id());
        }
        SeekDialog seekDialog;
        // A null label means add and a non-null label means edit. Both paths refuse a name equal
        // to any type name. Add also refuses any existing label with that name. Edit accepts a
        // single database match only when it has the edited label's getId.
        if (label == null) {
            // Copied into effectively final locals so that the dialog's lambda can capture the id
            // and sort number computed before the dialog opened.
            int finalSortNum = sortNum;
            int finalLastId = lastId;
            seekDialog = new SeekDialog(mContext, "新增滑动模块", "", 0, (name, max) -> {
                for (LabelType labelType : allLabels) {
                    if (labelType.getType_name().equals(name)) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的类别请更换！");
                        return;
                    }
                }
                List<Label> labels = IndexActivity.dbHelper.queryLabelListByName(name);
                if (labels != null && labels.size() > 0) {
                    ToastUtils.showLongToast(mContext, "已存在相同名称的标签请更换！");
                    return;
                }
                // The arguments follow the order used when seeding: label_id, label_type (1 for a
                // slider), max value, parent type id, has_children, name, original id and sort
                // number. The returned value becomes the in-memory Label's row id, so later getId
                // comparisons match the database row.
                int id = IndexActivity.dbHelper.insertLabel(finalLastId + 1, 1, max, allLabels.get(allLabels.size() - 1).getId(), 0, name, -1, finalSortNum + 1);
                Label label1 = new Label(id, finalLastId + 1, 0, name, finalLastId + 1);
                label1.setParent_id(allLabels.get(allLabels.size() - 1).getId());
                label1.setHas_children(0);
                label1.setOriginal_id(-1);
                label1.setLabel_type(1);
                label1.setMax_value(max);
                label1.setSortNum(finalSortNum + 1);
                // The slider is appended to the last type's child list. The adapter then refreshes
                // the child list keyed by that type's id in string form.
                allLabels.get(allLabels.size() - 1).getChildren().add(label1);
                adapter.refreshChildAdapterByType("" + allLabels.get(allLabels.size() - 1).getId());
            });
        } else {
            seekDialog = new SeekDialog(mContext, "修改滑动模块", label.getLabel_name(), label.getMax_value(), (name, max) -> {
                for (LabelType labelType : allLabels) {
                    if (labelType.getType_name().equals(name)) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的类别请更换！");
                        return;
                    }
                }
                List<Label> labels = IndexActivity.dbHelper.queryLabelListByName(name);
                if (labels != null && labels.size() > 0) {
                    if (labels.size() > 1 || labels.get(0).getId() != label.getId()) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的标签请更换！");
                        return;
                    }
                }
                // The new name and maximum are stored under label_id. The copy in allLabels at
                // position is then updated by row id, so the shown slider and the database agree
                // without a reload.
                IndexActivity.dbHelper.updateLabelName(label.getLabel_id(), name, max);
                for (Label label1 : allLabels.get(position).getChildren()) {
                    if (label1.getId() == label.getId()) {
                        label1.setLabel_name(name);
                        label1.setMax_value(max);
                    }
                }
                adapter.refreshChildAdapterByType("" + label.getParent_id());
            });
        }
        seekDialog.show();
    }

    /**
     * 新增类别弹窗
     *
     * @param isAdd      是否新增
     * @param labelType    选中的类别
     */
    private void showLabelTypeDialog(boolean isAdd, LabelType labelType, boolean isParent, int position) {
        // The new type id is one more than the id of the second-to-last row this query returns, so
        // the seeded ids (last 200, 300) give 201. The same number is used as the type's sortNum.
        ArrayList<LabelType> labelTypes = IndexActivity.dbHelper.queryAllLabelTypeById();
        // With no rows at all the default of 1 stays, so the first added type gets id 2 and sort
        // number 2.
        int typeId = 1;
        if (labelTypes != null && !labelTypes.isEmpty()) {
            typeId = labelTypes.get(labelTypes.size() - 2).getId();
        }
        LabelNameDialog labelNameDialog;
        // A null labelType means a new type and a non-null one means a rename.
        if (labelType == null) {
            int finalTypeId = typeId;
            labelNameDialog = new LabelNameDialog(mContext, "新增项目", "", name -> {
                for (LabelType labelType1 : allLabels) {
                    if (labelType1.getType_name().equals(name)) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的类别请更换！");
                        return;
                    }
                }
                List<Label> labels = IndexActivity.dbHelper.queryLabelListByName(name);
                if (labels != null && labels.size() > 0) {
                    ToastUtils.showLongToast(mContext, "已存在相同名称的标签请更换！");
                    return;
                }
                int newTypeId = finalTypeId + 1;
                // The type is created with type code "1", like the seeded normal types; the seeded
                // slider type uses "2". It starts with an empty child list, so row binding and
                // later appends have a list to work with.
                LabelType newType = new LabelType(newTypeId, name, "1", newTypeId);
                newType.setChildren(new ArrayList<>());
                IndexActivity.dbHelper.insertLabelType(newType);
                // The new type takes the last slot and the old last type is appended after it,
                // which keeps the former last row at the end. For example, with 7 rows the new
                // type lands at index 6 and the old last row at 7. The adapter is told of a change
                // at 5 and an insertion at 6.
                LabelType lastType = allLabels.get(allLabels.size() - 1);
                allLabels.set(allLabels.size() - 1, newType);
                allLabels.add(lastType);
                adapter.notifyItemChanged(allLabels.size() - 3);
                adapter.notifyItemInserted(allLabels.size() - 2);
            });
            labelNameDialog.setEtHint("输入项目名称（4字以内）");
        } else {
            labelNameDialog = new LabelNameDialog(mContext, "修改项目", labelType.getType_name(), name -> {

                for (LabelType labelType1 : allLabels) {
                    // Unlike the add path, the type-name check skips the type being renamed, so
                    // keeping its own name passes that check.
                    if (labelType1.getType_name().equals(name) && labelType1.getId() != labelType.getId()) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的类别请更换！");
                        return;
                    }
                }
                List<Label> labels = IndexActivity.dbHelper.queryLabelListByName(name);
                if (labels != null && labels.size() > 0) {
                    ToastUtils.showLongToast(mContext, "已存在相同名称的标签请更换！");
                    return;
                }

                // The database row is renamed by type id, and the same row in allLabels is renamed
                // by position, so both must refer to the same type when this runs.
                IndexActivity.dbHelper.updateLabelTypeName(labelType.getId(), name);
                allLabels.get(position).setType_name(name);
                adapter.notifyItemChanged(position);
            });
        }
        labelNameDialog.show();
    }

    /**
     * 新增标签、修改标签名字、
     *
     * @param isAdd    是否是新增标签
     * @param label    选中的标签
     * @param parent   父标签
     * @param position 父标签所在位置
     */
    private void showLabelDialog(boolean isAdd, Label label, String parent, int position) {
        // The new label_id is one more than the highest label_id among the parent's children. If
        // the parent has no children it is parent*100+1, so parent 6 gives 601.
        List<Label> labels = IndexActivity.dbHelper.queryChildrenLabel(parent);
        int lastId = Integer.parseInt(parent) * 100;
        if (labels != null && !labels.isEmpty()) {
            lastId = labels.get(labels.size() - 1).getLabel_id();
        }
        int sortNum = 0;
        for (Label label1 : labels) {
            if (label1.getSortNum() > sortNum) {
                sortNum = label1.getSortNum();
            }
            lastId = Math.max(lastId, label1.getLabel_id());
        }
        LabelNameDialog labelNameDialog;
        // isAdd picks the path. Add appends a new child to the type at position. Rename changes
        // the label passed in, which may be null only on the add path.
        if (isAdd) {//新增
            int finalSortNum = sortNum;
            int finalLastId = lastId;
            labelNameDialog = new LabelNameDialog(mContext, "新增标签", "", name -> {
                for (LabelType labelType : allLabels) {
                    if (labelType.getType_name().equals(name)) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的类别请更换！");
                        return;
                    }
                }
                List<Label> labels1 = IndexActivity.dbHelper.queryLabelListByName(name);
                if (labels1 != null && labels1.size() > 0) {
                    ToastUtils.showLongToast(mContext, "已存在相同名称的标签请更换！");
                    return;
                }
                // parent is the type id as a decimal string and is parsed for the parent column. A
                // non-numeric value would throw NumberFormatException here and at the query above.
                int id = IndexActivity.dbHelper.insertLabel(finalLastId + 1, 0, 0, Integer.parseInt(parent), 0, name, -1, finalSortNum + 1);
                Label label1 = new Label(id, finalLastId + 1, 0, name, finalSortNum + 1);
                label1.setParent_id(Integer.parseInt(parent));
                label1.setHas_children(0);
                label1.setOriginal_id(-1);
                label1.setSortNum(finalSortNum + 1);
                // The new label is appended to the type at position, and only its new last child
                // index is announced to that type's nested adapter.
                allLabels.get(position).getChildren().add(label1);
                adapter.notifyItemInsertedAdapterByType("" + allLabels.get(position).getId(), allLabels.get(position).getChildren().size() - 1);
            });
        } else {
            labelNameDialog = new LabelNameDialog(mContext, "修改标签", label.getLabel_name(), name -> {
                for (LabelType labelType : allLabels) {
                    if (labelType.getType_name().equals(name)) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的类别请更换！");
                        return;
                    }
                }
                List<Label> labels1 = IndexActivity.dbHelper.queryLabelListByName(name);
                if (labels1 != null && labels1.size() > 0) {
                    // The rename accepts a single database match only when it has the edited
                    // label's label_id, so saving the same name again passes.
                    if (labels1.size() > 1 || labels1.get(0).getLabel_id() != label.getLabel_id()) {
                        ToastUtils.showLongToast(mContext, "已存在相同名称的标签请更换！");
                        return;
                    }
                }
                IndexActivity.dbHelper.updateLabelName(label.getLabel_id(), name);
                for (Label label1 : allLabels.get(position).getChildren()) {
                    if (label1.getId() == label.getId()) {
                        label1.setLabel_name(name);
                    }
                }
                adapter.refreshChildAdapterByType("" + label.getParent_id());
            });
        }
        labelNameDialog.show();
    }

    /**
     * Reloads allLabels in place and tells onUpdateListener. In tag mode it then re-marks mSong
     * through setSong, which is also what refreshes the adapter when mSong has a non-zero id.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateAdapter() {
        allLabels.clear();
        allLabels.addAll(getLabelList());
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate();
        }
        if (!mIsSift) {
            setSong(mSong);
        }
    }

    /**
     * Returns every type with its children loaded from the database. When the type table is empty
     * it instead builds a fixed default tree, writes each type and label, creates one song table
     * per seeded label, and returns the seeded objects. Every returned type has a non-null child
     * list, because loaded types with no children get an empty one.
     */
    private ArrayList<LabelType> getLabelList() {
        SPUtils.getBoolean("isFirstSetSeek", true, mContext);
        SPUtils.getBoolean("isFirstSetLabel", true, mContext);
        ArrayList<LabelType> labelTypes = IndexActivity.dbHelper.queryAllLabelType();
        if (labelTypes == null || labelTypes.isEmpty()) {
            labelTypes = new ArrayList<>(2);
            // Seeded label ids follow typeId*100+n with n from 0. For example, type 3 gets 300 to
            // 305, and the same number is used as both the row id and the label_id of the
            // in-memory object. sureClick and parseJson rely on these ids, such as 100 to 102 for
            // the play-count type.
            LabelType labelType = new LabelType(1, "播放次数", "1", 1);
            List<Label> labels = new ArrayList<>(2);
            labels.add(new Label(labelType.getId() * 100, labelType.getId() * 100, 0, "未听过", 1));
            labels.add(new Label(labelType.getId() * 100 + 1, labelType.getId() * 100 + 1, 0, "5次以内", 2));
            labels.add(new Label(labelType.getId() * 100 + 2, labelType.getId() * 100 + 2, 0, "常听", 3));
            labelType.setChildren(labels);
            labelTypes.add(labelType);
            LabelType labelType1 = new LabelType(2, "曲种", "1", 2);
            List<Label> labels1 = new ArrayList<>(2);
            labels1.add(new Label(labelType1.getId() * 100, labelType1.getId() * 100, 0, "男声", 1));
            labels1.add(new Label(labelType1.getId() * 100 + 1, labelType1.getId() * 100 + 1, 0, "女声", 2));
            labels1.add(new Label(labelType1.getId() * 100 + 2, labelType1.getId() * 100 + 2, 0, "纯音乐", 3));
            labelType1.setChildren(labels1);
            labelTypes.add(labelType1);
            LabelType labelType2 = new LabelType(3, "语种", "1", 3);
            List<Label> labels2 = new ArrayList<>(2);
            labels2.add(new Label(labelType2.getId() * 100, labelType2.getId() * 100, 0, "国语", 1));
            labels2.add(new Label(labelType2.getId() * 100 + 1, labelType2.getId() * 100 + 1, 0, "粤语", 2));
            labels2.add(new Label(labelType2.getId() * 100 + 2, labelType2.getId() * 100 + 2, 0, "闽南语", 3));
            labels2.add(new Label(labelType2.getId() * 100 + 3, labelType2.getId() * 100 + 3, 0, "英语", 4));
            labels2.add(new Label(labelType2.getId() * 100 + 4, labelType2.getId() * 100 + 4, 0, "日语", 5));
            labels2.add(new Label(labelType2.getId() * 100 + 5, labelType2.getId() * 100 + 5, 0, "韩语", 6));
            labelType2.setChildren(labels2);
            labelTypes.add(labelType2);
            LabelType labelType3 = new LabelType(6, "类型", "1", 6);
            List<Label> labels3 = new ArrayList<>(2);
            labels3.add(new Label(labelType3.getId() * 100, labelType3.getId() * 100, 0, "亲情", 1));
            labels3.add(new Label(labelType3.getId() * 100 + 1, labelType3.getId() * 100 + 1, 0, "友情", 2));
            labels3.add(new Label(labelType3.getId() * 100 + 2, labelType3.getId() * 100 + 2, 0, "爱情", 3));
            labels3.add(new Label(labelType3.getId() * 100 + 3, labelType3.getId() * 100 + 3, 0, "爱国", 4));
            labels3.add(new Label(labelType3.getId() * 100 + 4, labelType3.getId() * 100 + 4, 0, "搞笑", 5));
            labels3.add(new Label(labelType3.getId() * 100 + 5, labelType3.getId() * 100 + 5, 0, "温馨", 6));
            labels3.add(new Label(labelType3.getId() * 100 + 6, labelType3.getId() * 100 + 6, 0, "潇洒", 7));
            labels3.add(new Label(labelType3.getId() * 100 + 7, labelType3.getId() * 100 + 7, 0, "励志", 8));
            labels3.add(new Label(labelType3.getId() * 100 + 8, labelType3.getId() * 100 + 8, 0, "人生", 9));
            labels3.add(new Label(labelType3.getId() * 100 + 9, labelType3.getId() * 100 + 9, 0, "喜庆", 10));
            labelType3.setChildren(labels3);
            labelTypes.add(labelType3);
            // The download and label-set types use ids 200 and 300 with sort numbers 9997 and
            // 9998. sureClick filters their children by the song's path and its is_set_label
            // column instead of by linked songs.
            LabelType download = new LabelType(200, "是否下载歌曲", "1", 9997);
            List<Label> downloadLabels = new ArrayList<>(2);
            downloadLabels.add(new Label(download.getId() * 100, download.getId() * 100, 0, "未下载", 1));
            downloadLabels.add(new Label(download.getId() * 100 + 1, download.getId() * 100 + 1, 0, "已下载", 2));
            download.setChildren(downloadLabels);
            labelTypes.add(download);
            LabelType isSet = new LabelType(300, "是否设置标签", "1", 9998);
            List<Label> isSetLabels = new ArrayList<>(2);
            isSetLabels.add(new Label(isSet.getId() * 100, isSet.getId() * 100, 0, "未设置", 1));
            isSetLabels.add(new Label(isSet.getId() * 100 + 1, isSet.getId() * 100 + 1, 0, "已设置", 2));
            isSet.setChildren(isSetLabels);
            labelTypes.add(isSet);

            // The slider type has id 100, type code "2" and the highest sort number, 9999. Its
            // three labels have label_type 1 and a maximum value of 10.
            LabelType labelType4 = new LabelType(100, "滑动条", "2", 9999);
            List<Label> labels4 = new ArrayList<>(2);
            labels4.add(new Label(labelType4.getId() * 100, labelType4.getId() * 100, 1, "节奏速度", 1));
            labels4.add(new Label(labelType4.getId() * 100 + 1, labelType4.getId() * 100 + 1, 1, "兴奋", 2));
            labels4.add(new Label(labelType4.getId() * 100 + 2, labelType4.getId() * 100 + 2, 1, "悲伤", 3));
            for (Label label : labels4) {
                label.setMax_value(10);
            }
            labelType4.setChildren(labels4);
            labelTypes.add(labelType4);
            for (LabelType type : labelTypes) {
                IndexActivity.dbHelper.insertLabelType(type);
                for (Label label : type.getChildren()) {
                    IndexActivity.dbHelper.insertLabel(label.getLabel_id(), label.getLabel_type(), label.getMax_value(), type.getId(), 0, label.getLabel_name(), -1, label.getSortNum());
                    // Each seeded label gets a table named "music_" followed by the label's name.
                    IndexActivity.dbHelper.createLabelMusicTable("music_" + label.getLabel_name());
                }
            }
        } else {
            // A type with no children gets an empty list, so callers can iterate children without
            // a null check.
            for (LabelType type : labelTypes) {
                ArrayList<Label> children = IndexActivity.dbHelper.queryChildrenLabel(String.valueOf(type.getId()));
                if (children == null || children.isEmpty()) {
                    type.setChildren(new ArrayList<>());
                } else {
                    type.setChildren(children);
                }
            }
        }
        return labelTypes;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void removeUpdateListener() {
        this.onUpdateListener = null;
    }

    public void setOnUpdateMusicListListener(OnUpdateMusicListListener listener) {
        this.onUpdateMusicListListener = listener;
    }

    /**
     * 移除音乐更新监听器
     */
    public void removeOnUpdateMusicListListener() {
        this.onUpdateMusicListListener = null;
    }

    public void setOnIOClickListener(OnIOClickListener onIOClickListener) {
        this.onIOClickListener = onIOClickListener;
    }

    public void removeIOClickListener() {
        this.onIOClickListener = null;
    }

    /**
     * Reloads the tree from the database. In tag mode it reselects each label whose id string is
     * in selectLabelIds. It then swaps the result into allLabels, refreshes the whole adapter and
     * recounts the conditions.
     */
    public void updateLabelList() {
        ArrayList<LabelType> labelList = getLabelList();
        List<Label> labels = new ArrayList<>(2);
        for (LabelType labelType : labelList) {
            labels.addAll(labelType.getChildren() != null ? labelType.getChildren() : new ArrayList<>());
        }
        if (!mIsSift) {
            for (Label label : labels) {
                String id = String.valueOf(label.getId());
                if (selectLabelIds.contains(id)) {
                    label.setSelect(true);
                }
            }
        }
        allLabels.clear();
        allLabels.addAll(labelList);
        adapter.notifyDataSetChanged();
        updateCancel();
    }

    /**
     * Returns the live list, not a copy, so callers see later toggles, and a reset clears it for
     * them too.
     */
    public ArrayList<String> getSelectLabels() {
        return selectLabelIds;
    }

    /**
     * Counts the active conditions from zero. A normal label counts when selected, and a slider
     * counts when its current value is above 0, but in tag mode only when its getId is positive.
     * Any active condition switches the left button to the reset text, and none switches it to the
     * cancel text. For example, two selected labels and one slider at 3 give a count of 3 and the
     * reset text.
     */
    private void updateCancel() {
        boolean canSure = false;
        siftConditionCount = 0;
        List<Label> labels = new ArrayList<>(2);
        for (LabelType labelType : allLabels) {
            labels.addAll(labelType.getChildren() != null ? labelType.getChildren() : new ArrayList<>());
        }
        for (Label label : labels) {
            if (label.getLabel_type() == 1) {
                if (label.getCurrentValue() > 0) {
                    if (!mIsSift) {
                        if (label.getId() > 0) {
                            siftConditionCount += 1;
                            canSure = true;
                        }
                    } else {
                        siftConditionCount += 1;
                        canSure = true;
                    }
                }
            } else {
                if (label.isSelect()) {
                    siftConditionCount += 1;
                    canSure = true;
                }
            }
        }
        if (canSure) {
            binding.tvCancel.setText("重置");
        } else {
            binding.tvCancel.setText("取消");
        }
    }

    /**
     * With the cancel text the popup closes. With the reset text it empties selectLabelIds, sets
     * sliders to 0 (in tag mode all except those with id -1), unselects normal labels and redraws
     * the child rows. Nothing is written to the database here, so a reset in tag mode only takes
     * effect if the user then saves.
     */
    private void cancelClick() {
        if (binding.tvCancel.getText().equals("取消")) {
            hideKeyboard(binding.etSearch.getWindowToken());
            dismiss();
        } else {
            binding.tvCancel.setText("取消");
            selectLabelIds.clear();
            List<Label> labels = new ArrayList<>(2);
            for (LabelType labelType : allLabels) {
                labels.addAll(labelType.getChildren() != null ? labelType.getChildren() : new ArrayList<>());
            }
            for (Label label : labels) {
                if (label.getLabel_type() == 1) {
                    if (!mIsSift) {
                        if (label.getId() != -1) {
                            label.setCurrentValue(0);
                        }
                    } else {
                        label.setCurrentValue(0);
                    }
                } else {
                    label.setSelect(false);
                }
            }
            adapter.refreshChildAdapter();
        }
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    /**
     * Applies the popup's state and then dismisses it. Sift mode with search text runs a name
     * search. Without text and with active conditions it filters on a worker thread, and with no
     * conditions it reports an empty list with removeSeek true. Tag mode writes each label's state
     * for mSong to the database and the in-memory song list.
     */
    private void sureClick() {
        hideKeyboard(binding.etSearch.getWindowToken());
        // In sift mode onSureClickListener fires before any search or filtering starts, whichever
        // path follows.
        if (mIsSift) {
            if (onSureClickListener != null) {
                onSureClickListener.onSureClick();
            }

            String name = binding.etSearch.getText().toString();
            if (!name.isEmpty()) {
                searchSongs(name);
            } else {
                // 音乐集合
                ArrayList<String> allMusic = new ArrayList<>();
                ArrayList<Song> allMusics = new ArrayList<>();
                ArrayList<Song> matchList = new ArrayList<>();
                ArrayList<Label> labelInfos = new ArrayList<>();
                // The button text is the test for active conditions. It shows the cancel text only
                // when updateCancel found none, or right after a reset.
                if (!binding.tvCancel.getText().equals("取消")) {
                    // The result lists are created here but filled only inside the worker, and
                    // onUpdateMusicListListener is invoked from that worker thread rather than the
                    // UI thread.
                    new Thread(() -> {
                        // 统计每个筛选条件匹配到的音乐的名字和歌手构成的字符串，存入到 labelSongs 集合中
                        ArrayList<ArrayList<String>> labelSongs = new ArrayList<>();
                        List<Label> labels = new ArrayList<>(2);
                        for (LabelType labelType : allLabels) {
                            labels.addAll(labelType.getChildren() != null ? labelType.getChildren() : new ArrayList<>());
                        }
                        // Set when any condition matches no songs. The loop then stops at the next
                        // label and the result is emptied, because one empty condition leaves no
                        // song that meets every condition.
                        boolean conditionUnmatched = false;
                        for (Label label : labels) {
                            if (conditionUnmatched) break;

                            if (label.getLabel_type() == 0) {//普通标签
                                if (label.isSelect()) {
                                    labelInfos.add(label);
                                    ArrayList<String> labelSong = new ArrayList<>();

                                    // Children of the play-count type are told apart by label_id
                                    // offset from parent*100. With the seeded ids, 100 selects
                                    // songs with a play count of 0, 101 a count from 1 to 4, and
                                    // 102 a count of 5 or more.
                                    if (label.getParent_id() == 1) {//长期标签，直接从数据库所有音乐中筛选
                                        ArrayList<Song> songs = new ArrayList<>();
                                        if (label.getLabel_id() == label.getParent_id() * 100) {//未听过
                                            songs = IndexActivity.dbHelper.queryCountMusic("play_count = 0");
                                        }
                                        if (label.getLabel_id() == label.getParent_id() * 100 + 1) {//5次以内
                                            songs = IndexActivity.dbHelper.queryCountMusic("play_count < 5 AND play_count > 0");
                                        }
                                        if (label.getLabel_id() == label.getParent_id() * 100 + 2) {//常听
                                            songs = IndexActivity.dbHelper.queryCountMusic("play_count >= 5");
                                        }
                                        if (songs != null && !songs.isEmpty()) {
                                            for (Song song : songs) {
                                                song.setLabel_id(label.getLabel_id());
                                                song.setLevel(label.getCurrentValue());
                                                labelSong.add(song.song + song.singer);
                                                if (!allMusic.contains(song.song + song.singer)) {
                                                    allMusic.add(song.song + song.singer);
                                                    allMusics.add(song);
                                                }
                                                //添加到相对应的歌单里面
                                                matchList.add(song);
                                            }
                                            labelSongs.add(labelSong);
                                        } else {
                                            conditionUnmatched = true;
                                        }
                                    } else if (label.getParent_id() == 300) {
                                        ArrayList<Song> songs = new ArrayList<>();
                                        int isSetLabel = 0;
                                        if (label.getLabel_id() == label.getParent_id() * 100 + 1) {//已设置
                                            isSetLabel = 1;
                                        }

                                        songs = IndexActivity.dbHelper.queryCountMusic("is_set_label = " + isSetLabel);
                                        if (songs != null && !songs.isEmpty()) {
                                            for (Song song : songs) {
                                                song.setLabel_id(label.getLabel_id());
                                                song.setLevel(label.getCurrentValue());
                                                labelSong.add(song.song + song.singer);
                                                if (!allMusic.contains(song.song + song.singer)) {
                                                    allMusic.add(song.song + song.singer);
                                                    allMusics.add(song);
                                                }
                                                //添加到相对应的歌单里面
                                                matchList.add(song);
                                            }
                                            labelSongs.add(labelSong);
                                        } else {
                                            conditionUnmatched = true;
                                        }
                                    } else if (label.getParent_id() == 200) {
                                        ArrayList<Song> songs = new ArrayList<>();
                                        String sql = label.getLabel_id() == label.getParent_id() * 100 ? " path IS NULL or path = '' " : " path IS NOT NULL and  path !='' ";

                                        songs = IndexActivity.dbHelper.queryCountMusic(sql);
                                        if (songs != null && !songs.isEmpty()) {
                                            for (Song song : songs) {
                                                song.setLabel_id(label.getLabel_id());
                                                song.setLevel(label.getCurrentValue());
                                                labelSong.add(song.song + song.singer);
                                                if (!allMusic.contains(song.song + song.singer)) {
                                                    allMusic.add(song.song + song.singer);
                                                    allMusics.add(song);
                                                }
                                                //添加到相对应的歌单里面
                                                matchList.add(song);
                                            }
                                            labelSongs.add(labelSong);
                                        } else {
                                            conditionUnmatched = true;
                                        }
                                    } else {//短期标签，根据label_id筛选
                                        ArrayList<Song> songs = IndexActivity.dbHelper.queryLabelMusic(label.getLabel_id());
                                        if (songs != null && !songs.isEmpty()) {
                                            for (Song song : songs) {
                                                song.setIsSetLabel(1);
                                                song.setLabel_id(label.getLabel_id());
                                                labelSong.add(song.song + song.singer);
                                                if (!allMusic.contains(song.song + song.singer)) {
                                                    allMusic.add(song.song + song.singer);
                                                    allMusics.add(song);
                                                }
                                                //添加到相对应的歌单里面
                                                matchList.add(song);
                                            }

                                            labelSongs.add(labelSong);
                                        } else {
                                            conditionUnmatched = true;
                                        }
                                    }
                                }
                            } else {
                                // A slider takes part only when its value is above 0.
                                if (label.getCurrentValue() > 0 ) {
                                    if (label.getParent_id() == 1 ) {//播放次数
                                        ArrayList<Song> songs = new ArrayList<>();

                                        ArrayList<String> labelSong = new ArrayList<>();
                                        // A play-count slider value v selects songs played exactly
                                        // v-1 times, except that 51 selects every count above 49.
                                        // For example, 1 selects unplayed songs and 6 selects
                                        // songs played five times.
                                        if (label.getCurrentValue() - 1 == 50) {
                                            songs = IndexActivity.dbHelper.queryCountMusic("play_count > 49");
                                        } else {
                                            songs = IndexActivity.dbHelper.queryCountMusic("play_count = " + (label.getCurrentValue() - 1));
                                        }
                                        if (songs != null && !songs.isEmpty()) {
                                            for (Song song : songs) {
                                                song.setLabel_id(label.getLabel_id());
                                                song.setLevel(label.getCurrentValue());
                                                labelSong.add(song.song + song.singer);
                                                if (!allMusic.contains(song.song + song.singer)) {
                                                    allMusic.add(song.song + song.singer);
                                                    allMusics.add(song);
                                                }

                                                song.isSetLabel = 1;
                                                //添加到相对应的歌单里面
                                                matchList.add(song);
                                            }

                                            labelSongs.add(labelSong);
                                        } else {
                                            conditionUnmatched = true;
                                        }
                                    } else {
                                        // Other sliders match songs stored for this label at the
                                        // chosen value. Here a song goes into matchList only the
                                        // first time its key appears in allMusic.
                                        labelInfos.add(label);
                                        ArrayList<String> labelSong = new ArrayList<>();
                                        ArrayList<Song> songs = IndexActivity.dbHelper.querySeekLabelMusic(label.getLabel_id(), label.getCurrentValue());
                                        if (songs != null && !songs.isEmpty()) {
                                            //添加到相对应的歌单里面
                                            for (Song song : songs) {
                                                song.setLabel_id(label.getLabel_id());
                                                labelSong.add(song.song + song.singer);
                                                if (!allMusic.contains(song.song + song.singer)) {
                                                    allMusic.add(song.song + song.singer);
                                                    allMusics.add(song);
                                                    song.setIsSetLabel(1);
                                                    //添加到相对应的歌单里面
                                                    matchList.add(song);
                                                }
                                            }
                                            labelSongs.add(labelSong);
                                        } else {
                                            conditionUnmatched = true;
                                        }
                                    }
                                }
                            }
                        }

                        // 将符合所有筛选条件的音乐添加到歌单里面
                        if (conditionUnmatched) {
                            //没有满足筛选条件的音乐  清空歌单
                            matchList.clear();
                        }
                        // With more than one counted condition the per-condition key lists are
                        // intersected with retainAll, which changes the first list in place. Every
                        // song in allMusics whose key survives is then added. For example, {A,B,C}
                        // and {B,C,D} leave {B,C}, and an empty result stops the loop early.
                        if (siftConditionCount > 1 && matchList.size() > 0) {
                            matchList.clear();
                            ArrayList<String> commonElements = labelSongs.get(0);
                            for (int i = 1; i < labelSongs.size(); i++) {
                                commonElements.retainAll(labelSongs.get(i));
                                if (commonElements.isEmpty()) {
                                    break;
                                }
                            }

                            for (String musicName : commonElements) {
                                for (Song song : allMusics) {
                                    if ((song.song + song.singer).equals(musicName)) {
                                        song.setIsSetLabel(1);
                                        matchList.add(song);
                                    }
                                }
                            }
                        }

                        // removeSeek is false for a filtered result. labelInfos lists the selected
                        // normal labels and the non-play-count sliders that took part.
                        if (onUpdateMusicListListener != null) {
                            onUpdateMusicListListener.onUpdate(matchList, false, labelInfos);
                        }
                    }).start();
                } else {
                    // With no active condition the listener receives an empty list, removeSeek
                    // true and an empty labelInfos list, all on the calling thread.
                    if (onUpdateMusicListListener != null) {
                        onUpdateMusicListListener.onUpdate(matchList, true, labelInfos);
                    }
                }
            }
        } else {
            // Only labels with a positive getId are written. A slider above 0 is inserted with its
            // value, and a selected normal label is linked. Any other label is unlinked when the
            // database shows a link, so clearing a label here removes it from the song.
            if (mSong != null) {
                boolean isSetLabel = false;
                for (LabelType labelType : allLabels) {
                    for (Label label : labelType.getChildren()) {
                        if (label.getId() > 0) {
                            if (label.getLabel_type() == 1) {
                                if (label.getCurrentValue() > 0) {
                                    IndexActivity.dbHelper.insertSeekLabelMusic(label.getLabel_id(), label.getCurrentValue(), mSong);
                                    isSetLabel = true;
                                } else {
                                    if (IndexActivity.dbHelper.queryLabelHasSong(label.getLabel_id(), mSong)) {
                                        IndexActivity.dbHelper.deleteLabelMusic(label.getLabel_id(), mSong);
                                    }
                                }
                            } else {
                                if (label.isSelect()) {
                                    IndexActivity.dbHelper.insertLabelMusic(label.getLabel_id(), mSong);
                                    isSetLabel = true;
                                } else {
                                    if (IndexActivity.dbHelper.queryLabelHasSong(label.getLabel_id(), mSong)) {
                                        IndexActivity.dbHelper.deleteLabelMusic(label.getLabel_id(), mSong);
                                    }
                                }
                            }
                        }
                    }
                }
                // The song's flag becomes 1 when at least one label was written and 0 otherwise.
                // The flag is saved, then copied onto every entry of IndexActivity.mAllMusicList
                // with the same id so the in-memory list matches the database.
                mSong.setIsSetLabel(isSetLabel ? 1 : 0);
                IndexActivity.dbHelper.updateSong(mSong);
                for (Song song : IndexActivity.mAllMusicList) {
                    if (song.id == mSong.id) {
                        song.isSetLabel = isSetLabel ? 1 : 0;
                    }
                }

                // A null list tells the receiver that this was a tag-mode save rather than a
                // search or filter result.
                if (onUpdateMusicListListener != null) {
                    onUpdateMusicListListener.onUpdate(null, false, null);
                }
            }
        }
        dismiss();
    }

    /**
     * Each search gets a new searchedSongs list, filled on a worker thread and handed to the
     * listener, so a later search neither clears nor adds to an earlier one's list. An empty name
     * sends nothing, but the field is still cleared.
     */
    private void searchSongs(String name) {
        searchedSongs = new ArrayList<>();
        if (!name.isEmpty()) {
            ArrayList<Song> found = searchedSongs;
            new Thread(() -> {
                ArrayList<Song> songs = IndexActivity.dbHelper.queryAllMusicWithName(name);
                if (songs != null && songs.size() > 0) {
                    found.addAll(songs);
                }
                if (onUpdateMusicListListener != null) {
                    onUpdateMusicListListener.onUpdate(found, false, null);
                }
            }).start();
        }
        // The search box is cleared at once, while the worker thread still uses the name it
        // received as an argument.
        binding.etSearch.setText("");
    }

    /**
     * HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Both storage permissions are requested together, and subscribe receives one granted flag for
     * them. The import/export dialog opens only on true; otherwise a short toast is shown.
     */
    private void permissionRequest() {
        IndexActivity.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // Choice 0 sends 0, meaning export, to onIOClickListener. Any other choice sends
                // 1, meaning import. The listener is expected to obtain a document and call output
                // or parseJson.
                IODialog ioDialog = new IODialog(mContext, which -> {
                    if (which == 0) {//导出
                        if (onIOClickListener != null) {
                            onIOClickListener.onIOClick(0);
                        }
                    } else {
                        if (onIOClickListener != null) {
                            onIOClickListener.onIOClick(1);
                        }
                    }
                });
                ioDialog.show();
            } else {
                ToastUtils.showShortToast(mContext, "未授权");
            }
        });
    }

    /**
     * 输出
     */
    public void output(Uri uri) {
        // Builds the export document: the stored info string, or an empty string when there is
        // none, plus one entry per type with its fields and labels. Each label carries the songs
        // linked to it. An exception while building a type drops just that type. A failing song
        // query leaves that label's song array empty. The finished object is written to uri by
        // alterDocument.
        JSONObject saveObject = new JSONObject();
        String info = IndexActivity.dbHelper.queryInfo();
        if (info == null) {
            info = "";
        }

        JSONArray jsonArray = new JSONArray();
        for (LabelType labelType : allLabels) {
            // Only types with an id above 1 are written, which leaves out the seeded play-count
            // type and anything numbered below it.
            if (labelType.getId() > 1) {
                try {
                    JSONObject typeJson = new JSONObject();
                    typeJson.put("id", labelType.getId());
                    typeJson.put("type", labelType.getType());
                    typeJson.put("typeName", labelType.getType_name());
                    typeJson.put("sortNum", labelType.getSortNum());
                    JSONArray labels = new JSONArray();
                    for (Label label : labelType.getChildren()) {
                        JSONObject labelJson = new JSONObject();
                        try {
                            labelJson.put("label_id", label.getLabel_id());
                            labelJson.put("label_type", label.getLabel_type());
                            labelJson.put("max_value", label.getMax_value());
                            labelJson.put("parent_id", label.getParent_id());
                            labelJson.put("has_children", label.getHas_children());
                            labelJson.put("label_name", label.getLabel_name());
                            labelJson.put("original_id", label.getOriginal_id());
                            labelJson.put("song_count", label.getSong_count());
                            labelJson.put("sortNum", label.getSortNum());
                            JSONArray songData = new JSONArray();
                            try {
                                // Songs are read through queryLabelMusic for every label, sliders
                                // included. Each song's level and play count are written as
                                // stored, which is how parseJson later restores slider levels.
                                ArrayList<Song> songs = IndexActivity.dbHelper.queryLabelMusic(label.getLabel_id());
                                if (songs != null && !songs.isEmpty()) {
                                    for (Song song : songs) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("song", song.getSong());
                                        jsonObject.put("singer", song.getSinger());
                                        jsonObject.put("level", song.getLevel());
                                        jsonObject.put("play_count", song.getPlay_count());
                                        songData.put(jsonObject);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            labelJson.put("songs", songData);
                            labels.put(labelJson);
                        } catch (JSONException e) {
                            // Wrapped as a RuntimeException so that the catch around the whole
                            // type drops that type and the export carries on with the next one.
                            throw new RuntimeException(e);
                        }
                    }
                    typeJson.put("labels", labels);
                    jsonArray.put(typeJson);
                } catch (Exception e) {
                }
            }
        }
        // Any failure putting the two top-level fields or writing the document is caught here
        // without a toast, whereas alterDocument reports its own I/O failures.
        try {
            saveObject.put("info", info);
            saveObject.put("labelTypes", jsonArray);
            alterDocument(uri, saveObject);
        } catch (Exception e) {
        }
    }

    private void alterDocument(Uri uri, JSONObject saveObject) {
        // "w" opens the document for writing. String.getBytes() uses the platform default charset,
        // which is UTF-8 on Android. A failed write still closes the stream and the descriptor.
        try (ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(uri, "w");
             FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor())) {
            fileOutputStream.write(saveObject.toString().getBytes());
            fileOutputStream.close();
            pfd.close();
            ToastUtils.showShortToast(mContext, "导出成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(mContext, "导出出错");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(mContext, "导出出错");
        }
    }

    /**
     * Invoked by sureClick in sift mode only, before the name search or label filter begins.
     */
    public interface OnSureClickListener {
        void onSureClick();
    }

    @Override
    public void refreshInnerRecyclerView(int position) {

    }

    /**
     * Called from updateAdapter, and by parseJson with the listener passed to it: from its second
     * worker thread after an import, or directly when the file has no types.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }

    /**
     * Receives sift results from sureClick and searchSongs, and a null list from a tag-mode save.
     * Calls from the filter and the name search arrive on worker threads.
     */
    public interface OnUpdateMusicListListener {
        /**
         * 音乐更新
         */
        void onUpdate(ArrayList<Song> musicList, boolean removeSeek, ArrayList<Label> labelInfos);
    }

    public interface OnIOClickListener {
        /**
         * 导入、导出 第一个参数  1：导入  0：导出
         */
        void onIOClick(int type);
    }

    /**
     * Imports a document written by output. Null or empty data returns at once. Otherwise the info
     * string is stored, and if the file lists any types, every type and label is deleted and
     * rebuilt from the file. Each listed song is found or created and linked to its label, and the
     * collected song keys then reset the label-set flag on the stored songs and on
     * IndexActivity.mAllMusicList. The onUpdateListener argument, not the field, is the one
     * called.
     */
    public void parseJson(String data, OnUpdateListener onUpdateListener) throws JSONException {
        if (data == null || data.length() <= 0) {
            return;
        }
        JSONObject json = new JSONObject(data);
        // getString and getJSONArray throw JSONException when a key is missing. The info is stored
        // before the types are read, so a file that fails later has still replaced the info.
        String info = json.getString("info");
        IndexActivity.dbHelper.insertInfo(info);
        JSONArray labelTypes = json.getJSONArray("labelTypes");
        // Existing types and labels are deleted only when the file has at least one type, so an
        // empty type array leaves the current tree in place.
        if (labelTypes.length() > 0) {
            ArrayList<String> labeledSongKeys = new ArrayList<>();
            IndexActivity.dbHelper.deleteAllLabelType();
            IndexActivity.dbHelper.deleteAllLabel();
            // Files never hold the play-count type (output skips id 1), so it is put back as seeded.
            IndexActivity.dbHelper.insertLabelType(new LabelType(1, "播放次数", "1", 1));
            String[] playCounts = {"未听过", "5次以内", "常听"};
            for (int i = 0; i < playCounts.length; i++) {
                // The three play-count labels get ids 100 to 102 and sort numbers 1 to 3, the ids
                // that sureClick's play-count branch and the seeded tree use.
                IndexActivity.dbHelper.insertLabel(100 + i, 0, 0, 1, 0, playCounts[i], -1, i + 1);
            }
            for (int i = 0; i < labelTypes.length(); i++) {
                JSONObject typeJson = (JSONObject) labelTypes.get(i);
                JSONArray labels = typeJson.getJSONArray("labels");
                // The type keeps the file's id, name, type code and sort number, so ids stay the
                // same across an export and import.
                LabelType labelType = new LabelType(typeJson.getInt("id"), typeJson.getString("typeName"), typeJson.getString("type"), typeJson.getInt("sortNum"));
                IndexActivity.dbHelper.insertLabelType(labelType);
                for (int i1 = 0; i1 < labels.length(); i1++) {
                    JSONObject labelJson = (JSONObject) labels.get(i1);
                    // 导出时写入的是 sortNum，兼容 sort_num
                    int labelSortNum = labelJson.has("sortNum") ? labelJson.getInt("sortNum") : labelJson.getInt("sort_num");
                    // The original id is always stored as -1, and the file's original_id and
                    // song_count are not read back.
                    IndexActivity.dbHelper.insertLabel(labelJson.getInt("label_id"), labelJson.getInt("label_type"), labelJson.getInt("max_value"), labelJson.getInt("parent_id"), labelJson.getInt("has_children"), labelJson.getString("label_name"), -1, labelSortNum);
                    JSONArray songs = labelJson.getJSONArray("songs");
                    if (songs.length() > 0) {
                        for (int j = 0; j < songs.length(); j++) {
                            JSONObject songJson = songs.getJSONObject(j);
                            // Songs are matched by song and singer. An unknown song is created
                            // with a nanoTime song id, read back (insertMusic trims the singer)
                            // and linked to the label like a known one.
                            ArrayList<Song> storedSongs = IndexActivity.dbHelper.queryMusic(songJson.getString("song"), songJson.getString("singer"));
                            if (storedSongs == null || storedSongs.size() <= 0) {
                                Song song = new Song();
                                song.setSong(songJson.getString("song"));
                                song.setSinger(songJson.getString("singer"));
                                song.setSongId(System.nanoTime());
                                IndexActivity.dbHelper.insertMusic(song);
                                storedSongs = IndexActivity.dbHelper.queryMusic(song.getSong(), song.getSinger().trim());
                            }
                            // The key joins the stored song and singer with "#~" so that the
                            // threads below can split it back into two parts. Only keys that split
                            // into exactly two parts are compared there. A key is added once even
                            // when several labels link the same song.
                            StringBuilder key = new StringBuilder(storedSongs.get(0).song);
                            key.append("#~");
                            key.append(storedSongs.get(0).singer);
                            if (!labeledSongKeys.contains(key.toString())) {
                                labeledSongKeys.add(key.toString());
                            }
                            // Only slider labels take the file's level before linking; a normal
                            // label links the stored song with its existing level.
                            if (labelJson.getInt("label_type") == 1) {
                                storedSongs.get(0).setLevel(songJson.getInt("level"));
                            }
                            IndexActivity.dbHelper.insertLabelMusic(labelJson.getInt("label_id"), storedSongs.get(0));
                        }
                    }
                }
            }
            // Every stored song is reset to 0 and set to 1 when its song and singer match a
            // collected key, then saved. Any exception ends the pass silently. This thread and the
            // next run with no order between them.
            new Thread(() -> {
                try {
                    List<Song> songs = IndexActivity.dbHelper.queryAllMusic();
                    for (Song song : songs) {
                        song.isSetLabel = 0;
                        for (String key : labeledSongKeys) {
                            String[] split = key.split("#~");
                            if (split.length == 2) {
                                String name = split[0];
                                String singer = split[1];
                                if (song.song.equals(name) && song.singer.equals(singer)) {
                                    song.isSetLabel = 1;
                                }
                            }
                        }
                        IndexActivity.dbHelper.updateSong(song);
                    }
                } catch (Exception e) {
                }
            }).start();

            // Applies the same flag rule to IndexActivity.mAllMusicList and then calls the
            // onUpdateListener argument from this worker thread. An exception in the loop is
            // swallowed, and the listener still fires.
            new Thread(() -> {
                try {
                    for (Song song : IndexActivity.mAllMusicList) {
                        song.isSetLabel = 0;
                        for (String key : labeledSongKeys) {
                            String[] split = key.split("#~");
                            if (split.length == 2) {
                                String name = split[0];
                                String singer = split[1];
                                if (song.song.equals(name) && song.singer.equals(singer)) {
                                    song.isSetLabel = 1;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate();
                }
            }).start();

            // Runs on the calling thread right after the threads start, so the popup shows the
            // imported tree while the label-set flags may still be being rewritten. setSong then
            // re-marks the current song from the new links.
            updateLabelList();
            setSong(mSong);
        } else if (onUpdateListener != null) {
            // A file without types keeps the labels; the listener still ends the import.
            onUpdateListener.onUpdate();
        }
    }
}

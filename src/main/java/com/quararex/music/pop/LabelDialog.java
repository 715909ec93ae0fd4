/*
 * Shows a full-screen popup where the user either picks one label from a grid or types a new one,
 * then saves. Labels form a two-level tree stored flat: a parent row has parent_id equal to its
 * own id, and each child row carries its parent's id. On first use the database table is seeded
 * from the built-in category map; after that, the stored rows are shown. Tapping a label and
 * typing text exclude each other, and on save the OnSaveLabelListener gets either the typed text
 * or the chosen label with its parent.
 */
package com.quararex.music.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quararex.music.R;
import com.quararex.music.adapter.LabelAddAdapter;
import com.quararex.music.databinding.DialogLabelBinding;
import com.quararex.music.model.OriginalLabel;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe:标签对话框
 */
public class LabelDialog extends PopupWindow {
    private LabelAddAdapter labelAdapter;
    private DialogLabelBinding binding;

    //标签数据，有层级关系的
    private HashMap<String, ArrayList<String>> labelsMap = new HashMap<>();
    /**
     * Each of its three categories maps to the strings "1" through "10".
     */
    private HashMap<String, ArrayList<String>> labelsSeekMap = new HashMap<>();
    private ArrayList<String> labels = new ArrayList<>();

    //标签数据，扁平化的集合如下
    private ArrayList<OriginalLabel> originalLabels = new ArrayList<>();
    //用户输入的标签
    private String inputLabel = "";
    //选中的条目
    private int selectPosition = -1;
    //是否有子类
    private boolean hasChildren = false;

    //保存监听
    public interface OnSaveLabelListener {
        /**
         * parent and child are null when inputLabel is used, and inputLabel is "" when a grid
         * label was chosen.
         */
        void onSave(OriginalLabel parent, OriginalLabel child, String inputLabel, boolean hasChildren);
    }

    private OnSaveLabelListener onSaveLabelListener;

    public void setOnSaveLabelListener(OnSaveLabelListener listener) {
        onSaveLabelListener = listener;
    }

    public LabelDialog(Context context) {
        super(context);
        binding = DialogLabelBinding.inflate(LayoutInflater.from(context), null, false);

        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //动画
        setAnimationStyle(R.style.take_photo_anim);

        //初始化标签数据
        ArrayList<String> qulist = new ArrayList<>();
        qulist.add("男声");
        qulist.add("女声");
        qulist.add("纯音乐");
        labelsMap.put("曲种", qulist);
        ArrayList<String> jzlist = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            jzlist.add("" + i);
        }
        labelsSeekMap.put("节奏速度", jzlist);
        ArrayList<String> xdlist = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            xdlist.add("" + i);
        }
        labelsSeekMap.put("兴奋", xdlist);
        ArrayList<String> bshlist = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            bshlist.add("" + i);
        }
        labelsSeekMap.put("悲伤", bshlist);
        ArrayList<String> ysList = new ArrayList<>();
        ysList.add("国语");
        ysList.add("粤语");
        ysList.add("闽南语");
        ysList.add("英语");
        ysList.add("日语");
        ysList.add("韩语");
        ysList.add("俄语");
        ysList.add("法语");
        ysList.add("德语");
        labelsMap.put("语种", ysList);

        ArrayList<String> elist = new ArrayList<>();
        elist.add("a");
        elist.add("u");
        elist.add("o");
        elist.add("ou");
        elist.add("e");
        labelsMap.put("尾音", elist);
        ArrayList<String> cjlist = new ArrayList<>();
        cjlist.add("草原");
        cjlist.add("大海");
        cjlist.add("人生");
        labelsMap.put("场景", cjlist);
        ArrayList<String> lxlist = new ArrayList<>();
        lxlist.add("亲情");
        lxlist.add("友情");
        lxlist.add("爱情");
        lxlist.add("爱国");
        lxlist.add("搞笑");
        lxlist.add("温馨");
        lxlist.add("自由");
        lxlist.add("励志");
        labelsMap.put("类型", lxlist);

        //每次进入先查询标签数据
        IndexActivity.dbHelper.createOriginalLabelTable();
        ArrayList<OriginalLabel> storedLabels = IndexActivity.dbHelper.queryOriginalLabel();
        //需要父类id集合
        ArrayList<Integer> parentIds = new ArrayList<>();
        //如果一条也没有查询到，那么执行插入
        if (storedLabels.isEmpty()) {
            labels.clear();
            // The seeding order follows HashMap key order, which Java does not specify, so parent
            // ids are not tied to any particular category.
            labels.addAll(labelsMap.keySet());

            // Ids are consecutive from 1, with each parent followed by its children. If the first
            // parent has 3 children, it gets id 1, the children get 2, 3 and 4, and the next
            // parent gets 5.
            int parentId = 1;
            for (int i = 0; i < labels.size(); i++) {
                parentIds.add(parentId);
                String parentStr = labels.get(i);
                OriginalLabel originalLabel = new OriginalLabel();
                originalLabel.setId(parentId);
                // A parent points at itself, which is how the stored branch below and the save
                // handler recognise parents.
                originalLabel.setParent_id(parentId);
                originalLabel.setLabel_name(parentStr);
                originalLabels.add(originalLabel);
                IndexActivity.dbHelper.insertOriginalLabel(parentId, parentStr, parentId);
                ArrayList<String> childs = labelsMap.get(parentStr);
                //子类id紧接在父类id之后
                int childId = parentId;
                for (int j = 0; j < childs.size(); j++) {
                    childId++;
                    String childStr = childs.get(j);
                    OriginalLabel childLabel = new OriginalLabel();
                    childLabel.setId(childId);
                    childLabel.setParent_id(parentId);
                    childLabel.setLabel_name(childStr);
                    originalLabels.add(childLabel);
                    IndexActivity.dbHelper.insertOriginalLabel(parentId, childStr, childId);
                }
                // Moves past the last child id so the next parent continues the numbering without
                // a gap.
                parentId = childId + 1;
            }
        } else {
            for (OriginalLabel label : storedLabels) {
                //父id的集合
                if (label.getParent_id() == label.getId()) {
                    // Parents are found by the self-reference rule, since stored rows carry no
                    // other marker.
                    parentIds.add(label.getId());
                }
            }
            originalLabels.addAll(storedLabels);
        }


        labelAdapter = new LabelAddAdapter(context, originalLabels);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //如果是父类，那么占用三个位置
                if (parentIds.contains(position + 1)) {
                    return 3;
                }
                return 1;
            }
        });
        binding.rvLabel.setLayoutManager(gridLayoutManager);
        binding.rvLabel.setAdapter(labelAdapter);

        labelAdapter.setOnLabelClickListener(new LabelAddAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(int position) {
                for (int i = 0; i < originalLabels.size(); i++) {
                    // Keeps a single selection: every other label is unselected and the tapped one
                    // is selected.
                    originalLabels.get(i).setSelect(i == position);
                }

                labelAdapter.notifyDataSetChanged();

                selectPosition = position;
            }
        });

        binding.cbParent.setOnCheckedChangeListener((buttonView, isChecked) -> hasChildren = isChecked);

        //点击取消
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //用户输入内容监听
        binding.etLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text clears the grid selection, so typed text and a tapped label
                // are never both active.
                if (s.length() > 0) {
                    for (int i = 0; i < originalLabels.size(); i++) {
                        originalLabels.get(i).setSelect(false);
                    }

                    //取消选择
                    selectPosition = -1;
                    //更新
                    labelAdapter.notifyDataSetChanged();
                }

                //获取内容
                inputLabel = s.toString();
            }
        });

        //保存
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaveLabelListener != null) {
                    // Typed text takes priority over any grid selection.
                    if (inputLabel.length() > 0) {
                        //如果输入框有内容，那么取输入框中的内容
                        onSaveLabelListener.onSave(null, null, inputLabel, hasChildren);
                    } else {
                        //如果输入框没有内容，那么判断是否选择的内容
                        if (selectPosition == -1) {
                            ToastUtils.showShortToast(context, "请选择一个标签，或手动输入后保存");
                        } else {
                            //点击了哪一个按钮
                            OriginalLabel label = originalLabels.get(selectPosition);
                            OriginalLabel parent = null;
                            // The parent is found by matching the selected label's parent_id. When
                            // a parent label itself is selected, it matches its own id, so parent
                            // and child are the same object.
                            for (OriginalLabel originalLabel : originalLabels) {
                                //如果是该条目的父类
                                if (originalLabel.getId() == label.getParent_id()) {
                                    parent = originalLabel;
                                }
                            }
                            onSaveLabelListener.onSave(parent, label, "", hasChildren);
                        }
                    }
                }
            }
        });

    }
}

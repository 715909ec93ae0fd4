/*
 * Shows a full-screen popup of labels in a three-column grid for picking filter labels. The
 * constructor reads labels through IndexActivity.dbHelper and builds one flat list. Labels with no
 * parent come first, then each parent that has children, followed by those children. Taps toggle a
 * label's select flag, reset clears every flag, and confirm passes the selected labels, if any, to
 * the listener and closes.
 */
package com.quararex.music.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quararex.music.R;
import com.quararex.music.adapter.LabelSiftAdapter;
import com.quararex.music.databinding.DialogLabelSiftBinding;
import com.quararex.music.model.Label;
import com.quararex.music.ui.IndexActivity;

import java.util.ArrayList;

/**
 * 标签筛选弹出框
 */
public class SiftDialog extends PopupWindow {
    private DialogLabelSiftBinding binding;

    /**
     * Flat list shared by the adapter, the span lookup and the click handlers; each grid position
     * is an index into it.
     */
    private ArrayList<Label> labels;
    private LabelSiftAdapter labelSiftAdapter;

    private OnSiftClickListener onSiftClickListener;

    public SiftDialog(Context context) {
        super(context);
        labels = new ArrayList<>();
        binding = DialogLabelSiftBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.take_photo_anim);
        ArrayList<Label> siftLabels = new ArrayList<>();
        ArrayList<Label> parentLabels = new ArrayList<>();
        ArrayList<Integer> parentIds = new ArrayList<>();
        // Each label from queryAllChildrenLabel is split by whether it has a parent. Parents are
        // gathered once each, with their ids used to skip repeats, so children A and B of parent P
        // yield P only once.
        ArrayList<Label> allChildrenLabel = IndexActivity.dbHelper.queryAllChildrenLabel();
        for (int i = 0; i < allChildrenLabel.size(); i++) {
            Label label = allChildrenLabel.get(i);
            Label parent = IndexActivity.dbHelper.queryParentLabel(label);
            if (parent != null) {//子标签
                if (!parentIds.contains(parent.getId())) {
                    parentIds.add(parent.getId());
                    parentLabels.add(parent);
                }
            } else {//单个标签
                labels.add(label);
            }
        }
        // For each gathered parent, its children are queried again by parent id; the parent and
        // then its children are added only when that query returns at least one label.
        if (!parentLabels.isEmpty()) {
            //把父标签的子标签查出来
            for (int i = 0; i < parentLabels.size(); i++) {
                Label parent = parentLabels.get(i);
                ArrayList<Label> children = IndexActivity.dbHelper.queryChildrenLabel(String.valueOf(parent.getId()));
                if (children.size() > 0) {
                    labels.add(parent);
                    labels.addAll(children);
                }
            }
        }

        labelSiftAdapter = new LabelSiftAdapter(context, labels);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);//设置跨度
        // Entries whose has_children equals 1 take all three columns, so each parent heads its own
        // row and the labels after it fill rows three at a time.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (labels.get(position).getHas_children() == 1) {//如果这个位置是父
                    return 3;//占满一行
                } else {//不是父
                    return 1;//占一个位置
                }
            }
        });
        binding.rvLabel.setLayoutManager(gridLayoutManager);
        binding.rvLabel.setAdapter(labelSiftAdapter);
        labelSiftAdapter.setOnLabelClickListener(new LabelSiftAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(int position) {
                Label label = labels.get(position);
                // Every position toggles, so parents can be selected as well as children.
                label.setSelect(!label.isSelect());
                // notifyDataSetChanged redraws the whole grid even though only one label changed.
                labelSiftAdapter.notifyDataSetChanged();
            }
        });

        initListener();
    }

    private void initListener() {
        binding.tvReset.setOnClickListener(view -> {
            for (Label label : labels) {
                label.setSelect(false);
            }
            labelSiftAdapter.notifyDataSetChanged();
        });
        binding.ivClose.setOnClickListener(view -> dismiss());
        binding.tvSure.setOnClickListener(view -> {
            ArrayList<Label> selectLabels = new ArrayList<>();
            // Selected entries are gathered in list order, parents included.
            for (Label label : labels) {
                if (label.isSelect()) {
                    selectLabels.add(label);
                }
            }
            // With nothing selected the listener is not called, but the popup still closes.
            if (!selectLabels.isEmpty()) {
                if (null != onSiftClickListener) {
                    onSiftClickListener.onSift(selectLabels);
                }
            }
            dismiss();
        });

    }

    /**
     * Register this before confirm is tapped; without a listener, confirm only closes the popup.
     */
    public void setOnSiftClickListener(OnSiftClickListener onSiftClickListener) {
        this.onSiftClickListener = onSiftClickListener;
    }

    public interface OnSiftClickListener {
        void onSift(ArrayList<Label> labels);
    }
}

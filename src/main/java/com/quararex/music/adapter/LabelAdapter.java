/*
 * Shows a list of labels in a RecyclerView, each row with a name, a checkbox and an edit icon.
 * setEdit toggles whether the checkbox and icon appear; when isMainActivity is set, they stay
 * hidden for the first five rows regardless. A checkbox change writes the selection straight back
 * into the list before telling the listener, so the constructor's list also holds the selection
 * state. Item and edit clicks only report the adapter position.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.databinding.ItemLabelBinding;
import com.quararex.music.model.Label;

import java.util.List;

/**
 * 标签 Adapter
 *
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    private Context mContext;
    private List<Label> mData;
    /**
     * Starts false, so the checkbox and edit icon stay hidden until setEdit(true, ...) is called.
     */
    private boolean isEdit = false;
    private boolean isMainActivity = true;
    private OnItemClickListener onItemClickListener;
    private OnCheckChangedListener onCheckChangedListener;
    private OnEditClickListener onEditClickListener;

    /**
     * The list is kept by reference, so the caller's changes appear only after a notify call.
     */
    public LabelAdapter(Context context, List<Label> labels) {
        this.mContext = context;
        this.mData = labels;
    }

    /**
     * 设置编辑状态 是否显示选择
     *
     * @param edit 是否可编辑
     * @param isMainActivity 是否在主页面
     */
    public void setEdit(boolean edit,boolean isMainActivity) {
        isEdit = edit;
        this.isMainActivity = isMainActivity;
        // A full refresh is needed because the visibility of every visible row's controls depends
        // on these two flags.
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLabelBinding binding = ItemLabelBinding.inflate(LayoutInflater.from(mContext), parent, false);
        LabelViewHolder holder = new LabelViewHolder(binding);
        //条目点击
        holder.mBinding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time so it reflects the row's current place, and
                // it can be NO_POSITION (-1) during a layout change.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        //CheckBox的选择状态变化监听
        holder.mBinding.cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Binding calls setChecked, which runs this listener when the box state changes, so
            // onCheckChanged can fire while rows are bound, not only on taps.
            mData.get(holder.getAdapterPosition()).setSelect(isChecked);
            if (onCheckChangedListener != null) {
                onCheckChangedListener.onCheckChanged(holder.getAdapterPosition(), isChecked);
            }
        });
        //编辑按钮的点击事件
        holder.mBinding.ivEdit.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onEditClickListener != null) {
                onEditClickListener.onEditClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        // Each branch sets both visibilities explicitly because holders are recycled and would
        // otherwise keep a previous row's state.
        Label label = mData.get(position);
        //MainActivity中的标签，前5个条目默认不需要显示编辑的 CheckBox
        if (isMainActivity){
            // Example: in main mode, rows 0 to 4 never show the controls, while row 5 and later
            // follow isEdit.
            if (position > 4){
                //编辑状态下才显示
                holder.mBinding.cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                holder.mBinding.ivEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            }else {
                holder.mBinding.cb.setVisibility(View.GONE);
                holder.mBinding.ivEdit.setVisibility(View.GONE);
            }

        }else {
            //编辑状态下才显示
            holder.mBinding.cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            holder.mBinding.ivEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
        //标签
        holder.mBinding.tvLabel.setText(label.getLabel_name());
        //将 item 显示为选中还是未选中
        holder.mBinding.cb.setChecked(label.isSelect());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(int pos, boolean isCheck);
    }


    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        void onEditClick(int position);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


    class LabelViewHolder extends RecyclerView.ViewHolder {

        public ItemLabelBinding mBinding;

        public LabelViewHolder(ItemLabelBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

}

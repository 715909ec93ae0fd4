/*
 * Lists labels as a flat sequence of headers and selectable chips, choosing the layout per row: a
 * label whose id equals its parent_id is a header, and any other is a chip. Only chips respond to
 * clicks, reporting their adapter position to the listener; headers just show the name. A chip's
 * colour and background reflect the label's isSelect flag, so after the caller changes that flag
 * it must notify the adapter to redraw.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.R;
import com.quararex.music.databinding.ItemLabelAddBinding;
import com.quararex.music.databinding.ItemLabelTypeBinding;
import com.quararex.music.model.OriginalLabel;

import java.util.ArrayList;

/**
 * 更多标签 Adapter
 */

public class LabelAddAdapter extends RecyclerView.Adapter {
    /**
     * The two view-type values only need to differ from each other; they are compared in
     * onCreateViewHolder.
     */
    private int TYPE_LABEL_PARENT = 100;//标签父级别ID
    private int TYPE_LABEL_SON = 101;//标签子级别ID

    private Context mContext;
    private ArrayList<OriginalLabel> mData;

    private OnLabelClickListener onLabelClickListener;

    public LabelAddAdapter(Context context, ArrayList<OriginalLabel> labels) {
        this.mContext = context;
        this.mData = labels;
    }

    @Override
    public int getItemViewType(int position) {
        OriginalLabel label = mData.get(position);
        // Example: id 7 with parent_id 7 gives TYPE_LABEL_PARENT, and id 12 with parent_id 7 gives
        // TYPE_LABEL_SON.
        if (label.getId() == label.getParent_id()) {
            return TYPE_LABEL_PARENT;
        } else {
            return TYPE_LABEL_SON;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the parent value falls through to the chip layout.
        if (viewType == TYPE_LABEL_PARENT) {
            ItemLabelTypeBinding binding = ItemLabelTypeBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new ParentViewHolder(binding);
        } else {
            ItemLabelAddBinding binding = ItemLabelAddBinding.inflate(LayoutInflater.from(mContext), parent, false);
            final SonViewHolder viewHolder = new SonViewHolder(binding);
            viewHolder.mBinding.tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null){
                        // The position is read when tapped so it stays correct after inserts or
                        // removals, and it can be NO_POSITION (-1) during layout changes.
                        onLabelClickListener.onLabelClick( viewHolder.getAdapterPosition());
                    }
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OriginalLabel label = mData.get(position);
        // The holder was created for this row's view type, so the instanceof test and the casts
        // follow getItemViewType.
        if (holder instanceof ParentViewHolder) {
            ((ParentViewHolder) holder).mBinding.tvName.setText(label.getLabel_name());//父级别标签的名称
        } else {
            SonViewHolder viewHolder = (SonViewHolder) holder;
            viewHolder.mBinding.tvLabel.setText(label.getLabel_name());
            // Both colour and background are set in each branch so a recycled chip never keeps the
            // previous row's highlight.
            if (label.isSelect()) {//子级别标签并且标签已被选中
                viewHolder.mBinding.tvLabel.setTextColor(Color.parseColor("#3673ff"));
                viewHolder.mBinding.tvLabel.setBackgroundResource(R.drawable.bg_label_select);
            } else {//子级别标签并且标签未被选中
                viewHolder.mBinding.tvLabel.setTextColor(Color.parseColor("#000000"));
                viewHolder.mBinding.tvLabel.setBackgroundResource(R.drawable.bg_label_nomal);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {

        public ItemLabelTypeBinding mBinding;

        public ParentViewHolder(ItemLabelTypeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }


    class SonViewHolder extends RecyclerView.ViewHolder {

        public ItemLabelAddBinding mBinding;

        public SonViewHolder(ItemLabelAddBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }


    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }


    public interface OnLabelClickListener {
        void onLabelClick(int pos);
    }

}

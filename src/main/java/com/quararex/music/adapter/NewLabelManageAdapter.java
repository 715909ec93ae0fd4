/*
 * Shows a shared list of Label models in a RecyclerView as two kinds of row: slider rows for
 * labels with label_type 1, and tag rows for all others. Click and slider handlers are attached
 * once per holder in onCreateViewHolder. At event time they look up the row through
 * getAdapterPosition and report it to the listener fields filled by the setters. Outside sift
 * mode, a drag handler calls onItemMove to reorder mLabels and write new sort numbers to the
 * database through IndexActivity.dbHelper. In sift mode the "more" controls are hidden, moves are
 * ignored, and the special slider with id -1 is enabled.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quararex.music.R;
import com.quararex.music.dataBase.DataBaseHelper;
import com.quararex.music.databinding.ItemCustomNewBinding;
import com.quararex.music.databinding.ItemLabelAddBinding;
import com.quararex.music.databinding.ItemLabelTypeBinding;
import com.quararex.music.model.Label;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.view.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.Collectors;

public class NewLabelManageAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder only tells TYPE_LABEL_SEEK
     * apart from the rest.
     */
    private final int TYPE_LABEL_SEEK = 100;
    private final int TYPE_LABEL_PARENT = 101;
    private final int TYPE_LABEL_SON = 102;

    private Context mContext;
    /**
     * The caller's list is kept as passed, not copied. Moves, removals and slider drags change it
     * in place, so the caller sees every change.
     */
    private ArrayList<Label> mLabels;
    private OnMoreClickListener onMoreClickListener;
    private OnClearClickListener onClearClickListener;
    private OnSeekChangeListener onSeekChangeListener;
    private OnSonLabelClickListener onSonLabelClickListener;
    private OnAddLabelClickListener onAddLabelClickListener;
    /**
     * Sift mode, fixed at construction. It hides the "more" controls, blocks onItemMove and
     * decides whether the id -1 slider can be used.
     */
    private boolean mIsSift = false;

    public NewLabelManageAdapter(Context context, ArrayList<Label> labels, boolean isSift) {
        mContext = context;
        this.mLabels = labels;
        mIsSift = isSift;
    }

    @Override
    public int getItemViewType(int position) {
        Label label = mLabels.get(position);
        if (label.getLabel_type() == 1) {
            return TYPE_LABEL_SEEK;
        } else {
            if (label.getHas_children() == 1) {
                return TYPE_LABEL_PARENT;
            } else {
                return TYPE_LABEL_SON;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than TYPE_LABEL_SEEK, parent rows included, is built with the tag
        // layout and a SonViewHolder.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_LABEL_SEEK) {
            //滚动条视图绑定
            ItemCustomNewBinding binding = ItemCustomNewBinding.inflate(LayoutInflater.from(mContext), parent, false);
            SeekViewHolder seekViewHolder = new SeekViewHolder(binding);
            viewHolder = seekViewHolder;
            // The third argument is 0 for slider rows and 2 for tag rows, so one
            // OnMoreClickListener can tell which kind of row was tapped.
            seekViewHolder.mBinding.ivMore.setOnClickListener(view -> {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClicked(seekViewHolder.getAdapterPosition(), (ImageView) view, 0);
                }
            });
            seekViewHolder.mBinding.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The model is updated on every step of the user's drag so that a rebind during
                    // a drag shows the live value. The bar's own changes, when onBindViewHolder
                    // sets its maximum and progress, write neither the model nor the text.
                    if (!fromUser) {
                        return;
                    }
                    int position = seekViewHolder.getAdapterPosition();
                    mLabels.get(position).setCurrentValue(progress);
                    seekViewHolder.mBinding.tvValue.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Runs once when the drag ends. It stores the final progress again and is the
                    // only place OnSeekChangeListener is told of the new value.
                    int currentValue = seekBar.getProgress();
                    int position = seekViewHolder.getAdapterPosition();
                    mLabels.get(position).setCurrentValue(currentValue);
                    if (onSeekChangeListener != null) {
                        onSeekChangeListener.onSeekChange(position, currentValue);
                    }
                }
            });
        } else {
            //普通标签布局
            ItemLabelAddBinding binding = ItemLabelAddBinding.inflate(LayoutInflater.from(mContext), parent, false);
            SonViewHolder sonViewHolder = new SonViewHolder(binding);
            viewHolder = sonViewHolder;
            // Set once per holder, not per bind. The position is read at click time, so it stays
            // right after the row moves.
            sonViewHolder.mBinding.tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSonLabelClickListener != null) {
                        onSonLabelClickListener.onSonLabelClicked(sonViewHolder.getAdapterPosition());
                    }
                }
            });
            sonViewHolder.mBinding.ivMore.setOnClickListener(view -> {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClicked(sonViewHolder.getAdapterPosition(), (ImageView) view, 2);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Label label = mLabels.get(position);
        if (holder instanceof SeekViewHolder) {
            SeekViewHolder seekHolder = (SeekViewHolder) holder;
            seekHolder.mBinding.groupSeek.setVisibility(View.VISIBLE);
            seekHolder.mBinding.tvName.setText(label.getLabel_name());
            // The row with id -1 stores its value shifted by one, with 0 meaning unset. 0 shows
            // blank, 1 to 51 show the value minus one, and anything above 51 shows ">50". Example:
            // 1 shows "0", 51 shows "50", 52 shows ">50". The slider can be used only in sift
            // mode; otherwise it gets the thumb3 drawable.
            if (label.getId() == -1) {
                int value = label.getCurrentValue();
                if (value == 0) {
                    seekHolder.mBinding.tvValue.setText("");
                } else {
                    if (label.getCurrentValue() > 51) {
                        seekHolder.mBinding.tvValue.setText(">50");
                    } else {
                        seekHolder.mBinding.tvValue.setText(String.valueOf(label.getCurrentValue() - 1));
                    }
                }
                seekHolder.mBinding.seek.setEnabled(mIsSift);
                if (!mIsSift) {
                    Drawable thumb3 = AppCompatResources.getDrawable(mContext, R.drawable.thumb3);
                    seekHolder.mBinding.seek.setThumb(thumb3);
                }
            } else {
                // Holders are recycled, so a holder that last showed the id -1 row would keep its
                // disabled state and thumb3. Both are put back here.
                seekHolder.mBinding.seek.setEnabled(true);
                seekHolder.mBinding.seek.setThumb(seekHolder.mThumb);
                seekHolder.mBinding.tvValue.setText(String.valueOf(label.getCurrentValue()));
            }
            // The text view's tag carries this bind's position.
            seekHolder.mBinding.tvValue.setTag(position);
            // The maximum goes first, so the progress is not cut to the previous row's maximum.
            seekHolder.mBinding.seek.setMax(label.getMax_value());
            seekHolder.mBinding.seek.setProgress(label.getCurrentValue());
            if (mIsSift) {
                seekHolder.mBinding.groupMore.setVisibility(View.GONE);
            } else {
                seekHolder.mBinding.groupMore.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof SonViewHolder) {
            SonViewHolder sonHolder = (SonViewHolder) holder;
            sonHolder.mBinding.tvLabel.setText(label.getLabel_name());
            // Selected tags get blue text and the select background, others black text and the
            // normal background. Both branches set both, so a recycled holder never keeps the old
            // look.
            if (label.isSelect()) {
                sonHolder.mBinding.tvLabel.setTextColor(Color.parseColor("#3673FF"));
                sonHolder.mBinding.llBg.setBackgroundResource(R.drawable.bg_label_select);
            } else {
                sonHolder.mBinding.tvLabel.setTextColor(Color.BLACK);
                sonHolder.mBinding.llBg.setBackgroundResource(R.drawable.bg_label_nomal);
            }
            if (mIsSift) {
                sonHolder.mBinding.ivMore.setVisibility(View.GONE);
            } else {
                sonHolder.mBinding.ivMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mLabels != null) {
            return mLabels.size();
        }
        return 0;
    }

    public interface OnMoreClickListener {
        void onMoreClicked(int position, ImageView imageView, int type);
    }

    public interface OnClearClickListener {
        void onClearClicked();
    }

    public interface OnAddLabelClickListener {
        void onAddLabelClicked(int position);
    }

    public interface OnSonLabelClickListener {
        void onSonLabelClicked(int position);
    }


    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public interface OnSeekChangeListener {
        void onSeekChange(int position, int value);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener) {
        this.onSeekChangeListener = onSeekChangeListener;
    }

    public void setOnSonLabelClickListener(OnSonLabelClickListener onSonLabelClickListener) {
        this.onSonLabelClickListener = onSonLabelClickListener;
    }

    public void setOnAddLabelClickListener(OnAddLabelClickListener onAddLabelClickListener) {
        this.onAddLabelClickListener = onAddLabelClickListener;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Returning here also skips onItemClear, so in sift mode the dragged row's scale is not
        // reset by this method.
        if (mIsSift) return;
        int fromPosition = sourceViewHolder.getAdapterPosition();
        int toPosition = targetViewHolder.getAdapterPosition();
        if (mLabels == null) {
            return;
        }
        // Tag rows move only when both rows share a parent_id, so a tag cannot be dragged into
        // another parent's group.
        if (sourceViewHolder instanceof SonViewHolder && targetViewHolder instanceof SonViewHolder
                && mLabels.get(fromPosition).getParent_id() == mLabels.get(toPosition).getParent_id()) {
            if (fromPosition != toPosition && fromPosition < mLabels.size() && toPosition < mLabels.size()) {
                // Logs the label names before and after the move. The stream API needs API level
                // 24, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Log.d("onItemMove1", new Gson().toJson(mLabels.stream().map(item -> item.getLabel_name()).collect(Collectors.toList())));
                // The row at the larger index is taken out and put back at the smaller one.
                // Example: moving from 5 to 4 (or 4 to 5) removes the row at 5 and inserts it at
                // 4, so the two rows trade places.
                int minPosition = Math.min(fromPosition, toPosition);
                int maxPosition = Math.max(fromPosition, toPosition);
                // Locks the same list object as the background sort loop, so the list is not
                // changed while that loop runs.
                synchronized (mLabels) {
                    Label removeLabel = mLabels.get(maxPosition);
                    mLabels.remove(maxPosition);
                    mLabels.add(minPosition, removeLabel);
                }
                // 通知适配器移动了 item
                notifyItemMoved(maxPosition, minPosition);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Log.d("onItemMove2", new Gson().toJson(mLabels.stream().map(item -> item.getLabel_name()).collect(Collectors.toList())));
                // Sort numbers are rewritten on a background thread as list index plus one, for
                // every label and not only the moved one. Both the database and the models are
                // updated. The list is locked meanwhile, so a further move waits for the loop.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLabels) {
                            for (int i = 0; i < mLabels.size(); i++) {
                                int sortNum = i + 1;
                                IndexActivity.dbHelper.updateLabelSort(mLabels.get(i).getId(), sortNum);
                                mLabels.get(i).setSortNum(sortNum);
                            }
                        }
                    }
                }).start();
            }
        } else if (sourceViewHolder instanceof SeekViewHolder && targetViewHolder instanceof SeekViewHolder
                && fromPosition < mLabels.size() && toPosition < mLabels.size()) {
            //滚动条的位置变化
            Collections.swap(mLabels, fromPosition, toPosition);
            notifyDataSetChanged();
            for (int i = 0; i < mLabels.size(); i++) {
                int sortNum = i + 1;
                IndexActivity.dbHelper.updateLabelSort(mLabels.get(i).getId(), sortNum);
            }
        }
        // Resets the 1.3 scale from onItemSelect after every move that is not blocked by sift
        // mode.
        onItemClear(sourceViewHolder);
    }

    public void moveGroup(int fromPosition, int toPosition, int startPos, int endPos) {
        // Only fromPosition and toPosition are range-checked; startPos and endPos are used as
        // given.
        if (fromPosition < 0 || fromPosition >= getItemCount() || toPosition < 0 || toPosition >= getItemCount()) {
            return;
        }
        // Each index i in startPos to endPos minus one that is at or past fromPosition is swapped
        // with i + offset, while i + offset is below the list size. Example: fromPosition 4,
        // toPosition 5, range 4 to 5: offset 1, so index 4 is swapped with 5.
        int offset = toPosition - fromPosition;
        for (int i = startPos; i < endPos; i++) {
            if (i >= fromPosition) {
                if (i + offset < mLabels.size()) {
                    Collections.swap(mLabels, i, i + offset);
                }
            }
        }
// 通知适配器移动了 item
        notifyItemMoved(fromPosition, toPosition);
        // A one-step move of one row touches only two rows. Larger offsets or ranges have swapped
        // more rows, so the range and the rows swapped in from past its end are refreshed as well.
        if (Math.abs(offset) > 1 || endPos - startPos > 1) {
            // Example: startPos 2, endPos 4, offset 1 on a 10-row list refreshes min(5, 10) - 2 =
            // 3 rows from index 2.
            notifyItemRangeChanged(startPos, Math.min(endPos + Math.abs(offset), getItemCount()) - startPos);
        }
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder from) {
        // Removes the swiped row under the list lock so it cannot overlap the sort-number loop,
        // then tells RecyclerView which single row went away.
        int fromPos = from.getAdapterPosition();
        synchronized (mLabels) {
            mLabels.remove(fromPos);
        }
        notifyItemRemoved(fromPos);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder from) {
        // The dragged row is drawn at 1.3 times its size until onItemClear sets it back to 1.
        from.itemView.setScaleX(1.3f);
        from.itemView.setScaleY(1.3f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder from) {
        from.itemView.setScaleX(1f);
        from.itemView.setScaleY(1f);
    }

    class SeekViewHolder extends RecyclerView.ViewHolder {
        public ItemCustomNewBinding mBinding;
        // The bar's own thumb, put back when a row other than id -1 is bound.
        public Drawable mThumb;

        public SeekViewHolder(ItemCustomNewBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // Read when the holder is built, before any bind can swap in thumb3, so it is the
            // layout's own thumb.
            mThumb = binding.seek.getThumb();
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

    /**
     * Rebinds every row, for use after the caller has changed the shared list or its models.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

}

/*
 * Renders a list of label types as rows, each holding its own nested grid of child labels, and
 * forwards clicks from both levels to listeners the caller sets. Each bind builds a fresh
 * NewLabelManageAdapter for the row's children and lays them out in a three-column grid. It then
 * stores that adapter in adapterHashMap under the type id as a string, where refreshChildAdapter
 * and the by-type methods find it later. Those methods therefore reach only types whose rows have
 * been bound at least once. The mIsSift flag, fixed at construction, switches between a selection
 * mode with single choice inside some groups and a manage mode with more and clear buttons and
 * touch handling.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.databinding.ItemLabelTypeNewBinding;
import com.quararex.music.model.Label;
import com.quararex.music.model.LabelType;
import com.quararex.music.pop.MenuClearPop;
import com.quararex.music.ui.IndexActivity;
import com.quararex.music.view.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LabelTypeManageAdapter extends RecyclerView.Adapter
{
    private Context mContext;
    /**
     * Held by reference, so changes made by the caller appear only after a notify call; click
     * handlers index into this list with the holder's current position.
     */
    private ArrayList<LabelType> mTypes;
    /**
     * The same view type is returned for every position, so all rows use ParentViewHolder and the
     * cast in onBindViewHolder always holds.
     */
    private final int TYPE_LABEL_PARENT = 101;
    /**
     * Fixed in the constructor; true selects the selection behaviour, false the manage layout with
     * its id-based variants.
     */
    private boolean mIsSift;
    //定义监听事件
    private NewLabelManageAdapter.OnAddLabelClickListener onAddLabelClickListener;
    private OnMoreClickListener onMoreClickListener;
    private OnSonLabelClickListener onSonLabelClickListener;
    private NewLabelManageAdapter.OnSeekChangeListener onSeekChangeListener;

    private OnClearClickListener onClearClickListener;

    /**
     * Read only by refreshInnerRecyclerView, which forwards to it when it has been set.
     */
    private RefreshInterface refreshInterface;

    /**
     * Key is the type id as a decimal string, so id 3 gives "3"; binding the same type again
     * replaces the earlier child adapter, and the capacity of 2 is only an initial size.
     */
    HashMap<String, NewLabelManageAdapter> adapterHashMap = new HashMap<>(2);

    public LabelTypeManageAdapter(Context context, ArrayList<LabelType> types, boolean isSift) {
        this.mContext = context;
        this.mTypes = types;
        this.mIsSift = isSift;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are set once per holder and read getAdapterPosition when clicked, so they
        // follow whichever row the holder shows at that moment.
        ItemLabelTypeNewBinding binding = ItemLabelTypeNewBinding.inflate(LayoutInflater.from(mContext), parent, false);
        ParentViewHolder holder = new ParentViewHolder(binding);
        holder.mBinding.ivMore.setOnClickListener(view -> {
            if (onMoreClickListener != null) {
                // The row-level more click passes a null label and type 1, while child clicks pass
                // their label and the child's own click type.
                onMoreClickListener.onMoreClicked(null, holder.getAdapterPosition(), (ImageView) view, 1);
            }
        });
        holder.mBinding.tvClear.setOnClickListener(view -> {
            // Choice 0 resets current_value, redraws the row and notifies onClearClickListener;
            // any other choice also resets and redraws but calls the static dbHelper to clear all
            // play counts instead of notifying the listener.
            MenuClearPop clearPop = new MenuClearPop(mContext, index -> {
                // Position is taken when a menu choice is made, not when the clear text was
                // tapped.
                int position = holder.getAdapterPosition();
                if(index == 0) {
                    mTypes.get(position).setCurrent_value(0);
                    notifyItemChanged(position);
                    if (onClearClickListener != null) {
                        onClearClickListener.onClearClicked();
                    }
                }else {
                    mTypes.get(position).setCurrent_value(0);
                    notifyItemChanged(position);

                    IndexActivity.dbHelper.clearAllMusicPlayCount();
                }
            });
            clearPop.showAsDropDown(holder.mBinding.tvClear, -240, -20);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LabelType type = mTypes.get(position);
        ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        // Recycled holders keep the visibility of their last bind, so the label group, list and
        // clear button are reset to defaults before the per-type rules below.
        parentViewHolder.mBinding.groupLabel.setVisibility(View.VISIBLE);
        parentViewHolder.mBinding.rvLabel.setVisibility(View.VISIBLE);
        parentViewHolder.mBinding.tvClear.setVisibility(View.GONE);
        parentViewHolder.mBinding.tvName.setText(type.getType_name());
        // In selection mode the more group is hidden for every row and the id-based variants are
        // skipped.
        if (mIsSift) {
            parentViewHolder.mBinding.groupMore.setVisibility(View.GONE);
        }else {
            // Type id 1 shows its name followed by current_value and a suffix, for example name
            // "A" with value 5 gives "A 5次"; it gets the clear button and no child list.
            if(type.getId() == 1){
                parentViewHolder.mBinding.tvClear.setVisibility(View.VISIBLE);
                parentViewHolder.mBinding.tvName.setText(type.getType_name() + " " + type.getCurrent_value() + "次");
                parentViewHolder.mBinding.groupMore.setVisibility(View.GONE);
                parentViewHolder.mBinding.rvLabel.setVisibility(View.GONE);
            }else if(type.getId() == 200 || type.getId() == 300){
                parentViewHolder.mBinding.tvClear.setVisibility(View.GONE);
                parentViewHolder.mBinding.groupLabel.setVisibility(View.GONE);
                parentViewHolder.mBinding.tvName.setVisibility(View.GONE);
                parentViewHolder.mBinding.groupMore.setVisibility(View.GONE);
                parentViewHolder.mBinding.rvLabel.setVisibility(View.GONE);
            }else{
                parentViewHolder.mBinding.groupMore.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<Label> children = (ArrayList<Label>) mTypes.get(position).getChildren();
        if (children != null) {
            // A new child adapter is made on each bind, so selection state must live in the Label
            // objects, not in the adapter.
            NewLabelManageAdapter adapter = new NewLabelManageAdapter(mContext, children, mIsSift);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            // The grid has three spans; a label with label_type 1 takes all three and sits on its
            // own line, others take one. For child types 1, 0, 0, 0 the first fills a line and the
            // next three share one.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (children.get(position).getLabel_type() == 1) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            parentViewHolder.mBinding.rvLabel.setLayoutManager(manager);
            parentViewHolder.mBinding.rvLabel.setAdapter(adapter);

            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            // The touch helper is attached only in manage mode, so sift mode gets no touch
            // handling on the children. The one of this holder's previous bind is taken off first.
            if (!mIsSift) {
                if (parentViewHolder.mHelper != null) {
                    parentViewHolder.mHelper.attachToRecyclerView(null);
                }
                parentViewHolder.mHelper = helper;
                helper.attachToRecyclerView(parentViewHolder.mBinding.rvLabel);
            }
            // Indexes outside the children list are ignored, so a click reported after the list
            // shrank does nothing.
            adapter.setOnSonLabelClickListener(index -> {
                if (index < 0 || index >= children.size()) {
                    return;
                }
                Label label = children.get(index);

                // For parent id 1 with index 0 to 2, or parent ids 200 and 300 with index 0 or 1,
                // the other members of that group are deselected first. For example, under parent
                // 1, tapping index 2 clears 0 and 1, then index 2 flips.
                if (mIsSift) {
                    //样式上实现单选
                    if (label.getParent_id() == 1) {
                        switch (index) {
                            case 0:
                                children.get(1).setSelect(false);
                                children.get(2).setSelect(false);
                                break;
                            case 1:
                                children.get(0).setSelect(false);
                                children.get(2).setSelect(false);
                                break;
                            case 2:
                                children.get(0).setSelect(false);
                                children.get(1).setSelect(false);
                                break;
                        }
                    }else if(label.getParent_id() == 200 || label.getParent_id() == 300){
                        switch (index) {
                            case 0:
                                children.get(1).setSelect(false);
                                break;
                            case 1:
                                children.get(0).setSelect(false);
                                break;
                        }
                    }
                }

                // Toggled after the sibling clearing, which never touches the tapped index, so
                // tapping an already selected label leaves the whole group unselected.
                label.setSelect(!label.isSelect());
                if (onSonLabelClickListener != null) {
                    onSonLabelClickListener.onSonLabelClicked(label);
                }
                // Several labels can change in one click, so the whole child list is redrawn.
                adapter.notifyDataSetChanged();
            });

            // The seek position passed on is the child's index, not the parent row's.
            adapter.setOnSeekChangeListener(new NewLabelManageAdapter.OnSeekChangeListener() {
                @Override
                public void onSeekChange(int position, int value) {
                    if (onSeekChangeListener != null) {
                        onSeekChangeListener.onSeekChange(position, value);
                    }
                }
            });
            adapter.setOnMoreClickListener((index, view, clickType) -> {
                if (onMoreClickListener != null) {
                    // Child clicks pass the child label and the parent row's current position.
                    onMoreClickListener.onMoreClicked(children.get(index), parentViewHolder.getAdapterPosition(), view, clickType);
                }
            });
            // Registered after all listeners are wired, so the by-type refresh methods reach a
            // fully set-up adapter.
            adapterHashMap.put(type.getId() + "", adapter);
        }

        // Runs after all the rules above and hides the label and more groups for type "2" in both
        // modes; getType must not be null here.
        if(mTypes.get(position).getType().equals("2")){
            parentViewHolder.mBinding.groupLabel.setVisibility(View.GONE);
            parentViewHolder.mBinding.groupMore.setVisibility(View.GONE);
            parentViewHolder.mBinding.groupLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mTypes!=null?mTypes.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_LABEL_PARENT;
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {

        public ItemLabelTypeNewBinding mBinding;
        /**
         * The touch helper attached to this holder's inner list, kept so the next bind can detach
         * it before attaching a new one.
         */
        public ItemTouchHelper mHelper;

        public ParentViewHolder(ItemLabelTypeNewBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onMoreClicked(Label label, int position, ImageView view, int type);// type 1-父布局
    }

    public void setOnSonLabelClickListener(OnSonLabelClickListener onSonLabelClickListener) {
        this.onSonLabelClickListener = onSonLabelClickListener;
    }
    public interface OnSonLabelClickListener {
        void onSonLabelClicked(Label label);
    }

    public void setOnSeekChangeListener(NewLabelManageAdapter.OnSeekChangeListener onSeekChangeListener) {
        this.onSeekChangeListener = onSeekChangeListener;
    }

    public void setOnAddLabelClickListener(NewLabelManageAdapter.OnAddLabelClickListener onAddLabelClickListener) {
        this.onAddLabelClickListener = onAddLabelClickListener;
    }
    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public interface OnClearClickListener {
        void onClearClicked();
    }

    /**
     * Implemented by the caller and reached only through refreshInnerRecyclerView.
     */
    public interface RefreshInterface {
        void refreshInnerRecyclerView(int position);
    }

    public interface OnAddLabelClickListener {
        void onAddLabelClicked(int position);
    }

    public interface OnSeekChangeListener {
        void onSeekChange(int position, int value);
    }

    public void setRefreshInterface(RefreshInterface anInterface) {
        this.refreshInterface = anInterface;
    }



    public void refreshInnerRecyclerView(int position) {
        if (refreshInterface != null) {
            refreshInterface.refreshInnerRecyclerView(position);
        }
    }

    /**
     * Redraws every child adapter registered so far, including those whose rows have scrolled off
     * screen.
     */
    public void refreshChildAdapter() {
        if (adapterHashMap != null) {
            for (Map.Entry<String, NewLabelManageAdapter> entry : adapterHashMap.entrySet()) {
                entry.getValue().notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据类型刷新子适配器
     *
     */
    public void refreshChildAdapterByType(String type) {
        // The type string must match the key form, the id as a decimal string; a type never bound
        // or unknown does nothing.
        if (adapterHashMap != null && adapterHashMap.get(type) != null) {
            adapterHashMap.get(type).notifyDataSetChanged();
        }
    }

    /**
     * 根据类型通知子适配器插入了一项
     *
     */
    public void notifyItemInsertedAdapterByType(String type, int position) {
        // The position is an index in that type's children list, which must already contain the
        // new label before this call.
        if (adapterHashMap != null && adapterHashMap.get(type) != null) {
            adapterHashMap.get(type).notifyItemInserted(position);
        }
    }
}

package com.quararex.music.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter side of {@link SimpleItemTouchHelperCallback}: receives the drag events of its list.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 拖动: source was dragged over target
     */
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * 滑动删除
     */
    void onItemDissmiss(RecyclerView.ViewHolder source);

    /**
     * 开始拖动 (the row was picked up)
     */
    void onItemSelect(RecyclerView.ViewHolder source);

    /**
     * 拖动结束 (the row was let go)
     */
    void onItemClear(RecyclerView.ViewHolder source);
}

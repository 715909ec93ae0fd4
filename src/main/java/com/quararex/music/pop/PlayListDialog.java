/*
 * Shows a full-screen popup whose recycler view uses PlayListAdapter, with a cancel view that
 * closes it. The constructor sets content, size, touch behaviour and animation, then setView
 * attaches the adapter and initListener wires cancel.
 */
package com.quararex.music.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quararex.music.R;
import com.quararex.music.adapter.PlayListAdapter;
import com.quararex.music.databinding.DialogPlayingListBinding;
import com.quararex.music.model.Song;

import java.util.ArrayList;

/**
 * 正在播放列表弹出框
 */
public class PlayListDialog extends PopupWindow {
    private Context mContext;
    private DialogPlayingListBinding binding;
    /**
     * 列表的数据
     */
    private ArrayList<Song> mSongs;
    private ArrayList<Song> searchedSongs;
    private PlayListAdapter adapter;

    /**
     * 标签id
     */
    private int mLabelId;


    private ArrayList<Song> mSelectSongs;

    public PlayListDialog(Context context) {
        super(context);
        mContext = context;
        binding = DialogPlayingListBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        // Together with setFocusable(true), this lets the popup be closed by a touch outside it or
        // by the back key.
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.take_photo_anim);
        setView();
        initListener();
    }

    /**
     * The adapter is built from the context alone and attached to the list once, during
     * construction.
     */
    private void setView() {
        adapter = new PlayListAdapter(mContext);
        binding.rvMusic.setAdapter(adapter);
    }

    private void initListener() {
        // Cancel only dismisses the popup and passes nothing back.
        binding.tvCancel.setOnClickListener(view -> dismiss());
    }
}

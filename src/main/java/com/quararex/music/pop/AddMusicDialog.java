/*
 * Shows a full-screen popup of songs that the user ticks and then adds to one label. Selection
 * lives in each Song's isSelect flag, so the full list, the select-all box and the search results
 * all act on the same Song objects. The add button scans the full list, writes each ticked song
 * under the label through IndexActivity.dbHelper, hands the collected songs to the OnAddListener
 * and closes. A search swaps a new adapter into the list, over the hits or back over the full
 * list.
 */
package com.quararex.music.pop;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.quararex.music.R;
import com.quararex.music.adapter.MusicAdapter;
import com.quararex.music.databinding.DialogAddMusicBinding;
import com.quararex.music.model.Song;
import com.quararex.music.ui.IndexActivity;

import java.util.ArrayList;

/**
 * @desc 添加音乐对话框
 */
public class AddMusicDialog extends PopupWindow {

    //适配器
    private MusicAdapter adapter;
    //音乐数据集合
    private ArrayList<Song> mSongs;
    //标签id
    private int mLabelId;
    /**
     * The listener receives this same list object, which is cleared and refilled on every add
     * click.
     */
    private ArrayList<Song> mSelectSongs;
    /**
     * Holds references to songs from mSongs, not copies, so ticking a search hit also ticks it in
     * the full list.
     */
    private ArrayList<Song> searchedSongs;
    private DialogAddMusicBinding binding;
    //上下文
    private Context mContext;

    public AddMusicDialog(Context context, int labelId, ArrayList<Song> songs) {
        super(context);
        mContext = context;
        mLabelId = labelId;
        // The dialog writes isSelect on the elements of this list, so the caller sees those
        // changes.
        mSongs = songs;

        // Inflated without a parent and not attached, because the PopupWindow hosts the root view
        // itself through setContentView.
        binding = DialogAddMusicBinding.inflate(LayoutInflater.from(mContext), null, false);

        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //动画
        setAnimationStyle(R.style.take_photo_anim);

        //填充
        setView();
        //监听
        initListener();
    }

    /**
     * 填充
     */
    private void setView() {
        if (mSelectSongs == null) {
            mSelectSongs = new ArrayList<>();
        }
        searchedSongs = new ArrayList<>();

        // The first adapter shows every song; searchSongs later replaces it.
        adapter = new MusicAdapter(mContext, mSongs);
        adapter.setOnCheckChangedListener((position, isChecked) -> {

        });

        binding.rvMusic.setAdapter(adapter);
    }

    /**
     * 监听
     */
    private void initListener() {
        //取消
        binding.tvCancel.setOnClickListener(v -> dismiss());

        //点击添加
        binding.tvAddMusic.setOnClickListener(v -> {
            // Cleared first so that a second tap does not report songs twice.
            mSelectSongs.clear();
            // Scans the full list rather than the search hits, so songs ticked while a search was
            // showing are still added.
            for (Song song : mSongs) {
                if (song.isSelect) {
                    // The database row is written before onAdd runs, so the listener can already
                    // query the label's songs.
                    IndexActivity.dbHelper.insertLabelMusic(mLabelId, song);
                    mSelectSongs.add(song);
                }
            }

            if (onAddListener != null) {
                onAddListener.onAdd(mSelectSongs);
            }
            dismiss();
        });

        //全选
        binding.cbAll.setOnCheckedChangeListener((buttonView, isSelect) -> {
            // Applies to every song in the full list, including songs that the current search
            // hides.
            for (Song song : mSongs) {
                song.isSelect = isSelect;
            }

            // Refreshes whichever adapter is current, which after a search is the one over the
            // hits.
            adapter.notifyDataSetChanged();
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the IME Done action or a hardware Enter key; event is null for IME actions,
            // hence the null check.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                String content = binding.etSearch.getText().toString();

                searchSongs(content);

                // Returning true consumes the action so the editor does not handle it again.
                return true;
            }

            return false;
        });
    }

    /**
     * 搜索
     *
     * @param name 歌名
     */
    private void searchSongs(String name) {
        searchedSongs.clear();
        // Matches case-sensitively in both directions: the query "love" matches the title "love
        // story", and the query "love story live" matches the title "love". An empty query
        // restores the full list.
        if (!name.isEmpty()) {
            for (Song song : mSongs) {
                if (song.song.contains(name) || name.contains(song.song)) {
                    searchedSongs.add(song);
                }
            }

            adapter = new MusicAdapter(mContext, searchedSongs);
        }else{
            adapter = new MusicAdapter(mContext, mSongs);
        }
        binding.rvMusic.setAdapter(adapter);

    }

    //添加数据监听
    public interface OnAddListener {
        void onAdd(ArrayList<Song> songs);
    }

    /**
     * May stay null; the add button then still writes to the database and closes the popup.
     */
    private OnAddListener onAddListener;

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

}

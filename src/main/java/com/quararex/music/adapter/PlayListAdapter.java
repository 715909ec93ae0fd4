/*
 * Shows the playback service's song list, marks the playing row and lets the user play or remove
 * songs. The list reference is taken once when the adapter is built. Taps and removals go through
 * App.getService(), which holds the play position and state. After a tap that starts playback, and
 * after every removal, the whole list is rebound so the playing marker moves. The service position
 * is kept in step with removals so that it still points at a valid song.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.App;
import com.quararex.music.databinding.ItemMusicPlayListBinding;
import com.quararex.music.model.Song;
import com.quararex.music.utils.ToastUtils;

import java.util.List;

/**
 * 播放列表适配器
 */
public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.MusicViewHolder> {

    private Context mContext;
    /**
     * Fetched once in the constructor; getItemCount and onBindViewHolder read this reference,
     * while removal goes through getMusicList() again.
     */
    private List<Song> mSongs;

    public PlayListAdapter(Context context) {
        mContext = context;
        // 获取当前正在播放的音乐列表
        mSongs = App.getService().getMusicList();
    }

    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMusicPlayListBinding binding = ItemMusicPlayListBinding.inflate(LayoutInflater.from(mContext), parent, false);
        MusicViewHolder holder = new MusicViewHolder(binding);
        holder.mBinding.getRoot().setOnClickListener(view -> {
            //点击播放音乐
            int position = holder.getAdapterPosition();
            Song song = mSongs.get(position);
            // A song with no local path cannot play, so only a toast asking the user to download
            // it is shown.
            if (song.path == null) {
                ToastUtils.showShortToast(mContext, "请先下载歌曲");
            } else {
                // While playing, a tap switches songs only when the tapped title differs from the
                // current song's title. Tapping the playing song changes nothing.
                if (App.getService().isPlaying()) {       // 正在播放
                    if (!App.getService().getNowPlay().getSong().equals(song.song)) {// 当前音乐和所点击的音乐不一样,则播放当前音乐
                        App.getService().setData(position);
                        App.getService().playOrPause();
                    }
                } else {
                    //未播放时
                    App.getService().setData(position);
                    App.getService().playOrPause();
                }
                // The whole list is rebound so the playing marker moves to the new position.
                notifyDataSetChanged();
            }
        });
        holder.mBinding.ivMore.setOnClickListener(view -> {
            //执行删除行为
            int position = holder.getAdapterPosition();
            // The row is removed by its position at click time from the service's list.
            App.getService().getMusicList().remove(position);
            // After a removal the service position is kept in step. If the current song was
            // removed, the song now at that index (or the first song, when it was the last) is
            // loaded and plays if playback was running. A removal before it shifts the position
            // down by one. A position now past the end wraps to 0.
            if (position == App.getService().getPosition()) {
                //删除的是当前播放的音乐
                if (App.getService().getPosition() >= App.getService().getMusicList().size()) {
                    // Example: with 5 songs, playing index 4, removing index 4 leaves 4 songs, so
                    // position 4 is past the end and wraps to 0.
                    App.getService().setPosition(0);
                }
                // While playing, playback is stopped, the song now at the kept position is loaded,
                // then playback starts again. When not playing it is only loaded.
                if (App.getService().isPlaying()) {
                    //暂停播放
                    App.getService().playOrPause();
                    App.getService().setData(App.getService().getPosition());
                    //播放音乐
                    App.getService().playOrPause();
                } else {
                    App.getService().setData(App.getService().getPosition());
                }
            } else if (position < App.getService().getPosition()) {
                //如果当前删除的按钮在正在播放的按钮之前
                App.getService().setPosition(App.getService().getPosition() - 1);
            } else {
                // Removing a song after the current one keeps the position, wrapping to 0 only if
                // it is now past the end.
                if (App.getService().getPosition() >= App.getService().getMusicList().size()) {
                    App.getService().setPosition(0);
                }
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        Song song = mSongs.get(position);
        holder.mBinding.tvSongName.setText(song.song);
        // Numbers are shown counting from 1.
        holder.mBinding.tvPosition.setText(String.valueOf(position + 1));
        holder.mBinding.tvSinger.setText(song.getSinger() + " - " + song.getAlbum());
        // The marker follows the service position, not the tapped row, so it updates only when
        // rows are rebound.
        holder.mBinding.ivPlaying.setVisibility(App.getService().getPosition() == position ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        public ItemMusicPlayListBinding mBinding;

        public MusicViewHolder(ItemMusicPlayListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

    }
}

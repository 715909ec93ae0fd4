/*
 * Shows the play list as rows whose colours and icons reflect whether a song has a local path and
 * whether it is the one now playing. Row taps and more-button taps are passed on with the holder's
 * current position. The now-playing check asks App.getService() on each bind, so after the current
 * song changes, a notify call is needed for rows to update.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.App;
import com.quararex.music.R;
import com.quararex.music.databinding.ItemMusicPlayListBinding;
import com.quararex.music.model.Song;

import java.util.List;

/**
 * 播放列表数据展示适配器
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {
    private Context mContext;
    private List<Song> mData;
    private boolean isEdit = false;
    private OnItemClickListener onItemClickListener;
    private OnCheckChangedListener onCheckChangedListener;
    private OnMoreClickListener onMoreClickListener;

    public MusicListAdapter(Context context, List<Song> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Stores the edit flag and redraws every row.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMusicPlayListBinding binding = ItemMusicPlayListBinding.inflate(LayoutInflater.from(mContext), parent, false);
        MusicViewHolder holder = new MusicViewHolder(binding);
        // Positions are read at click time, so they follow the row the holder currently shows.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
        holder.mBinding.ivMore.setOnClickListener(view -> {
            if (onMoreClickListener != null) {
                onMoreClickListener.onMoreClick((ImageView) view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        Song song = mData.get(position);
        holder.mBinding.tvSongName.setText(song.getSong().trim());
        holder.mBinding.tvSinger.setText(song.getSinger());
        // The number shown is the song's id, not its row index.
        holder.mBinding.tvPosition.setText(String.valueOf(song.getId()));
        // A song with isSetLabel equal to 1 gets the blue more icon; any other value gets the
        // plain one.
        holder.mBinding.ivMore.setImageResource(song.isSetLabel==1 ? R.drawable.icon_more_blue : R.drawable.icon_more);
        // TextUtils.isEmpty is true for both null and empty paths, so either shows the
        // not-downloaded icon.
        if (TextUtils.isEmpty(song.getPath())){
            holder.mBinding.ivNotDownload.setVisibility(View.VISIBLE);
        }else {
            holder.mBinding.ivNotDownload.setVisibility(View.GONE);
        }
        // 没有播放路径时显示为红色文字
        if (TextUtils.isEmpty(song.getPath())){
            // Every colour is set on each bind, in both branches, because recycled holders would
            // otherwise keep the last row's colours.
            holder.mBinding.tvSongName.setTextColor(Color.parseColor("#ff0000"));
            holder.mBinding.tvSinger.setTextColor(Color.parseColor("#ff0000"));
            holder.mBinding.tvPosition.setTextColor(Color.parseColor("#ff0000"));
        }else {
            holder.mBinding.tvSongName.setTextColor(Color.parseColor("#232323"));
            holder.mBinding.tvSinger.setTextColor(Color.parseColor("#232323"));
            holder.mBinding.tvPosition.setTextColor(Color.parseColor("#232323"));
        }
        // The playing marker and blue text depend on a matching id with the current song. Without
        // a current song no row shows the marker and the red or dark text above stays.
        if(App.getService() != null && App.getService().getNowPlay() != null){
            holder.mBinding.ivPlaying.setVisibility(song.getId()==App.getService().getNowPlay().getId() ? View.VISIBLE : View.GONE);
            if (song.getId() == App.getService().getNowPlay().getId()) {
                holder.mBinding.tvSongName.setTextColor(Color.parseColor("#3f95f8"));
                holder.mBinding.tvSinger.setTextColor(Color.parseColor("#3f95f8"));
                holder.mBinding.tvPosition.setTextColor(Color.parseColor("#3f95f8"));
            }else {
                if (TextUtils.isEmpty(song.getPath())){
                    holder.mBinding.tvSongName.setTextColor(Color.parseColor("#ff0000"));
                    holder.mBinding.tvSinger.setTextColor(Color.parseColor("#ff0000"));
                    holder.mBinding.tvPosition.setTextColor(Color.parseColor("#ff0000"));
                }else {
                    holder.mBinding.tvSongName.setTextColor(Color.parseColor("#232323"));
                    holder.mBinding.tvSinger.setTextColor(Color.parseColor("#232323"));
                    holder.mBinding.tvPosition.setTextColor(Color.parseColor("#232323"));
                }
            }
        }else {
            holder.mBinding.ivPlaying.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        public ItemMusicPlayListBinding mBinding;

        public MusicViewHolder(ItemMusicPlayListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked( int position);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(int position, boolean checked);
    }

    public interface OnMoreClickListener {
        void onMoreClick(ImageView imageView, int position);
    }
}

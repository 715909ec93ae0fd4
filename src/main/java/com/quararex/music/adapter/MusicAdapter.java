/*
 * Shows songs as numbered rows with a checkbox, keeping each Song's isSelect in step with the box
 * and reporting every change to an optional listener. The song list is shared by reference, so the
 * flags written here are seen by whoever owns it.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.databinding.ItemMusicBinding;
import com.quararex.music.model.Song;
import com.quararex.music.utils.MusicUtils;

import java.util.List;

/**
 * 音乐数据展示适配器
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    private Context mContext;
    private List<Song> mSongs;

    private OnCheckChangedListener onCheckChangedListener;

    public MusicAdapter(Context context, List<Song> songs) {
        super();
        this.mContext = context;
        this.mSongs = songs;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMusicBinding binding = ItemMusicBinding.inflate(LayoutInflater.from(mContext), parent, false);
        MusicViewHolder holder = new MusicViewHolder(binding);

        // Fires both on taps and whenever onBindViewHolder's setChecked actually changes the box's
        // state, so the listener can also be called during binding.
        holder.mBinding.cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int adapterPosition = holder.getAdapterPosition();
            mSongs.get(adapterPosition).isSelect = isChecked;
            if (onCheckChangedListener != null) {
                onCheckChangedListener.onCheckChanged(adapterPosition, isChecked);
            }

        });

        // A row tap flips the flag itself, reports it, then redraws every row; the bind then sets
        // the checkbox, so the box follows the flag.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            Song song = mSongs.get(position);
            song.isSelect = !song.isSelect();
            if (onCheckChangedListener != null) {
                onCheckChangedListener.onCheckChanged(position, song.isSelect);
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        Song song = mSongs.get(position);
        holder.mBinding.cb.setChecked(song.isSelect);
        holder.mBinding.tvSongName.setText(song.song);
        // Rows are numbered from one, so position 0 shows "1".
        holder.mBinding.tvPosition.setText(String.valueOf(position + 1));
        holder.mBinding.tvSinger.setText(song.getSinger()+" - "+song.getAlbum());
        String durationTime = MusicUtils.formatTime(song.duration);
        holder.mBinding.tvDurationTime.setText(durationTime);
    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        public ItemMusicBinding mBinding;

        public MusicViewHolder(ItemMusicBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }


    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }


    public interface OnCheckChangedListener {
        void onCheckChanged(int index, boolean checked);
    }

}

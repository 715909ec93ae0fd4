/*
 * Binds a list of Singer items to rows that show the name, a song count and an avatar taken from
 * the picture embedded in the audio file at the singer's getPic path, with the app logo as the
 * fallback. Each holder's root view gets a click handler when it is created, and the handler
 * reports the row's adapter position to the listener set through setOnItemClickListener. One
 * MediaMetadataRetriever is shared by every bind and is pointed at each row's file in turn.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quararex.music.R;
import com.quararex.music.databinding.ItemSingerBinding;
import com.quararex.music.model.Singer;

import java.util.List;

/**
 * 歌手列表适配器
 */
public class SingerListAdapter extends RecyclerView.Adapter<SingerListAdapter.SingerViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps the caller's list itself, not a copy, and getItemCount reads its size on
     * each call.
     */
    private List<Singer> mData;
    private OnItemClickListener onItemClickListener;
    // 音频元数据获取对象
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public SingerListAdapter(Context context, List<Singer> datas) {
        mContext = context;
        mData = datas;
    }

    @NonNull
    @Override
    public SingerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSingerBinding binding = ItemSingerBinding.inflate(LayoutInflater.from(mContext), parent, false);
        final SingerViewHolder holder = new SingerViewHolder(binding);
        // 设置item的点击事件
        holder.mBinding.getRoot().setOnClickListener(view -> {
            // The listener is read at click time, so one set after the holders exist still gets
            // clicks, and while it is null clicks are ignored.
            if (onItemClickListener != null) {
                // This can be -1 (NO_POSITION) while the item is being removed, and it is passed
                // on unchanged.
                onItemClickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SingerViewHolder holder, int position) {
        try {
            Singer singer = mData.get(position);
            holder.mBinding.tvSongName.setText(singer.getSingerName());
            // A count of 12 gives "歌曲12首".
            holder.mBinding.tvCount.setText("歌曲"+singer.getSongCount()+"首");
            // 歌曲路径
            if(singer.getPic()!=null){
                // setDataSource can throw for a missing or unreadable file, and the catch below
                // then shows the logo.
                retriever.setDataSource(singer.getPic());
                byte[] bytes = retriever.getEmbeddedPicture();
                if (bytes != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // If decoding yields no bitmap, the error(...) drawable puts the logo in place
                    // of a blank avatar.
                    Glide.with(mContext).load(bitmap).error(R.mipmap.icon_logo).into(holder.mBinding.ivAvatar);
                } else {
                    Glide.with(mContext).load(R.mipmap.icon_logo).into(holder.mBinding.ivAvatar);
                }
            }else {
                Glide.with(mContext).load(R.mipmap.icon_logo).into(holder.mBinding.ivAvatar);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception in this method, including an out-of-range position, still leaves the
            // row with the logo.
            Glide.with(mContext).load(R.mipmap.icon_logo).into(holder.mBinding.ivAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 列表的Item点击接口
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class SingerViewHolder extends RecyclerView.ViewHolder {
        public ItemSingerBinding mBinding;
        public SingerViewHolder(ItemSingerBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }
}

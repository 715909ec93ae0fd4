/*
 * Shows a list of payment records, each with its kind, amount, payment method and time. A row tap
 * reports the row's position at click time to OnItemClickListener.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.databinding.ItemRecordBinding;
import com.quararex.music.model.PayRecord;

import java.util.List;

/**
 * 支付记录适配器
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.PayRecordViewHolder>{

    private Context mContext;
    private List<PayRecord> mData;
    private RecordListAdapter.OnItemClickListener onItemClickListener;
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();


    public RecordListAdapter(Context context, List<PayRecord> payRecordList) {
        mContext = context;
        // The list is kept as passed and read with no null check, so it must not be null.
        mData = payRecordList;
    }

    @Override
    public RecordListAdapter.PayRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRecordBinding binding = ItemRecordBinding.inflate(LayoutInflater.from(mContext), parent, false);
        RecordListAdapter.PayRecordViewHolder holder = new RecordListAdapter.PayRecordViewHolder(binding);
        holder.mBinding.getRoot().setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read when the row is tapped, so it follows changes in the list.
                onItemClickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecordListAdapter.PayRecordViewHolder holder, int position) {
        // An exception during binding, such as a null amount in toString, is only printed. A
        // recycled row may then keep text from an earlier record.
        try {
            PayRecord record = mData.get(position);
            // Record type 1 shows the first label and any other value shows the second. Payment
            // type 1 likewise picks the first method name and any other value the second.
            holder.mBinding.tvType.setText(record.getRecordType() == 1 ? "购买标签包" : "开通会员");
            // The amount is shown after a yuan sign, using the amount object's toString.
            holder.mBinding.tvMoney.setText("￥" + record.getMoney().toString());
            holder.mBinding.tvPayType.setText(record.getPayType() == 1 ? "微信支付" : "支付宝支付");
            // The creation time is shown as stored, with no formatting.
            holder.mBinding.tvTime.setText(record.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PayRecordViewHolder extends RecyclerView.ViewHolder {
        public ItemRecordBinding mBinding;

        public PayRecordViewHolder(ItemRecordBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickListener(RecordListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

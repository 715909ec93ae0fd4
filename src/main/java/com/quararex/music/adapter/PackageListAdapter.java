/*
 * Shows purchasable tag packages, each with a name, a price or creation time, and a description,
 * plus Use, Buy or Upload buttons chosen by type and purchase state. Packages of type 2 get an
 * Upload button and their formatted creation time instead of a price and are never offered for
 * sale. Other unbought packages get a Buy button that opens PayActivity with the package name, id
 * and price. A row click and the Use button both report to OnItemClickListener.
 */
package com.quararex.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.music.databinding.ItemTagPackageBinding;
import com.quararex.music.model.TagPackage;
import com.quararex.music.ui.PayActivity;
import com.quararex.music.utils.DateUtil;

import java.util.List;

/**
 * 标签包适配器
 */
public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.TagPackageViewHolder>{

    private Context mContext;
    private List<TagPackage> mData;
    private PackageListAdapter.OnItemClickListener onItemClickListener;
    private PackageListAdapter.OnItemUploadListener onItemUploadListener;
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();


    public PackageListAdapter(Context context, List<TagPackage> tagPackageList) {
        mContext = context;
        // The list is kept as passed. getItemCount reads it with no null check, so it must not be
        // null.
        mData = tagPackageList;
    }

    @Override
    public PackageListAdapter.TagPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTagPackageBinding binding = ItemTagPackageBinding.inflate(LayoutInflater.from(mContext), parent, false);
        PackageListAdapter.TagPackageViewHolder holder = new PackageListAdapter.TagPackageViewHolder(binding);
        // The position is read at click time, so it follows any later changes in the list.
        holder.mBinding.getRoot().setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PackageListAdapter.TagPackageViewHolder holder, int position) {
        // An exception anywhere in binding, for example from a null price in toString, is only
        // printed. The row then keeps whatever views a recycled holder showed before the failing
        // step.
        try {
            TagPackage tagPackage = mData.get(position);
            holder.mBinding.tvPackageName.setText(tagPackage.getPackageName());
            // Type 2 rows show no price. Their description line holds the creation time in
            // year/month/day hour:minute:second form.
            if (tagPackage.getPackageType() == 2) {
                holder.mBinding.tvMoney.setText("");
                holder.mBinding.btUpload.setVisibility(View.VISIBLE);
                // A new listener is set on each bind and captures that bind's position, replacing
                // the one from any earlier bind of this holder.
                holder.mBinding.btUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemUploadListener != null) {
                            onItemUploadListener.onItemClicked(position);
                        }
                    }
                });
                holder.mBinding.tvDesc.setVisibility(View.VISIBLE);
                holder.mBinding.tvDesc.setText(DateUtil.parseTime(tagPackage.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
            } else {
                // The price is shown in brackets after a yuan sign, using the price object's
                // toString.
                holder.mBinding.tvMoney.setText("(￥" + tagPackage.getPrice().toString() + ")");
                holder.mBinding.tvDesc.setText(tagPackage.getDescription());
                holder.mBinding.tvDesc.setVisibility(View.VISIBLE);
                holder.mBinding.btUpload.setVisibility(View.GONE);
            }
            // Bought packages hide Buy. Use is shown only when the package has a file; with a null
            // file it is hidden again right after being made visible.
            if (tagPackage.getBuy()) {
                holder.mBinding.btUse.setVisibility(View.VISIBLE);
                if (tagPackage.getFile() == null) {
                    holder.mBinding.btUse.setVisibility(View.GONE);
                }
                holder.mBinding.btBuy.setVisibility(View.GONE);
                holder.mBinding.btUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClicked(position);
                        }
                    }
                });
            } else {
                holder.mBinding.btUse.setVisibility(View.GONE);
                // Unbought packages of type 2 show neither Use nor Buy, leaving Upload as their
                // only button.
                if (tagPackage.getPackageType() != 2) {
                    holder.mBinding.btBuy.setVisibility(View.VISIBLE);
                } else {
                    holder.mBinding.btBuy.setVisibility(View.GONE);
                }
                // The Buy listener is set even when the button is hidden. The package is captured
                // from this bind for the extras passed to the payment screen.
                holder.mBinding.btBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转支付页面
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("tagName", tagPackage.getPackageName());
                        intent.putExtra("packageId", tagPackage.getPackageId());
                        intent.putExtra("price", tagPackage.getPrice());
                        mContext.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class TagPackageViewHolder extends RecyclerView.ViewHolder {
        public ItemTagPackageBinding mBinding;

        public TagPackageViewHolder(ItemTagPackageBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickListener(PackageListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A separate interface for the Upload button, with the same method name as the row-click one.
     */
    public interface OnItemUploadListener {
        void onItemClicked(int position);
    }

    public void setOnItemUploadListener(PackageListAdapter.OnItemUploadListener onItemUploadListener) {
        this.onItemUploadListener = onItemUploadListener;
    }
}

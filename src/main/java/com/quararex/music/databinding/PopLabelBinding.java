/*
 * Binds the pop_label layout, where card views, a search field, image views, a linear layout, a
 * RecyclerView and text views sit under a ConstraintLayout root. Inflation hands the new tree to
 * bind, which looks up all eleven views in a fixed order. It builds the binding only when every
 * view is present, so callers can use each field without null checks.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 创建或搜索的布局文件
 */
public final class PopLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAdd;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final CardView cvSeekAdd;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIo;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private PopLabelBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvAdd,
      @NonNull CardView cvSearch, @NonNull CardView cvSeekAdd, @NonNull EditText etSearch,
      @NonNull ImageView ivClose, @NonNull ImageView ivIo, @NonNull LinearLayout llAdd,
      @NonNull RecyclerView rvLabel, @NonNull TextView tvCancel, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvAdd = cvAdd;
    this.cvSearch = cvSearch;
    this.cvSeekAdd = cvSeekAdd;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivIo = ivIo;
    this.llAdd = llAdd;
    this.rvLabel = rvLabel;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, because parent only supplies
    // layout parameters here and the explicit addView that follows does the attaching.
    // attachToParent true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.pop_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource ID in id before searching, so a break leaves id naming the
    // view that failed. The search covers the descendants of rootView, not rootView itself.
    missingId: {
      id = R.id.cv_add;
      CardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.cv_seek_add;
      CardView cvSeekAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvSeekAdd == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_io;
      ImageView ivIo = ViewBindings.findChildViewById(rootView, id);
      if (ivIo == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.rv_label;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only if the bound root is a ConstraintLayout. Binding a view of another
      // type throws ClassCastException, and only after all eleven lookups have succeeded.
      return new PopLabelBinding((ConstraintLayout) rootView, cvAdd, cvSearch, cvSeekAdd, etSearch,
          ivClose, ivIo, llAdd, rvLabel, tvCancel, tvSave, tvTitle);
    }
    // Example: if the layout has cv_add but no cv_search, the block exits with id equal to
    // R.id.cv_search, and the message joins the prefix to that ID's full resource name. The later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

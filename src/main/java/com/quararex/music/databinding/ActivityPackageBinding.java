/*
 * Binds the activity_package layout, whose root is a RelativeLayout, to five final child fields.
 * Two of these fields are types from libraries: a SmartRefreshLayout and a SwipeRecyclerView.
 * inflate builds the tree without letting the inflater attach it, adds it to parent by hand when
 * asked, and passes the root to bind. bind looks up back, ll_loading, rv_record, smart and
 * tv_upload in that order and constructs the binding only if all five are found; otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Despite the ll prefix, this is a RelativeLayout, and the cast in bind requires that class.
   */
  @NonNull
  public final RelativeLayout llLoading;

  /**
   * Typed as the library's SwipeRecyclerView, so the view with id rv_record in the layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final SwipeRecyclerView rvRecord;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final TextView tvUpload;

  private ActivityPackageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout llLoading, @NonNull SwipeRecyclerView rvRecord,
      @NonNull SmartRefreshLayout smart, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.back = back;
    this.llLoading = llLoading;
    this.rvRecord = rvRecord;
    this.smart = smart;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageBinding bind(@NonNull View rootView) {
    int id = R.id.back;
    // Each failed lookup breaks out of this block with id already set to the failing id. Example:
    // if smart is absent, back, ll_loading and rv_record succeed, id becomes R.id.smart, and
    // tv_upload is never looked up.
    missingId: {
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      RelativeLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rv_record;
      SwipeRecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.smart;
      SmartRefreshLayout smart = ViewBindings.findChildViewById(rootView, id);
      if (smart == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The root cast is to RelativeLayout, matching getRoot's return type; a LinearLayout root
      // would throw ClassCastException here.
      return new ActivityPackageBinding((RelativeLayout) rootView, back, llLoading, rvRecord, smart,
          tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

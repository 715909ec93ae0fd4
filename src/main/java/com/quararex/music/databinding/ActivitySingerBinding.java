/*
 * Binds the singer list layout. bind resolves the back button and the list by id beneath a
 * LinearLayout root and returns the binding, or throws naming whichever is missing first.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * Singer list screen: the back button and the two-column singer grid.
 */
public final class ActivitySingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvSinger;

  private ActivitySingerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView rvSinger) {
    this.rootView = rootView;
    this.back = back;
    this.rvSinger = rvSinger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching waits for the flag. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, so after a break the exception names the missing view.
    int id;
    // back is checked before rv_singer, so if both are absent the message names back. The return
    // runs only when both are found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv_singer;
      RecyclerView rvSinger = ViewBindings.findChildViewById(rootView, id);
      if (rvSinger == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new ActivitySingerBinding((LinearLayout) rootView, back, rvSinger);
    }
    // getResourceName turns the int id into package:type/entry, for example
    // com.quararex.music:id/rv_singer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

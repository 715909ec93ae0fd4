/*
 * Holds typed references to the root of dialog_playing_list, which is a LinearLayout, and to its
 * RecyclerView and cancel TextView. inflate creates the tree and passes it to bind, which requires
 * both children and throws if either is absent. The constructor is private, so a binding exists
 * only once both views have been found.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * Now-playing list popup. rvMusic gets its LinearLayoutManager from the layout XML.
 */
public final class DialogPlayingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TextView tvCancel;

  /**
   * Reached only after bind has found both children, so rvMusic and tvCancel are never null.
   */
  private DialogPlayingListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMusic,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvMusic = rvMusic;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams, and it stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. attachToParent true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_playing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayingListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, so after a break the exception names the missing view.
    int id;
    missingId: {
      id = R.id.rv_music;
      // The search covers only descendants of rootView, and a view with id rv_music that is not a
      // RecyclerView throws ClassCastException here.
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogPlayingListBinding((LinearLayout) rootView, rvMusic, tvCancel);
    }
    // Example: if rv_music is present but tv_cancel is not, id holds R.id.tv_cancel and the
    // message ends in :id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the ConstraintLayout root of the pop_menu layout and its three text views, tvLabelSet,
 * tvMusicDelete and tvMusicDelete1. The inflate overloads build the view tree and end in bind, the
 * single place where the children are resolved. A binding object exists only if all three were
 * found.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class PopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabelSet;

  @NonNull
  public final TextView tvMusicDelete;

  @NonNull
  public final TextView tvMusicDelete1;

  private PopMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLabelSet,
      @NonNull TextView tvMusicDelete, @NonNull TextView tvMusicDelete1) {
    this.rootView = rootView;
    this.tvLabelSet = tvLabelSet;
    this.tvMusicDelete = tvMusicDelete;
    this.tvMusicDelete1 = tvMusicDelete1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be passed for layout parameters without attaching the view. Attachment happens
    // only in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_label_set, tv_music_delete, tv_music_delete1, and the first one
    // that returns null decides which ID the exception names.
    missingId: {
      id = R.id.tv_label_set;
      TextView tvLabelSet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSet == null) {
        break missingId;
      }

      id = R.id.tv_music_delete;
      TextView tvMusicDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDelete == null) {
        break missingId;
      }

      id = R.id.tv_music_delete1;
      TextView tvMusicDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDelete1 == null) {
        break missingId;
      }

      return new PopMenuBinding((ConstraintLayout) rootView, tvLabelSet, tvMusicDelete,
          tvMusicDelete1);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message identifies
    // the missing view, for example by ending in id/tv_music_delete1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

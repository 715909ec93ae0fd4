/*
 * Gives typed access to the pop_menu_seek layout, a ConstraintLayout root holding the text views
 * tvLabelDelete and tvLabelSet. Every instance comes from bind, which checks that both views
 * exist. inflate creates the view tree, attaches it if asked, and then forwards it to bind.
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

public final class PopMenuSeekBinding implements ViewBinding {
  /**
   * Returned by getRoot; the view fields below are descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabelDelete;

  @NonNull
  public final TextView tvLabelSet;

  private PopMenuSeekBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLabelDelete,
      @NonNull TextView tvLabelSet) {
    this.rootView = rootView;
    this.tvLabelDelete = tvLabelDelete;
    this.tvLabelSet = tvLabelSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuSeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_menu_seek, parent, false);
    // Reached only when attachToParent is true, so parent must not be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuSeekBinding bind(@NonNull View rootView) {
    int id;
    // tv_label_delete is searched first, so if it is absent the exception names it even when
    // tv_label_set is missing too.
    missingId: {
      id = R.id.tv_label_delete;
      TextView tvLabelDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDelete == null) {
        break missingId;
      }

      id = R.id.tv_label_set;
      TextView tvLabelSet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSet == null) {
        break missingId;
      }

      return new PopMenuSeekBinding((ConstraintLayout) rootView, tvLabelDelete, tvLabelSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pop_menu_label_son layout, whose ConstraintLayout root carries the text views tvDelete
 * and tvLabelSet. bind resolves both by ID before it builds the immutable binding. The inflate
 * overloads only create the view tree and hand it to bind, adding it to a parent first if asked.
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

/**
 * 标签管理子项的菜单
 */
public final class PopMenuLabelSonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLabelSet;

  private PopMenuLabelSonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvLabelSet) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvLabelSet = tvLabelSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMenuLabelSonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuLabelSonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the parent's layout parameters apply
    // even when the view is not attached.
    View root = inflater.inflate(R.layout.pop_menu_label_son, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuLabelSonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_label_set;
      TextView tvLabelSet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSet == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the view passed to bind must itself be a
      // ConstraintLayout.
      return new PopMenuLabelSonBinding((ConstraintLayout) rootView, tvDelete, tvLabelSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name of the missing ID, for example one ending
    // in id/tv_label_set when only tv_delete was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns an inflated dialog_label_name tree into a typed holder for its LinearLayout root and four
 * children: one EditText and three TextViews. The inflate overloads create the tree and delegate
 * to bind, which looks each child up by id and builds the holder only when all four exist. In any
 * other case it throws, so no instance can exist with a missing view.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 重命名标签对话框
 */
public final class DialogLabelNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path to an instance, and bind has null-checked every argument
   * before this runs.
   */
  private DialogLabelNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View return type of ViewBinding to LinearLayout, so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogLabelNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching, so the root carries no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the flag check below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_label_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelNameBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up ID, so after a break the exception names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.et_name;
      // The id constants are app-wide, so tv_cancel below may also be used in other layouts. The
      // search covers only the descendants of this rootView, so views outside it are never picked
      // up.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout gets past every lookup and throws ClassCastException
      // only at this cast.
      return new DialogLabelNameBinding((LinearLayout) rootView, etName, tvCancel, tvSure, tvTitle);
    }
    // Example: with et_name and tv_cancel present but tv_sure absent, id is left at R.id.tv_sure
    // when the break fires, tv_title is never searched, and tv_sure is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

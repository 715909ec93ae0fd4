/*
 * Binds the dialog_label_sift layout by holding its LinearLayout root plus an ImageView, a
 * RecyclerView and two TextViews found by id beneath it. inflate creates the tree, attaches it
 * only when asked, and passes it to bind. bind checks the four children in a fixed order and
 * throws on the first one it cannot find. The fields are final and set once, so a binding keeps
 * pointing at the same views for as long as it lives.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 标签筛选弹出框
 */
public final class DialogLabelSiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSure;

  /**
   * Runs only from bind once all four children are found, so none of the stored references is
   * null.
   */
  private DialogLabelSiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvLabel, @NonNull TextView tvReset, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvLabel = rvLabel;
    this.tvReset = tvReset;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelSiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the returned root is detached and has no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelSiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the flag check below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_label_sift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelSiftBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up ID, so after a break the exception names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      // The result is cast to ImageView on assignment, so a view with id iv_close of a different
      // class throws ClassCastException rather than breaking out.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // rv_label is the same id constant that DialogLabelBinding looks up. Because each bind
      // searches only under its own root, the two bindings never pick up each other's list.
      id = R.id.rv_label;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root type is checked only here, after the children, so a matching tree under a
      // non-LinearLayout root still fails, with ClassCastException.
      return new DialogLabelSiftBinding((LinearLayout) rootView, ivClose, rvLabel, tvReset, tvSure);
    }
    // Example: a tree that has iv_close but lacks rv_label stops at the second lookup, and the
    // message ends in :id/rv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

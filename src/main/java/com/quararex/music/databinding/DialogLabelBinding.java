/*
 * Wraps the view tree of the dialog_label layout in typed references to its five id-bearing
 * children and its LinearLayout root. Both inflate overloads build the tree and pass it to bind,
 * while bind alone can wrap a tree that was inflated elsewhere. bind either fills every field or
 * throws, and the constructor is private, so each instance holds five non-null views found beneath
 * that one root.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 标签对话框：可选标签列表、手动输入框和是否有子类的选择框。
 */
public final class DialogLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbParent;

  @NonNull
  public final EditText etLabel;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private DialogLabelBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbParent,
      @NonNull EditText etLabel, @NonNull RecyclerView rvLabel, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.cbParent = cbParent;
    this.etLabel = etLabel;
    this.rvLabel = rvLabel;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the XML root are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the flag check below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up ID, so after a break the exception names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.cb_parent;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to CheckBox on assignment, so a view that has this id but is of another type
      // throws ClassCastException instead of reaching the break.
      CheckBox cbParent = ViewBindings.findChildViewById(rootView, id);
      if (cbParent == null) {
        break missingId;
      }

      id = R.id.et_label;
      EditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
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

      // This cast runs only after all five lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException even though every child was found.
      return new DialogLabelBinding((LinearLayout) rootView, cbParent, etLabel, rvLabel, tvCancel,
          tvSave);
    }
    // getResourceName gives a name of the form package:id/entry, so a tree without et_label yields
    // a message ending in :id/et_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a dialog_package_name tree in a typed holder for its LinearLayout root, three EditTexts
 * and four TextViews. inflate builds the tree and hands it to bind, which resolves the seven
 * children by id and stops at the first one it cannot find. The only constructor is private and is
 * called after all seven checks pass, so every public field of an instance is non-null. The fields
 * are final, so a binding stays tied to the one tree it was built from.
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
 * Binding for dialog_package_name, with a LinearLayout root. The three EditTexts are shown only
 * when the dialog is editable; tvTip holds the prompt.
 */
public final class DialogPackageNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order follows the lookup order in bind, and each argument has been found under
   * rootView before this runs.
   */
  private DialogPackageNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etDesc,
      @NonNull EditText etName, @NonNull EditText etPrice, @NonNull TextView tvCancel,
      @NonNull TextView tvSure, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.etName = etName;
    this.etPrice = etPrice;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackageNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so layout_ attributes on the XML root
    // have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackageNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that parent only lends its LayoutParams. If attachToParent is true,
    // parent must not be null, or addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_package_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing the exception is thrown with the tree
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogPackageNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break names the first view that is missing.
    int id;
    missingId: {
      id = R.id.et_desc;
      // Each result is cast on assignment to the declared type, so et_desc must be an EditText or
      // ClassCastException is thrown here.
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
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

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a wrong root type is reported only after all
      // seven children have been found.
      return new DialogPackageNameBinding((LinearLayout) rootView, etDesc, etName, etPrice,
          tvCancel, tvSure, tvTip, tvTitle);
    }
    // Example: a tree missing both et_price and tv_tip reports only et_price, because the break at
    // et_price ends the block before tv_tip is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

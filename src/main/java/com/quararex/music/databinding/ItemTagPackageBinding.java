/*
 * Gives typed access to the views of the item_tag_package layout: a LinearLayout root with three
 * Buttons and three TextViews. The inflate overloads inflate the layout detached, attach it on
 * request, and then call bind. bind looks up the buttons, casts the root into itemMusic, and then
 * looks up the text views. Any missing child stops binding with a NullPointerException that names
 * the first missing id. The resulting fields are final and refer to views inside the tree returned
 * by getRoot.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ItemTagPackageBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and also exposed as itemMusic.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBuy;

  @NonNull
  public final Button btUpload;

  @NonNull
  public final Button btUse;

  /**
   * The same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPackageName;

  private ItemTagPackageBinding(@NonNull LinearLayout rootView, @NonNull Button btBuy,
      @NonNull Button btUpload, @NonNull Button btUse, @NonNull LinearLayout itemMusic,
      @NonNull TextView tvDesc, @NonNull TextView tvMoney, @NonNull TextView tvPackageName) {
    this.rootView = rootView;
    this.btBuy = btBuy;
    this.btUpload = btUpload;
    this.btUse = btUse;
    this.itemMusic = itemMusic;
    this.tvDesc = tvDesc;
    this.tvMoney = tvMoney;
    this.tvPackageName = tvPackageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view whose root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout params but defers attaching, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.item_tag_package, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // A null result breaks to the throw with id still holding the failed lookup. For example, a
    // layout lacking bt_use and tv_desc reports bt_use, because the buttons are searched first.
    missingId: {
      id = R.id.bt_buy;
      Button btBuy = ViewBindings.findChildViewById(rootView, id);
      if (btBuy == null) {
        break missingId;
      }

      id = R.id.bt_upload;
      Button btUpload = ViewBindings.findChildViewById(rootView, id);
      if (btUpload == null) {
        break missingId;
      }

      id = R.id.bt_use;
      Button btUse = ViewBindings.findChildViewById(rootView, id);
      if (btUse == null) {
        break missingId;
      }

      // Placed between the button and text lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after all three buttons have been found.
      LinearLayout itemMusic = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      // rootView and itemMusic are passed as the same LinearLayout.
      return new ItemTagPackageBinding((LinearLayout) rootView, btBuy, btUpload, btUse, itemMusic,
          tvDesc, tvMoney, tvPackageName);
    }
    // Reached only through a break; getResourceName converts id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

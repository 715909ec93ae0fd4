/*
 * Binds the user profile layout. inflate creates the tree, and bind resolves the avatar image,
 * back button, name text and the two rows by id. The binding is built only when all five exist;
 * otherwise bind throws with the first absent id.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * Binding for activity_user_info, with a LinearLayout root. rlAvatar and rlName are the two
 * clickable rows; avatar and name show the current values inside them.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlName;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull TextView name, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.name = name;
    this.rlAvatar = rlAvatar;
    this.rlName = rlName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflate. Attachment is the separate flag-driven
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break names the first view that is missing.
    int id;
    // Lookups go avatar, back, name, rl_avatar, rl_name. The first null breaks out to the throw,
    // so later views are not checked.
    missingId: {
      // Nested children are found as well as direct ones, so avatar resolves from the root even
      // when it lies inside a row.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      // This is reached only with all five views non-null; the root cast needs a LinearLayout
      // root.
      return new ActivityUserInfoBinding((LinearLayout) rootView, avatar, back, name, rlAvatar,
          rlName);
    }
    // If only rl_name is missing, id is R.id.rl_name here and the message ends in
    // com.quararex.music:id/rl_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the settings layout: the root, the back button, the logout text, four clickable rows and
 * the version text. inflate creates the tree and hands its root to bind, which resolves each of
 * the seven children by id. bind returns the binding only when every child exists; otherwise it
 * throws naming the first absent id.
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
 * Binding for activity_setting, with a LinearLayout root. Each rl* field is one clickable row;
 * tvVersion sits inside rlVersion.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView logout;

  @NonNull
  public final RelativeLayout rlChangeLoginPassword;

  @NonNull
  public final RelativeLayout rlClearCache1;

  @NonNull
  public final RelativeLayout rlRemove;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView tvVersion;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView logout, @NonNull RelativeLayout rlChangeLoginPassword,
      @NonNull RelativeLayout rlClearCache1, @NonNull RelativeLayout rlRemove,
      @NonNull RelativeLayout rlVersion, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.rlChangeLoginPassword = rlChangeLoginPassword;
    this.rlClearCache1 = rlClearCache1;
    this.rlRemove = rlRemove;
    this.rlVersion = rlVersion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only contributes layout params. Attaching is
    // the separate step below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break names the first view that is missing.
    int id;
    // Order is back, then logout, then the rl_* rows alphabetically, then tv_version. The first
    // null is the one reported, so several missing views surface one at a time.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.rl_change_login_password;
      RelativeLayout rlChangeLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeLoginPassword == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache1;
      RelativeLayout rlClearCache1 = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCache1 == null) {
        break missingId;
      }

      id = R.id.rl_remove;
      RelativeLayout rlRemove = ViewBindings.findChildViewById(rootView, id);
      if (rlRemove == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      // tv_version is looked up from the root like the rest rather than from rlVersion, so it is
      // found wherever it sits beneath the root.
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // All seven lookups have passed by this point, so every argument is non-null; the root cast
      // needs a LinearLayout root.
      return new ActivitySettingBinding((LinearLayout) rootView, back, logout,
          rlChangeLoginPassword, rlClearCache1, rlRemove, rlVersion, tvVersion);
    }
    // If rl_clear_cache1 is the first missing view, the message reads Missing required view with
    // ID: com.quararex.music:id/rl_clear_cache1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

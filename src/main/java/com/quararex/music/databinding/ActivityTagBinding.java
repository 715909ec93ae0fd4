package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quararex.music.R;

/**
 * Binding for activity_tag, a LinearLayout holding only a title bar. No view has an id.
 */
public final class ActivityTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagBinding bind(@NonNull View rootView) {
    // The layout has no ids to look up, so the root is the whole binding.
    return new ActivityTagBinding((LinearLayout) rootView);
  }
}

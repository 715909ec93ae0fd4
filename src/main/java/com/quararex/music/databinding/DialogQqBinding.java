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
 * Binding for dialog_qq, a LinearLayout of fixed text. No view has an id.
 */
public final class DialogQqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogQqBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQqBinding bind(@NonNull View rootView) {
    // The layout has no ids to look up, so the root is the whole binding.
    return new DialogQqBinding((LinearLayout) rootView);
  }
}

/*
 * Binds the privacy consent layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up each required child by id. bind either returns a complete binding
 * or throws naming the first child not found. Every field is final and set once in the private
 * constructor, so a binding object never holds a null view.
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

/**
 * Binding for activity_privacy, with a LinearLayout root. ys, xy and child are the three
 * document links; btnAgree and tvDisAgree accept or decline. The ids btnAgree and tvDisAgree are
 * camelCase in the layout, as PrivacyActivity's switch names them.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final TextView child;

  @NonNull
  public final TextView tvDisAgree;

  @NonNull
  public final TextView xy;

  @NonNull
  public final TextView ys;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull TextView child, @NonNull TextView tvDisAgree, @NonNull TextView xy,
      @NonNull TextView ys) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.child = child;
    this.tvDisAgree = tvDisAgree;
    this.xy = xy;
    this.ys = ys;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only shapes the root's layout params. Attaching happens
    // below, and a true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break names the first view that is missing.
    int id;
    // Lookups run in field-name order: btnAgree, child, tvDisAgree, xy, ys. The return is reached
    // only when all five succeed, and any break skips to the throw after the block.
    missingId: {
      id = R.id.btnAgree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.child;
      TextView child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      id = R.id.tvDisAgree;
      TextView tvDisAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisAgree == null) {
        break missingId;
      }

      id = R.id.xy;
      TextView xy = ViewBindings.findChildViewById(rootView, id);
      if (xy == null) {
        break missingId;
      }

      id = R.id.ys;
      TextView ys = ViewBindings.findChildViewById(rootView, id);
      if (ys == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPrivacyBinding((LinearLayout) rootView, btnAgree, child, tvDisAgree, xy,
          ys);
    }
    // getResourceName gives the package:type/entry form, so a missing child view yields a message
    // like Missing required view with ID: com.quararex.music:id/child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_label_type_new layout: a LinearLayout root whose
 * descendants include a ConstraintLayout, two Groups, an ImageView, a RecyclerView and two
 * TextViews. Both inflate overloads inflate the layout detached, attach it only on request, and
 * hand the root to bind. bind finds each of the seven children by id in a fixed order. It builds
 * the instance only when all of them exist; otherwise it throws and names the first id it could
 * not find. The fields are final and stay tied to the views under getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ItemLabelTypeNewBinding implements ViewBinding {
  /**
   * The layout's root, kept private and returned by getRoot. The public fields are descendants of
   * this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the other children, so cl_top must be a descendant of the root and cannot be
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final Group groupLabel;

  @NonNull
  public final Group groupMore;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvName;

  private ItemLabelTypeNewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull Group groupLabel, @NonNull Group groupMore,
      @NonNull ImageView ivMore, @NonNull RecyclerView rvLabel, @NonNull TextView tvClear,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.groupLabel = groupLabel;
    this.groupMore = groupMore;
    this.ivMore = ivMore;
    this.rvLabel = rvLabel;
    this.tvClear = tvClear;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelTypeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null leaves the root without parent layout params and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params but skips attaching, so the returned
    // root is the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.item_label_type_new, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelTypeNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // Each failed lookup breaks out to the throw below with id set to that lookup's id. Lookups
    // run in the order cl_top, group_label, group_more, iv_more, rv_label, tv_clear, tv_name, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.group_label;
      Group groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.group_more;
      Group groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_label;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // LinearLayout.
      return new ItemLabelTypeNewBinding((LinearLayout) rootView, clTop, groupLabel, groupMore,
          ivMore, rvLabel, tvClear, tvName);
    }
    // Reached only by a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

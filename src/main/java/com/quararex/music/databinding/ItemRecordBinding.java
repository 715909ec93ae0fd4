/*
 * Gives typed access to the views of the item_record layout: a LinearLayout root holding four
 * TextViews. The inflate overloads inflate the layout detached, attach it only when asked, and
 * then bind it. bind casts the root into itemMusic and looks up the four text views in order. It
 * throws, naming the first id not found, if any of them is missing. The finished instance exposes
 * the root twice, through getRoot and itemMusic.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ItemRecordBinding implements ViewBinding {
  /**
   * The layout's root, kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind stores the root here without a lookup.
   */
  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemMusic,
      @NonNull TextView tvMoney, @NonNull TextView tvPayType, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.itemMusic = itemMusic;
    this.tvMoney = tvMoney;
    this.tvPayType = tvPayType;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params while bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    // Needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // A break here jumps past the constructor to the throw, with id left at the failed lookup. For
    // example, a layout with tv_money and tv_pay_type but no tv_time reports tv_time.
    missingId: {
      // Cast before any id is assigned; a root of another type throws ClassCastException instead
      // of the missing-view error.
      LinearLayout itemMusic = (LinearLayout) rootView;

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView and itemMusic are passed as the same LinearLayout.
      return new ItemRecordBinding((LinearLayout) rootView, itemMusic, tvMoney, tvPayType, tvTime,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

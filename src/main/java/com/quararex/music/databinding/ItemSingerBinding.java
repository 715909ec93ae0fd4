/*
 * Gives typed access to the views of the item_singer layout: a LinearLayout root with an ImageView
 * and two TextViews. Both inflate overloads inflate the layout detached, optionally add it to the
 * parent, and pass it to bind. bind stores the root as itemMusic, then finds iv_avatar, tv_count
 * and tv_song_name in that order. If any is missing, it throws with the name of the first missing
 * id. The fields are final references into the tree under getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ItemSingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to rootView; no child lookup fills this field.
   */
  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSongName;

  private ItemSingerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemMusic,
      @NonNull ImageView ivAvatar, @NonNull TextView tvCount, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.itemMusic = itemMusic;
    this.ivAvatar = ivAvatar;
    this.tvCount = tvCount;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, since attachToRoot is always false here.
    View root = inflater.inflate(R.layout.item_singer, parent, false);
    // Setting attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // Each failing lookup breaks to the throw with id set to that lookup; only the first missing
    // view in the order iv_avatar, tv_count, tv_song_name is reported.
    missingId: {
      // The cast runs before any lookup and throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout itemMusic = (LinearLayout) rootView;

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // rootView and itemMusic reach the constructor as one object.
      return new ItemSingerBinding((LinearLayout) rootView, itemMusic, ivAvatar, tvCount,
          tvSongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_music_rv_list layout: a LinearLayout root with a
 * CheckBox and four TextViews. Both inflate overloads inflate the layout detached, optionally
 * attach it, and pass the root to bind. bind finds the children by id and fails with a
 * NullPointerException naming the first missing one. The field set and lookup order match
 * ItemMusicBinding; only the inflated layout differs.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ItemMusicRvListBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and also stored as itemMusic.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  /**
   * Holds the root itself, so it is identical to the private rootView field.
   */
  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSongName;

  private ItemMusicRvListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull LinearLayout itemMusic, @NonNull TextView tvDurationTime,
      @NonNull TextView tvPosition, @NonNull TextView tvSinger, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.cb = cb;
    this.itemMusic = itemMusic;
    this.tvDurationTime = tvDurationTime;
    this.tvPosition = tvPosition;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicRvListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicRvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params and the returned view is
    // the layout's root.
    View root = inflater.inflate(R.layout.item_music_rv_list, parent, false);
    // A null parent with this flag set throws NullPointerException inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicRvListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // A null lookup breaks to the throw, with id naming the view that failed. The order is cb,
    // then tv_duration_time, tv_position, tv_singer, tv_song_name.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      // No lookup is needed because the root is the item_music view. The cast throws
      // ClassCastException if the root is not a LinearLayout, which happens before the remaining
      // lookups run.
      LinearLayout itemMusic = (LinearLayout) rootView;

      id = R.id.tv_duration_time;
      TextView tvDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // rootView and itemMusic are the same LinearLayout object.
      return new ItemMusicRvListBinding((LinearLayout) rootView, cb, itemMusic, tvDurationTime,
          tvPosition, tvSinger, tvSongName);
    }
    // Resolves the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_music_play_list layout: a LinearLayout root with
 * three ImageViews and four TextViews. The inflate overloads inflate the layout detached, attach
 * it to the parent on request, and then call bind. bind first treats the root itself as itemMusic,
 * then looks up the seven children by id in a fixed order. It builds the instance only if all
 * seven are found; otherwise it throws with the name of the first missing id. The fields are final
 * and point into the tree returned by getRoot.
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

public final class ItemMusicPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNotDownload;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPosition2;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSongName;

  private ItemMusicPlayListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemMusic, @NonNull ImageView ivMore,
      @NonNull ImageView ivNotDownload, @NonNull ImageView ivPlaying,
      @NonNull TextView tvPosition, @NonNull TextView tvPosition2, @NonNull TextView tvSinger,
      @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.itemMusic = itemMusic;
    this.ivMore = ivMore;
    this.ivNotDownload = ivNotDownload;
    this.ivPlaying = ivPlaying;
    this.tvPosition = tvPosition;
    this.tvPosition2 = tvPosition2;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view whose root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params without adding it.
    // This keeps bind working on the layout root itself.
    View root = inflater.inflate(R.layout.item_music_play_list, parent, false);
    // attachToParent requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicPlayListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // Any break leaves id at the failed lookup, which the code after the block turns into the
    // error message.
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before id has been assigned.
      LinearLayout itemMusic = (LinearLayout) rootView;

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_not_download;
      ImageView ivNotDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivNotDownload == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // tv_position2 is a separate id from tv_position, and both must be present for bind to
      // succeed.
      id = R.id.tv_position2;
      TextView tvPosition2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition2 == null) {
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

      // rootView and itemMusic reach the constructor as the same LinearLayout.
      return new ItemMusicPlayListBinding((LinearLayout) rootView, itemMusic, ivMore,
          ivNotDownload, ivPlaying, tvPosition, tvPosition2, tvSinger, tvSongName);
    }
    // The lookup order decides which missing view is named. For example, if both iv_playing and
    // tv_singer are absent, iv_playing is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

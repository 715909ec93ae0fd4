/*
 * Turns the activity_label_list layout into one object whose final fields hold its 31 child
 * widgets, typed by their view classes, plus the LinearLayout root. The static inflate methods
 * build the view tree from the layout resource and pass its root to bind. Bind looks each child up
 * by id in a fixed order. It then either calls the private constructor with all of them or throws
 * an exception naming the first id it could not find. Once built, an instance never changes, and
 * getRoot hands back the same root view on every call.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * Holds references only; the views themselves are created by LayoutInflater in inflate, or by
 * whoever supplied the root passed to bind.
 */
public final class ActivityLabelListBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it so the caller can place the
   * whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every widget field below, this is set only from a successful lookup in bind, so it is
   * never null on a constructed binding.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlayList;

  @NonNull
  public final ImageView btnPlayMode;

  @NonNull
  public final ImageView btnPlayOrPause;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final EditText etLabel;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ImageView playStateImg;

  @NonNull
  public final LinearLayout playStateLay;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final LinearLayout scanLay;

  @NonNull
  public final SeekBar timeSeekBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarSearch;

  @NonNull
  public final TextView tvAddLabel;

  @NonNull
  public final TextView tvDeleteLabel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEditCancel;

  @NonNull
  public final TextView tvPlaySongInfo;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so the only path to an instance runs through bind's null checks. The arguments arrive
   * in the order bind found them, and each is stored unchanged.
   */
  private ActivityLabelListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPlayList, @NonNull ImageView btnPlayMode,
      @NonNull ImageView btnPlayOrPause, @NonNull ImageView btnPrevious, @NonNull Button btnScan,
      @NonNull CheckBox cbAll, @NonNull EditText etLabel, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llInput, @NonNull LinearLayout llProgress,
      @NonNull ImageView playStateImg, @NonNull LinearLayout playStateLay,
      @NonNull RecyclerView rvMusic, @NonNull LinearLayout scanLay, @NonNull SeekBar timeSeekBar,
      @NonNull Toolbar toolbar, @NonNull Toolbar toolbarSearch, @NonNull TextView tvAddLabel,
      @NonNull TextView tvDeleteLabel, @NonNull TextView tvEdit, @NonNull TextView tvEditCancel,
      @NonNull TextView tvPlaySongInfo, @NonNull TextView tvPlayTime,
      @NonNull TextView tvSearchCancel, @NonNull TextView tvTitle, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayList = btnPlayList;
    this.btnPlayMode = btnPlayMode;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnPrevious = btnPrevious;
    this.btnScan = btnScan;
    this.cbAll = cbAll;
    this.etLabel = etLabel;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.llControl = llControl;
    this.llEdit = llEdit;
    this.llInput = llInput;
    this.llProgress = llProgress;
    this.playStateImg = playStateImg;
    this.playStateLay = playStateLay;
    this.rvMusic = rvMusic;
    this.scanLay = scanLay;
    this.timeSeekBar = timeSeekBar;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.tvAddLabel = tvAddLabel;
    this.tvDeleteLabel = tvDeleteLabel;
    this.tvEdit = tvEdit;
    this.tvEditCancel = tvEditCancel;
    this.tvPlaySongInfo = tvPlaySongInfo;
    this.tvPlayTime = tvPlayTime;
    this.tvSearchCancel = tvSearchCancel;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Fulfils ViewBinding by returning the stored root, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent to build layout parameters from,
   * and the root stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because LayoutInflater
    // would otherwise return the parent instead of the layout root, and bind needs the root to
    // search and cast. A parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_label_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The root is added before bind runs, so it is already attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. rootView must be a LinearLayout, but that cast happens only
   * after every lookup succeeds, so a missing id is reported before a wrong root type.
   */
  @NonNull
  public static ActivityLabelListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A labelled block: any break jumps past the return to the error code below, while the success
    // path leaves through the return inside it. For example, if tv_edit is absent, the 24 lookups
    // before it succeed, id is left as R.id.tv_edit, and the message names that view.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the subtrees of rootView's children and is generic, so its
      // result is cast to the local's declared type. The view carrying this id must therefore be
      // an ImageView or a subclass; any other class fails with ClassCastException rather than
      // producing null.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_list;
      ImageView btnPlayList = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayList == null) {
        break missingId;
      }

      id = R.id.btn_play_mode;
      ImageView btnPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayMode == null) {
        break missingId;
      }

      id = R.id.btn_play_or_pause;
      ImageView btnPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayOrPause == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.cb_all;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.et_label;
      EditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.play_state_img;
      ImageView playStateImg = ViewBindings.findChildViewById(rootView, id);
      if (playStateImg == null) {
        break missingId;
      }

      id = R.id.play_state_lay;
      LinearLayout playStateLay = ViewBindings.findChildViewById(rootView, id);
      if (playStateLay == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.scan_lay;
      LinearLayout scanLay = ViewBindings.findChildViewById(rootView, id);
      if (scanLay == null) {
        break missingId;
      }

      id = R.id.time_seekBar;
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the androidx.appcompat Toolbar, so for this id the layout must declare that class
      // or a subclass, not the platform android.widget.Toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tv_add_label;
      TextView tvAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLabel == null) {
        break missingId;
      }

      id = R.id.tv_delete_label;
      TextView tvDeleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteLabel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_edit_cancel;
      TextView tvEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_play_song_info;
      TextView tvPlaySongInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySongInfo == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null, which is what allows every constructor
      // parameter to be marked @NonNull.
      return new ActivityLabelListBinding((LinearLayout) rootView, btnNext, btnPlayList, btnPlayMode,
          btnPlayOrPause, btnPrevious, btnScan, cbAll, etLabel, etSearch, ivBack, ivSearch,
          llControl, llEdit, llInput, llProgress, playStateImg, playStateLay, rvMusic, scanLay,
          timeSeekBar, toolbar, toolbarSearch, tvAddLabel, tvDeleteLabel, tvEdit, tvEditCancel,
          tvPlaySongInfo, tvPlayTime, tvSearchCancel, tvTitle, tvTotalTime);
    }
    // id still holds the lookup that failed, so the message names that view, for example
    // "com.quararex.music:id/btn_next".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and of both inflate overloads get
    // either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

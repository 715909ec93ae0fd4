/*
 * Gives typed access to the views of the activity_index layout, whose root is a LinearLayout.
 * Either inflate method inflates the layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each required child by resource id, one after another, and keeps every
 * result in a final field. If any lookup comes back empty, bind builds no binding and throws an
 * exception naming the first id it could not find, so a successfully returned binding never holds
 * a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;
import com.quararex.music.view.VerticalSeekBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Instances come only from bind, through the private constructor, so every field is set once and
 * refers to a view that was present under the root when bind ran.
 */
public final class ActivityIndexBinding implements ViewBinding {
  /**
   * Kept as the concrete LinearLayout that bind casts the root to, so getRoot can return that type
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlayList;

  @NonNull
  public final ImageView btnPlayMode;

  @NonNull
  public final ImageView btnPlayMode2;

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
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivScan2;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llPlayAll;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ImageView playStateImg;

  @NonNull
  public final LinearLayout playStateLay;

  /**
   * Declared with the SwipeRecyclerView type from the yanzhenjie library, so the layout element
   * with id rv_music must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final SwipeRecyclerView rvMusic;

  @NonNull
  public final LinearLayout scanLay;

  /**
   * A horizontal android.widget.SeekBar, separate from the VerticalSeekBar held in vseekbar.
   */
  @NonNull
  public final SeekBar timeSeekBar;

  /**
   * Both toolbars are androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout
   * elements toolbar and toolbar_search must be the appcompat class or the assignment in bind
   * fails with a ClassCastException.
   */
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
  public final TextView tvJieshao;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPlaySongInfo;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSiftLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Typed as the app's own VerticalSeekBar view, so the vseekbar element in the layout must be
   * that class for the lookup in bind to be accepted.
   */
  @NonNull
  public final VerticalSeekBar vseekbar;

  /**
   * Takes no decisions of its own and only stores views that bind has already found and checked
   * for null; the argument order must match the call in bind exactly, because many parameters
   * share the same type and a swap would still compile.
   */
  private ActivityIndexBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPlayList, @NonNull ImageView btnPlayMode,
      @NonNull ImageView btnPlayMode2, @NonNull ImageView btnPlayOrPause,
      @NonNull ImageView btnPrevious, @NonNull Button btnScan, @NonNull CheckBox cbAll,
      @NonNull EditText etLabel, @NonNull EditText etSearch, @NonNull ImageView ivCustom,
      @NonNull ImageView ivScan, @NonNull ImageView ivScan2, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearch2, @NonNull ImageView ivSort, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llInput, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llPlayAll, @NonNull LinearLayout llProgress,
      @NonNull ImageView playStateImg, @NonNull LinearLayout playStateLay,
      @NonNull SwipeRecyclerView rvMusic, @NonNull LinearLayout scanLay,
      @NonNull SeekBar timeSeekBar, @NonNull Toolbar toolbar, @NonNull Toolbar toolbarSearch,
      @NonNull TextView tvAddLabel, @NonNull TextView tvDeleteLabel, @NonNull TextView tvEdit,
      @NonNull TextView tvEditCancel, @NonNull TextView tvJieshao, @NonNull TextView tvLeft,
      @NonNull TextView tvPlaySongInfo, @NonNull TextView tvPlayTime, @NonNull TextView tvSearch,
      @NonNull TextView tvSiftLabel, @NonNull TextView tvTitle, @NonNull TextView tvTotalTime,
      @NonNull VerticalSeekBar vseekbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayList = btnPlayList;
    this.btnPlayMode = btnPlayMode;
    this.btnPlayMode2 = btnPlayMode2;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnPrevious = btnPrevious;
    this.btnScan = btnScan;
    this.cbAll = cbAll;
    this.etLabel = etLabel;
    this.etSearch = etSearch;
    this.ivCustom = ivCustom;
    this.ivScan = ivScan;
    this.ivScan2 = ivScan2;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.ivSort = ivSort;
    this.llControl = llControl;
    this.llEdit = llEdit;
    this.llInput = llInput;
    this.llLoading = llLoading;
    this.llPlayAll = llPlayAll;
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
    this.tvJieshao = tvJieshao;
    this.tvLeft = tvLeft;
    this.tvPlaySongInfo = tvPlaySongInfo;
    this.tvPlayTime = tvPlayTime;
    this.tvSearch = tvSearch;
    this.tvSiftLabel = tvSiftLabel;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.vseekbar = vseekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view on every call; it is the view that was inflated or passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. Under the usual LayoutInflater rules, the
    // layout_ attributes on the root element then get no LayoutParams, and the caller is left to
    // place the returned root, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is asked for. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // search the wrong view. Passing parent still lets the inflater build LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing id throws while the inflated root
    // is already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id that failed after a break, for
    // use in the error message below.
    int id;
    // Each break jumps past the constructor call to the error path at the end of the method. The
    // block is left either by the return inside it or by one of these breaks, never by falling off
    // its end.
    missingId: {
      id = R.id.btn_next;
      // Searches the children of rootView for this id. The generic result is checked against
      // ImageView on assignment, so a view of another class with this id throws a
      // ClassCastException rather than producing null.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        // Lookups run in a fixed order and stop at the first miss. For example, if btn_next is
        // found but btn_play_list is absent, id holds R.id.btn_play_list when control reaches the
        // throw, and no later view is searched.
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

      id = R.id.btn_play_mode2;
      ImageView btnPlayMode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayMode2 == null) {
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
      // Typed as Button, so an element with this id that is only a TextView fails here with a
      // ClassCastException.
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.cb_all;
      // CheckBox is a subclass of Button, so the layout element must be a CheckBox or a subclass
      // of it.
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

      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_scan2;
      ImageView ivScan2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScan2 == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search2;
      ImageView ivSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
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

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_play_all;
      LinearLayout llPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (llPlayAll == null) {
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
      // The third-party view type is checked the same way as the platform types; the library must
      // be on the classpath for this class to load at all.
      SwipeRecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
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
      // The id resource here is named toolbar, and the search toolbar below is looked up
      // separately, so a layout that defines only one of the two fails bind.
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

      id = R.id.tv_jieshao;
      TextView tvJieshao = ViewBindings.findChildViewById(rootView, id);
      if (tvJieshao == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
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

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_sift_label;
      TextView tvSiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSiftLabel == null) {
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

      id = R.id.vseekbar;
      // Last lookup; when it succeeds, all views have been found and the missing-id path can no
      // longer be taken.
      VerticalSeekBar vseekbar = ViewBindings.findChildViewById(rootView, id);
      if (vseekbar == null) {
        break missingId;
      }

      // rootView is cast only now, after every child lookup has passed, so a root that is not a
      // LinearLayout throws a ClassCastException here instead of the missing-view error.
      return new ActivityIndexBinding((LinearLayout) rootView, btnNext, btnPlayList, btnPlayMode,
          btnPlayMode2, btnPlayOrPause, btnPrevious, btnScan, cbAll, etLabel, etSearch, ivCustom,
          ivScan, ivScan2, ivSearch, ivSearch2, ivSort, llControl, llEdit, llInput, llLoading,
          llPlayAll, llProgress, playStateImg, playStateLay, rvMusic, scanLay, timeSeekBar, toolbar,
          toolbarSearch, tvAddLabel, tvDeleteLabel, tvEdit, tvEditCancel, tvJieshao, tvLeft,
          tvPlaySongInfo, tvPlayTime, tvSearch, tvSiftLabel, tvTitle, tvTotalTime, vseekbar);
    }
    // Reached only through a break, so id is always the id that failed. getResourceName turns it
    // into the readable package:type/entry form, such as a name ending in id/btn_scan, which makes
    // the message more useful than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null keeps the NonNull promise on bind and on
    // both inflate methods, so callers never need to null-check the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

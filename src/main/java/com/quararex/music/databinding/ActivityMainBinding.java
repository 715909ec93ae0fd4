/*
 * Binds the views of the activity_main layout to typed public final fields, so callers reach each
 * one without their own id lookups. The two inflate methods both inflate that layout and pass its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind looks up forty-four
 * views by resource id in a fixed order and calls the private constructor only when every lookup
 * succeeds. Otherwise it throws a NullPointerException that names the first id it could not find.
 * getRoot returns the LinearLayout root that bind received.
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
 * A view binding class for the layout resource {@code activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It holds the same object that was passed to bind,
   * cast to LinearLayout, so a layout whose root is another view type cannot produce a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlayMode;

  @NonNull
  public final ImageView btnPlayOrPause;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final ImageView btnTimeSetup;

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
   * SwipeRecyclerView comes from the com.yanzhenjie.recyclerview library. The view under rv_music
   * in the layout must be that class or a subclass, or the lookup in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView rvMusic;

  @NonNull
  public final LinearLayout scanLay;

  @NonNull
  public final ImageView setTime;

  @NonNull
  public final ImageView setTime2;

  @NonNull
  public final SeekBar timeSeekBar;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, and toolbarSearch below
   * uses the same class. The layout's views under these ids must match it.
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
  public final TextView tvPlaySingerInfo;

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
   * VerticalSeekBar is the app's own view class from com.quararex.music.view, while timeSeekBar
   * above is the platform SeekBar.
   */
  @NonNull
  public final VerticalSeekBar vseekbar;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * already checked for null. Every public field is therefore non-null for the life of the
   * binding.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPlayMode, @NonNull ImageView btnPlayOrPause,
      @NonNull ImageView btnPrevious, @NonNull Button btnScan, @NonNull ImageView btnTimeSetup,
      @NonNull CheckBox cbAll, @NonNull EditText etLabel, @NonNull EditText etSearch,
      @NonNull ImageView ivCustom, @NonNull ImageView ivScan, @NonNull ImageView ivScan2,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSearch2, @NonNull ImageView ivSort,
      @NonNull LinearLayout llControl, @NonNull LinearLayout llEdit, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llPlayAll,
      @NonNull LinearLayout llProgress, @NonNull ImageView playStateImg,
      @NonNull LinearLayout playStateLay, @NonNull SwipeRecyclerView rvMusic,
      @NonNull LinearLayout scanLay, @NonNull ImageView setTime, @NonNull ImageView setTime2,
      @NonNull SeekBar timeSeekBar, @NonNull Toolbar toolbar, @NonNull Toolbar toolbarSearch,
      @NonNull TextView tvAddLabel, @NonNull TextView tvDeleteLabel, @NonNull TextView tvEdit,
      @NonNull TextView tvEditCancel, @NonNull TextView tvJieshao, @NonNull TextView tvLeft,
      @NonNull TextView tvPlaySingerInfo, @NonNull TextView tvPlaySongInfo,
      @NonNull TextView tvPlayTime, @NonNull TextView tvSearch, @NonNull TextView tvSiftLabel,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalTime,
      @NonNull VerticalSeekBar vseekbar) {
    // Each parameter is copied into the field of the same name, one to one. Adding a view means
    // adding a field, a parameter, an assignment here, a lookup in bind and an argument in bind's
    // constructor call, all in matching positions.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayMode = btnPlayMode;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnPrevious = btnPrevious;
    this.btnScan = btnScan;
    this.btnTimeSetup = btnTimeSetup;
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
    this.setTime = setTime;
    this.setTime2 = setTime2;
    this.timeSeekBar = timeSeekBar;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.tvAddLabel = tvAddLabel;
    this.tvDeleteLabel = tvDeleteLabel;
    this.tvEdit = tvEdit;
    this.tvEditCancel = tvEditCancel;
    this.tvJieshao = tvJieshao;
    this.tvLeft = tvLeft;
    this.tvPlaySingerInfo = tvPlaySingerInfo;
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
    // Returns the same instance on every call. No new inflation or lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from.
    // They stay unapplied until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. parent, when given, is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A call with attachToParent true and a null parent fails here with a NullPointerException
    // from addView. The layout is still inflated before that happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any layout change that drops one of the required ids makes this call throw, even right after
    // a successful inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup jump straight past the return statement. When
    // that happens, id still holds the value of the lookup that failed, and only that first
    // failure is reported.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById is generic, so the assignment casts the found view to the declared type.
      // A view of the wrong class under this id throws ClassCastException instead of reaching the
      // missing-id path.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // If btn_next is found but btn_play_mode is not, the break leaves id equal to
      // R.id.btn_play_mode. None of the later lookups run, so other absent views in the same
      // layout go unreported.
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
      // btnScan is looked up as a Button, not an ImageView like the playback controls around it,
      // so the view under btn_scan must be a Button or subclass.
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_time_setup;
      ImageView btnTimeSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeSetup == null) {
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

      // The declared type SwipeRecyclerView is checked by the cast on this assignment, not by
      // findChildViewById itself.
      id = R.id.rv_music;
      SwipeRecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.scan_lay;
      LinearLayout scanLay = ViewBindings.findChildViewById(rootView, id);
      if (scanLay == null) {
        break missingId;
      }

      // The ids setTime, setTime2 and time_seekBar use mixed case, unlike the snake_case ids
      // above. They must be written exactly this way in the layout.
      id = R.id.setTime;
      ImageView setTime = ViewBindings.findChildViewById(rootView, id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.setTime2;
      ImageView setTime2 = ViewBindings.findChildViewById(rootView, id);
      if (setTime2 == null) {
        break missingId;
      }

      id = R.id.time_seekBar;
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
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

      id = R.id.tv_play_singer_info;
      TextView tvPlaySingerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySingerInfo == null) {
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

      // This is the last check. Reaching the return below means all forty-four views were found.
      id = R.id.vseekbar;
      VerticalSeekBar vseekbar = ViewBindings.findChildViewById(rootView, id);
      if (vseekbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup has succeeded, so a root of
      // another type fails here with ClassCastException, not with the missing-view message.
      // Arguments must follow the constructor's parameter order. Swapping two views of the same
      // type, such as tvPlayTime and tvTotalTime, still compiles but fills the wrong fields.
      return new ActivityMainBinding((LinearLayout) rootView, btnNext, btnPlayMode, btnPlayOrPause,
          btnPrevious, btnScan, btnTimeSetup, cbAll, etLabel, etSearch, ivCustom, ivScan, ivScan2,
          ivSearch, ivSearch2, ivSort, llControl, llEdit, llInput, llLoading, llPlayAll, llProgress,
          playStateImg, playStateLay, rvMusic, scanLay, setTime, setTime2, timeSeekBar, toolbar,
          toolbarSearch, tvAddLabel, tvDeleteLabel, tvEdit, tvEditCancel, tvJieshao, tvLeft,
          tvPlaySingerInfo, tvPlaySongInfo, tvPlayTime, tvSearch, tvSiftLabel, tvTitle,
          tvTotalTime, vseekbar);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.quararex.music:id/btn_next". It throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly filled binding.
    // The exception propagates out of bind and out of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

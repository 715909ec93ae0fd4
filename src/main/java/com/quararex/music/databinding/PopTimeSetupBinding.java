/*
 * Binds the pop_time_setup layout: two EditTexts, three LinearLayouts, a SeekBar and six TextViews
 * under a ConstraintLayout root. Both inflate overloads create the tree and pass it to bind. bind
 * resolves the twelve children by ID in declaration order and builds the binding only after every
 * one is found. The binding holds references only; it sets no values and registers no listeners.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 音乐时间设置的布局文件
 */
public final class PopTimeSetupBinding implements ViewBinding {
  /**
   * Private, so the root can be reached only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llProgressTitle;

  @NonNull
  public final SeekBar timeSeekBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private: instances come only from bind, which makes sure none of the twelve view arguments is
   * null.
   */
  private PopTimeSetupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etMinute,
      @NonNull EditText etSecond, @NonNull LinearLayout llEdit, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llProgressTitle, @NonNull SeekBar timeSeekBar,
      @NonNull TextView tvCancel, @NonNull TextView tvPlayTime, @NonNull TextView tvSave,
      @NonNull TextView tvSongName, @NonNull TextView tvTitle, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.etMinute = etMinute;
    this.etSecond = etSecond;
    this.llEdit = llEdit;
    this.llProgress = llProgress;
    this.llProgressTitle = llProgressTitle;
    this.timeSeekBar = timeSeekBar;
    this.tvCancel = tvCancel;
    this.tvPlayTime = tvPlayTime;
    this.tvSave = tvSave;
    this.tvSongName = tvSongName;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTimeSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Without a parent, the root's layout attributes
    // are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTimeSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, while attaching is left to the
    // following addView. With attachToParent true, a null parent throws there before bind runs.
    View root = inflater.inflate(R.layout.pop_time_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTimeSetupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so breaking out leaves id pointing at the first
    // view that could not be found among the descendants of rootView.
    missingId: {
      id = R.id.et_minute;
      EditText etMinute = ViewBindings.findChildViewById(rootView, id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.et_second;
      EditText etSecond = ViewBindings.findChildViewById(rootView, id);
      if (etSecond == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_progress_title;
      LinearLayout llProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (llProgressTitle == null) {
        break missingId;
      }

      // The ID resource is time_seekBar, with mixed case, while the field is timeSeekBar. Renaming
      // the ID in the layout requires changing this line as well.
      id = R.id.time_seekBar;
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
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

      // The argument order must match the constructor's parameter order. Several neighbouring
      // parameters share a type, so a swap would still compile but put views into the wrong
      // fields.
      return new PopTimeSetupBinding((ConstraintLayout) rootView, etMinute, etSecond, llEdit,
          llProgress, llProgressTitle, timeSeekBar, tvCancel, tvPlayTime, tvSave, tvSongName,
          tvTitle, tvTotalTime);
    }
    // Example: a layout missing tv_play_time but holding all earlier views exits with id equal to
    // R.id.tv_play_time. The message then ends with that ID's resource name, and the four later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

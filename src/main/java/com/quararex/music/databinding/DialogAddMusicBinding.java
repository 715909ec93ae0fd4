/*
 * Binds the add-music dialog layout. inflate produces the tree, and bind resolves the check box,
 * search field, list and two action texts by id. bind returns a binding with all five or throws
 * with the first one not found.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * Add-songs popup: search box, select-all box, song list and the cancel/add actions.
 * rvMusic gets its LinearLayoutManager from the layout XML.
 */
public final class DialogAddMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TextView tvAddMusic;

  @NonNull
  public final TextView tvCancel;

  private DialogAddMusicBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
      @NonNull EditText etSearch, @NonNull RecyclerView rvMusic, @NonNull TextView tvAddMusic,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.etSearch = etSearch;
    this.rvMusic = rvMusic;
    this.tvAddMusic = tvAddMusic;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the dialog root unattached, with the parent supplying only layout
    // params. Attaching follows only when the flag is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMusicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, so after a break the exception names the missing view.
    int id;
    // Lookups run cb_all, et_search, rv_music, tv_add_music, tv_cancel. A break jumps past the
    // return to the throw, so a partial binding is never built.
    missingId: {
      id = R.id.cb_all;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_music;
      // The declared type decides the cast: a view with this id that is not a RecyclerView throws
      // ClassCastException here rather than the missing-view error.
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.tv_add_music;
      TextView tvAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMusic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a LinearLayout.
      return new DialogAddMusicBinding((LinearLayout) rootView, cbAll, etSearch, rvMusic,
          tvAddMusic, tvCancel);
    }
    // With et_search absent, the message reads Missing required view with ID:
    // com.quararex.music:id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

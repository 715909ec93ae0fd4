/*
 * Binds the views of the activity_music_list layout, whose root is a LinearLayout, to typed final
 * fields so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind resolves 37 child ids one at a
 * time, in alphabetical order of the field names, and calls the private constructor only when
 * every lookup succeeds. If a lookup returns null, bind throws a NullPointerException that names
 * the first id it could not find, so no instance is ever created with a null view.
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
 * Holds the root and 37 child views of one inflated tree; every field is final and set once in the
 * constructor, so an instance stays tied to the tree it was bound from.
 */
public final class ActivityMusicListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root to LinearLayout, so a layout
   * whose root is any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.btn_next; the field type decides the cast that bind applies to the lookup
   * result, so the view with that id must be an ImageView or a subclass of it.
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

  /**
   * Unlike the other btn_ fields, which are ImageViews, this one must be a Button for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final Button btnScan;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final EditText etLabel;

  /**
   * etSearch and etSearchTwo come from two separate ids, et_search and et_search_two, so they are
   * two different EditText views.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSearchTwo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSift;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llPlayAll;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ImageView playStateImg;

  @NonNull
  public final LinearLayout playStateLay;

  /**
   * Only the RecyclerView itself is held here; its adapter and layout manager are not set by this
   * binding.
   */
  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final LinearLayout scanLay;

  /**
   * Looked up by R.id.time_seekBar, whose entry name keeps a capital B, unlike the lowercase
   * underscore form of the other ids.
   */
  @NonNull
  public final SeekBar timeSeekBar;

  /**
   * toolbar, toolbarSearch and toolbarSearchSift are three distinct androidx Toolbar views, one
   * for each of three ids.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarSearch;

  @NonNull
  public final Toolbar toolbarSearchSift;

  @NonNull
  public final TextView tvAddSong;

  @NonNull
  public final TextView tvDeleteSong;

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
  public final TextView tvSiftCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  private ActivityMusicListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPlayList, @NonNull ImageView btnPlayMode,
      @NonNull ImageView btnPlayOrPause, @NonNull ImageView btnPrevious, @NonNull Button btnScan,
      @NonNull CheckBox cbAll, @NonNull EditText etLabel, @NonNull EditText etSearch,
      @NonNull EditText etSearchTwo, @NonNull ImageView ivBack, @NonNull ImageView ivScan,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSift, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llInput, @NonNull LinearLayout llPlayAll,
      @NonNull LinearLayout llProgress, @NonNull ImageView playStateImg,
      @NonNull LinearLayout playStateLay, @NonNull RecyclerView rvMusic,
      @NonNull LinearLayout scanLay, @NonNull SeekBar timeSeekBar, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarSearch, @NonNull Toolbar toolbarSearchSift,
      @NonNull TextView tvAddSong, @NonNull TextView tvDeleteSong, @NonNull TextView tvEdit,
      @NonNull TextView tvEditCancel, @NonNull TextView tvPlaySongInfo,
      @NonNull TextView tvPlayTime, @NonNull TextView tvSearchCancel,
      @NonNull TextView tvSiftCancel, @NonNull TextView tvTitle, @NonNull TextView tvTotalTime) {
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
    this.etSearchTwo = etSearchTwo;
    this.ivBack = ivBack;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.ivSift = ivSift;
    this.llControl = llControl;
    this.llEdit = llEdit;
    this.llInput = llInput;
    this.llPlayAll = llPlayAll;
    this.llProgress = llProgress;
    this.playStateImg = playStateImg;
    this.playStateLay = playStateLay;
    this.rvMusic = rvMusic;
    this.scanLay = scanLay;
    this.timeSeekBar = timeSeekBar;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSearchSift = toolbarSearchSift;
    this.tvAddSong = tvAddSong;
    this.tvDeleteSong = tvDeleteSong;
    this.tvEdit = tvEdit;
    this.tvEditCancel = tvEditCancel;
    this.tvPlaySongInfo = tvPlaySongInfo;
    this.tvPlayTime = tvPlayTime;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSiftCancel = tvSiftCancel;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Returns the same root object that bind received, or that inflate created, typed as
   * LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root gets no LayoutParams from a parent and is not
   * in any hierarchy; the caller must attach it, for example by passing getRoot() to
   * setContentView.
   */
  @NonNull
  public static ActivityMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true it must be non-null, or the
   * addView call below throws a NullPointerException.
   */
  @NonNull
  public static ActivityMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater in every case, so it returns the layout's own root; parent
    // still supplies LayoutParams. With true it would return parent instead, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_music_list, parent, false);
    // Attaching is done by hand after inflation so the returned root is still the layout root; the
    // order matters because bind only needs the tree, not where it sits.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from activity_music_list, not only one made by inflate;
   * rootView must be the LinearLayout root of that layout.
   */
  @NonNull
  public static ActivityMusicListBinding bind(@NonNull View rootView) {
    // id is declared outside the nested blocks and reassigned just before each lookup. After a
    // failed lookup it still holds the id that failed, which the code after the last closing brace
    // turns into the error message.
    int id = R.id.btn_next;
    // findChildViewById searches below rootView, not rootView itself, and the result is cast to
    // the variable's type, so a view with this id but a different class throws ClassCastException
    // instead of reaching the null check.
    ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
    // Each successful lookup opens the block holding the next one. A null at any depth skips every
    // deeper block, and control falls past all closing braces to the throw, so only the first
    // missing id is reported. If both tv_edit and tv_title are absent, the message names tv_edit,
    // because it comes earlier in the order.
    if (btnNext != null) {
      id = R.id.btn_play_list;
      ImageView btnPlayList = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayList != null) {
        id = R.id.btn_play_mode;
        ImageView btnPlayMode = ViewBindings.findChildViewById(rootView, id);
        if (btnPlayMode != null) {
          id = R.id.btn_play_or_pause;
          ImageView btnPlayOrPause = ViewBindings.findChildViewById(rootView, id);
          if (btnPlayOrPause != null) {
            id = R.id.btn_previous;
            ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious != null) {
              id = R.id.btn_scan;
              // The variable is typed Button here, matching the field. An ImageView with id
              // btn_scan would fail the cast before this null check is reached.
              Button btnScan = ViewBindings.findChildViewById(rootView, id);
              if (btnScan != null) {
                id = R.id.cb_all;
                CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
                if (cbAll != null) {
                  id = R.id.et_label;
                  EditText etLabel = ViewBindings.findChildViewById(rootView, id);
                  if (etLabel != null) {
                    id = R.id.et_search;
                    EditText etSearch = ViewBindings.findChildViewById(rootView, id);
                    if (etSearch != null) {
                      id = R.id.et_search_two;
                      EditText etSearchTwo = ViewBindings.findChildViewById(rootView, id);
                      if (etSearchTwo != null) {
                        id = R.id.iv_back;
                        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                        if (ivBack != null) {
                          id = R.id.iv_scan;
                          ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
                          if (ivScan != null) {
                            id = R.id.iv_search;
                            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
                            if (ivSearch != null) {
                              id = R.id.iv_sift;
                              ImageView ivSift = ViewBindings.findChildViewById(rootView, id);
                              if (ivSift != null) {
                                id = R.id.ll_control;
                                LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
                                if (llControl != null) {
                                  id = R.id.ll_edit;
                                  LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
                                  if (llEdit != null) {
                                    id = R.id.ll_input;
                                    LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
                                    if (llInput != null) {
                                      id = R.id.ll_play_all;
                                      LinearLayout llPlayAll = ViewBindings.findChildViewById(rootView, id);
                                      if (llPlayAll != null) {
                                        id = R.id.ll_progress;
                                        LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
                                        if (llProgress != null) {
                                          id = R.id.play_state_img;
                                          ImageView playStateImg = ViewBindings.findChildViewById(rootView, id);
                                          if (playStateImg != null) {
                                            id = R.id.play_state_lay;
                                            LinearLayout playStateLay = ViewBindings.findChildViewById(rootView, id);
                                            if (playStateLay != null) {
                                              id = R.id.rv_music;
                                              // The lookup only finds the RecyclerView; no adapter
                                              // is attached, and it may still be empty when the
                                              // binding is returned.
                                              RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
                                              if (rvMusic != null) {
                                                id = R.id.scan_lay;
                                                LinearLayout scanLay = ViewBindings.findChildViewById(rootView, id);
                                                if (scanLay != null) {
                                                  id = R.id.time_seekBar;
                                                  // The id constant is R.id.time_seekBar, so renaming
                                                  // the layout id to a lowercase form would change
                                                  // this constant and break compilation here.
                                                  SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
                                                  if (timeSeekBar != null) {
                                                    id = R.id.toolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                      id = R.id.toolbar_search;
                                                      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
                                                      if (toolbarSearch != null) {
                                                        id = R.id.toolbar_search_sift;
                                                        Toolbar toolbarSearchSift = ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbarSearchSift != null) {
                                                          id = R.id.tv_add_song;
                                                          TextView tvAddSong = ViewBindings.findChildViewById(rootView, id);
                                                          if (tvAddSong != null) {
                                                            id = R.id.tv_delete_song;
                                                            TextView tvDeleteSong = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDeleteSong != null) {
                                                              id = R.id.tv_edit;
                                                              TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
                                                              if (tvEdit != null) {
                                                                id = R.id.tv_edit_cancel;
                                                                TextView tvEditCancel = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvEditCancel != null) {
                                                                  id = R.id.tv_play_song_info;
                                                                  TextView tvPlaySongInfo = ViewBindings.findChildViewById(rootView, id);
                                                                  if (tvPlaySongInfo != null) {
                                                                    id = R.id.tv_play_time;
                                                                    TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvPlayTime != null) {
                                                                      id = R.id.tv_search_cancel;
                                                                      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
                                                                      if (tvSearchCancel != null) {
                                                                        id = R.id.tv_sift_cancel;
                                                                        TextView tvSiftCancel = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvSiftCancel != null) {
                                                                          id = R.id.tv_title;
                                                                          TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                                          if (tvTitle != null) {
                                                                            id = R.id.tv_total_time;
                                                                            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
                                                                            // This is the last of the 37 checks. Example: if
                                                                            // every view except tv_title is present, 35 lookups
                                                                            // succeed, id becomes R.id.tv_title, that lookup
                                                                            // returns null, the test at tv_title fails, the
                                                                            // tv_total_time lookup never runs, and the throw
                                                                            // names tv_title.
                                                                            if (tvTotalTime != null) {
                                                                              // The cast is reached only after all 37 lookups
                                                                              // succeed, so a root of the wrong class is detected
                                                                              // last, as a ClassCastException rather than the
                                                                              // missing-view error.
                                                                              return new ActivityMusicListBinding((LinearLayout) rootView,
                                                                                 btnNext, btnPlayList, btnPlayMode, btnPlayOrPause,
                                                                                 btnPrevious, btnScan, cbAll, etLabel, etSearch,
                                                                                 etSearchTwo, ivBack, ivScan, ivSearch, ivSift, llControl,
                                                                                 llEdit, llInput, llPlayAll, llProgress, playStateImg,
                                                                                 playStateLay, rvMusic, scanLay, timeSeekBar, toolbar,
                                                                                 toolbarSearch, toolbarSearchSift, tvAddSong, tvDeleteSong,
                                                                                 tvEdit, tvEditCancel, tvPlaySongInfo, tvPlayTime,
                                                                                 tvSearchCancel, tvSiftCancel, tvTitle, tvTotalTime);
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry such as
    // com.quararex.music:id/btn_play_list. This makes the message readable without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the readable resource name appended. The message reaches
    // the caller of bind, or of inflate, which also surfaces it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

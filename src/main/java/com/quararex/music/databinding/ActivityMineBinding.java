/*
 * Binds the seventeen views of the activity_mine layout to public final fields and exposes its
 * LinearLayout root through getRoot. Both inflate methods inflate that layout and hand its root to
 * bind, and bind also accepts a root inflated elsewhere. bind looks up each id in a fixed order
 * and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first id it failed to find.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * A view binding class for the layout resource {@code activity_mine.xml}.
 */
public final class ActivityMineBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot. It is the object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutus;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout child;

  @NonNull
  public final LinearLayout guanyumy;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LinearLayout notice;

  @NonNull
  public final Button openVip;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final LinearLayout record;

  @NonNull
  public final LinearLayout record1;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final LinearLayout singer;

  @NonNull
  public final LinearLayout tag;

  @NonNull
  public final TextView vip;

  @NonNull
  public final LinearLayout xy;

  /**
   * Private, so instances come only from bind, after every view has been checked for null. A new
   * view needs a matching field, parameter, assignment, lookup and argument in bind.
   */
  private ActivityMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutus,
      @NonNull ImageView avatar, @NonNull ImageView back, @NonNull LinearLayout child,
      @NonNull LinearLayout guanyumy, @NonNull LinearLayout llVip, @NonNull LinearLayout notice,
      @NonNull Button openVip, @NonNull TextView phone, @NonNull LinearLayout privacy,
      @NonNull LinearLayout record, @NonNull LinearLayout record1, @NonNull LinearLayout setting,
      @NonNull LinearLayout singer, @NonNull LinearLayout tag, @NonNull TextView vip,
      @NonNull LinearLayout xy) {
    this.rootView = rootView;
    this.aboutus = aboutus;
    this.avatar = avatar;
    this.back = back;
    this.child = child;
    this.guanyumy = guanyumy;
    this.llVip = llVip;
    this.notice = notice;
    this.openVip = openVip;
    this.phone = phone;
    this.privacy = privacy;
    this.record = record;
    this.record1 = record1;
    this.setting = setting;
    this.singer = singer;
    this.tag = tag;
    this.vip = vip;
    this.xy = xy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself and parent only
    // supplies LayoutParams. A true attachToParent with a null parent throws NullPointerException
    // at addView below.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.aboutus;
      // The generic lookup casts on assignment, so a view of the wrong class under this id throws
      // ClassCastException rather than taking the missing-id path.
      LinearLayout aboutus = ViewBindings.findChildViewById(rootView, id);
      if (aboutus == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.child;
      LinearLayout child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      id = R.id.guanyumy;
      LinearLayout guanyumy = ViewBindings.findChildViewById(rootView, id);
      if (guanyumy == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.notice;
      LinearLayout notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.openVip;
      Button openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.record;
      LinearLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      // If record is present but record1 is absent, the break leaves id at R.id.record1. The
      // lookups for setting through xy never run.
      id = R.id.record1;
      LinearLayout record1 = ViewBindings.findChildViewById(rootView, id);
      if (record1 == null) {
        break missingId;
      }

      id = R.id.setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.singer;
      LinearLayout singer = ViewBindings.findChildViewById(rootView, id);
      if (singer == null) {
        break missingId;
      }

      id = R.id.tag;
      LinearLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.xy;
      LinearLayout xy = ViewBindings.findChildViewById(rootView, id);
      if (xy == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. Arguments must keep the constructor's
      // order, because swapping two views of the same type, such as record and record1, still
      // compiles.
      return new ActivityMineBinding((LinearLayout) rootView, aboutus, avatar, back, child, guanyumy,
          llVip, notice, openVip, phone, privacy, record, record1, setting, singer, tag, vip, xy);
    }
    // The reported name has the "package:type/entry" form, for example "com.quararex.music:id/aboutus".
    // An id unknown to the resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with null fields.
    // The exception also escapes both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_login layout to one object whose final fields hold its 15 child widgets by
 * view class, plus its LinearLayout root. The inflate overloads create the tree and route its root
 * to bind. Bind checks each required id in order and either builds the instance through the
 * private constructor or throws an exception naming the first id not found.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * Immutable after construction: every field is final and assigned once in the constructor.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the View given to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * Declared as TextView rather than Button, so the layout's view under this id must be a TextView
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView child;

  @NonNull
  public final ImageView imAgree;

  @NonNull
  public final LinearLayout llAli;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final Button loaginHuoquyanzhengma;

  @NonNull
  public final EditText loaginYanzhengma;

  @NonNull
  public final LinearLayout loginYonghuxieyi;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView wx;

  @NonNull
  public final TextView xy;

  @NonNull
  public final TextView ys;

  @NonNull
  public final ImageView zfb;

  /**
   * Only bind calls this, and only after each of the 15 lookups has succeeded, so no field can be
   * null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView btnRegister, @NonNull TextView child, @NonNull ImageView imAgree,
      @NonNull LinearLayout llAli, @NonNull LinearLayout llWx,
      @NonNull Button loaginHuoquyanzhengma, @NonNull EditText loaginYanzhengma,
      @NonNull LinearLayout loginYonghuxieyi, @NonNull EditText password, @NonNull EditText phone,
      @NonNull ImageView wx, @NonNull TextView xy, @NonNull TextView ys, @NonNull ImageView zfb) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.child = child;
    this.imAgree = imAgree;
    this.llAli = llAli;
    this.llWx = llWx;
    this.loaginHuoquyanzhengma = loaginHuoquyanzhengma;
    this.loaginYanzhengma = loaginYanzhengma;
    this.loginYonghuxieyi = loginYonghuxieyi;
    this.password = password;
    this.phone = phone;
    this.wx = wx;
    this.xy = xy;
    this.ys = ys;
    this.zfb = zfb;
  }

  /**
   * Returns the same LinearLayout root on each call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root comes back detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent;
    // the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose child subtrees contain all 15 ids. The cast to
   * LinearLayout is the last step, after the lookups.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from any failed check lands on the error code after this block, while on success the
    // block is left through the return. For example, with phone missing, id holds R.id.phone when
    // control falls out.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.child;
      TextView child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      id = R.id.imAgree;
      ImageView imAgree = ViewBindings.findChildViewById(rootView, id);
      if (imAgree == null) {
        break missingId;
      }

      id = R.id.ll_ali;
      LinearLayout llAli = ViewBindings.findChildViewById(rootView, id);
      if (llAli == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.loagin_huoquyanzhengma;
      Button loaginHuoquyanzhengma = ViewBindings.findChildViewById(rootView, id);
      if (loaginHuoquyanzhengma == null) {
        break missingId;
      }

      id = R.id.loagin_yanzhengma;
      EditText loaginYanzhengma = ViewBindings.findChildViewById(rootView, id);
      if (loaginYanzhengma == null) {
        break missingId;
      }

      id = R.id.login_yonghuxieyi;
      LinearLayout loginYonghuxieyi = ViewBindings.findChildViewById(rootView, id);
      if (loginYonghuxieyi == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.wx;
      ImageView wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.xy;
      TextView xy = ViewBindings.findChildViewById(rootView, id);
      if (xy == null) {
        break missingId;
      }

      id = R.id.ys;
      TextView ys = ViewBindings.findChildViewById(rootView, id);
      if (ys == null) {
        break missingId;
      }

      id = R.id.zfb;
      ImageView zfb = ViewBindings.findChildViewById(rootView, id);
      if (zfb == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the root is another type.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, btnRegister, child,
          imAgree, llAli, llWx, loaginHuoquyanzhengma, loaginYanzhengma, loginYonghuxieyi, password,
          phone, wx, xy, ys, zfb);
    }
    // The message carries the full resource name of the failed lookup, for example
    // "com.quararex.music:id/btnLogin".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also reaches callers of both inflate overloads, so none of them ever receives
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

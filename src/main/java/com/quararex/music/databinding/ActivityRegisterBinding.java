/*
 * Binds the registration form layout to its root plus ten typed child views: the back button,
 * three text inputs, the agreement row and its icon, the submit button, and the text views child,
 * xy and ys. inflate produces the tree, and bind resolves every child by id in field-name order.
 * The binding is built only when all ten lookups succeed; otherwise the first absent id is
 * reported in a NullPointerException.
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
 * Binding for activity_register, with a LinearLayout root. loginYonghuxieyi is the agreement row
 * whose imAgree icon toggles; phone, password and repeatPassword are the form fields.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView child;

  @NonNull
  public final ImageView imAgree;

  @NonNull
  public final LinearLayout loginYonghuxieyi;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button registerZhuce;

  @NonNull
  public final EditText repeatPassword;

  @NonNull
  public final TextView xy;

  @NonNull
  public final TextView ys;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView child, @NonNull ImageView imAgree, @NonNull LinearLayout loginYonghuxieyi,
      @NonNull EditText password, @NonNull EditText phone, @NonNull Button registerZhuce,
      @NonNull EditText repeatPassword, @NonNull TextView xy, @NonNull TextView ys) {
    this.rootView = rootView;
    this.back = back;
    this.child = child;
    this.imAgree = imAgree;
    this.loginYonghuxieyi = loginYonghuxieyi;
    this.password = password;
    this.phone = phone;
    this.registerZhuce = registerZhuce;
    this.repeatPassword = repeatPassword;
    this.xy = xy;
    this.ys = ys;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, though the parent still supplies layout params. The
    // optional attach follows, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break names the first view that is missing.
    int id;
    // Ten lookups run in field-name order from back to ys. The block's return is reached only if
    // none breaks, so a layout missing both phone and ys reports only phone.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      // The layout id is snake_case while the field is camelCase, so renaming the id in the XML
      // means updating this constant too.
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

      id = R.id.register_zhuce;
      Button registerZhuce = ViewBindings.findChildViewById(rootView, id);
      if (registerZhuce == null) {
        break missingId;
      }

      id = R.id.repeat_password;
      EditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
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

      // The root cast requires a LinearLayout root in the layout; anything else throws
      // ClassCastException instead of the missing-view error.
      return new ActivityRegisterBinding((LinearLayout) rootView, back, child, imAgree,
          loginYonghuxieyi, password, phone, registerZhuce, repeatPassword, xy, ys);
    }
    // With imAgree absent, id still holds R.id.imAgree here, so the message ends in
    // com.quararex.music:id/imAgree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

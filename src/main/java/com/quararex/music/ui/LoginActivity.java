/*
 * Login screen with three requests: phone and password, Alipay auth, or WeChat auth, each sent
 * through the presenter. Every success reply is read the same way. Code 200 stores the returned
 * token and the user JSON in preferences and moves on to IndexActivity. Any other code shows the
 * server's message, and a network failure shows a fixed toast. Only the password login is blocked
 * until the agreement box is ticked.
 */
package com.quararex.music.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.R;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityLoginBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号密码，支付宝/微信认证
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IView {
  private ActivityLoginBinding binding;
  /**
   * Agreement checkbox state. It starts unticked, so tapping login before ticking it only shows a
   * toast.
   */
  private boolean yonghuxieyi = false;

  @Override
  protected void initView() {
    binding = ActivityLoginBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.btnLogin.setOnClickListener(this);
    binding.btnRegister.setOnClickListener(this);
    binding.ys.setOnClickListener(this);
    binding.xy.setOnClickListener(this);
    binding.child.setOnClickListener(this);
    binding.loginYonghuxieyi.setOnClickListener(this);
    binding.llAli.setOnClickListener(this);
    binding.llWx.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_yonghuxieyi:
        // The image is picked from the state before the flip: when the flag is false, the ticked
        // image loads and the flag then becomes true.
        Glide.with(this).load(yonghuxieyi ? R.mipmap.yonghuxieyi_no : R.mipmap.yonghuxieyi_yes).into(binding.imAgree);
        yonghuxieyi = !yonghuxieyi;
        break;
      case R.id.ys:
        openAbout("1");
        break;
      case R.id.xy:
        openAbout("2");
        break;
      case R.id.child:
        openAbout("3");
        break;
      case R.id.btnRegister:
        startActivity(new Intent(this, RegisterActivity.class));
        break;
      case R.id.btnLogin:
        // Only this path checks the agreement; the Alipay and WeChat buttons send their requests
        // without it.
        if (!yonghuxieyi) {
          ToastUtils.showShortToast(this, "请同意用户服务协议");
          return;
        }
        String phone = binding.phone.getText().toString();
        String password = binding.password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
          ToastUtils.showShortToast(this, "请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
          ToastUtils.showShortToast(this, "请输入密码");
        } else {
          Map<String, Object> loginMap = new HashMap<>();
          loginMap.put("phone", phone);
          loginMap.put("password", password);
          // The presenter is attached, with a new model, right before each request rather than
          // once in initView.
          mPresenter.attach(this, getModel());
          mPresenter.postData(Apiconfig.LOGIN, Apiconfig.LOGIN, contents.LOGINURL, loginMap);
        }
        break;
      case R.id.ll_ali:
        mPresenter.attach(this, getModel());
        // The auth requests post an empty map; no phone or password is sent.
        mPresenter.postData(Apiconfig.AUTH_ALI, Apiconfig.AUTH_ALI, contents.AUTH_ALI, new HashMap<String, Object>());
        break;
      case R.id.ll_wx:
        mPresenter.attach(this, getModel());
        mPresenter.postData(Apiconfig.AUTH_WX, Apiconfig.AUTH_WX, contents.AUTH_WX, new HashMap<String, Object>());
        break;
    }
  }

  private void openAbout(String id) {
    Intent intent = new Intent(this, AboutUsRatActivity.class);
    intent.putExtra("id", id);
    startActivity(intent);
  }

  @Override
  public void onSuccess(int whichApi, Object[] t) {
    // whichApi is not checked, so login, Alipay and WeChat replies all take this path; t[0] must
    // be the raw JSON text.
    String s = (String) t[0];
    Gson gson = new Gson();
    // 登录、认证的返回 data: {token, user}
    ApiResult<JsonElement> result = gson.fromJson(s, new TypeToken<ApiResult<JsonElement>>() {
    }.getType());
    if (result.getCode() == 200) {
      // On 200, data must be an object holding a string token and a user object. The user is
      // stored as JSON text, which MineActivity later parses into a UserBean.
      SPUtils.putString("token", result.getData().getAsJsonObject().get("token").getAsString(), this);
      SPUtils.putString("userInfo", result.getData().getAsJsonObject().get("user").toString(), this);
      startActivity(new Intent(this, IndexActivity.class));
      // Finishing removes the login screen, so going back from IndexActivity does not return here.
      finish();
    } else {
      ToastUtils.showShortToast(this, result.getMsg());
    }
  }

  @Override
  public void onError(Throwable e) {
    ToastUtils.showShortToast(this, "网络错误，请重试");
  }

  @Override
  protected void activityRunUi() {

  }

  @Override
  protected DataModel getModel() {
    // A new DataModel on each call, so each attach gets its own model.
    return new DataModel();
  }

  @Override
  protected CommonPresenter getPresenter() {
    return new CommonPresenter();
  }
}

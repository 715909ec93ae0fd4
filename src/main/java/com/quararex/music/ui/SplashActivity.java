/*
 * Launch screen that waits one second, then routes to IndexActivity or PrivacyActivity based on
 * the stored "first" flag. Meanwhile checkState refreshes the stored profile: with a network and a
 * saved token it requests user info, and without a network it deletes token and userInfo.
 * onSuccess stores the returned user as JSON on code 200; otherwise it deletes both entries, as
 * onError also does. onDestroy clears pending handler messages.
 */
package com.quararex.music.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivitySplashBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.UserBean;
import com.quararex.music.utils.NetworkUtils;
import com.quararex.music.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏页，启动页
 */
public class SplashActivity extends BaseActivity implements IView {
  private ActivitySplashBinding binding;

  @Override
  protected void initView() {
    binding = ActivitySplashBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Navigation fires on this one-second timer whether or not the user-info request has finished.
    handler.sendEmptyMessageDelayed(0, 1000);
    checkState();
  }

  @Override
  protected DataModel getModel() {
    return new DataModel();
  }

  @Override
  protected CommonPresenter getPresenter() {
    return new CommonPresenter();
  }

  private void checkState() {
    //有网络
    if(NetworkUtils.isNetworkConnected(this) ){
      String token = SPUtils.getString("token", "", this);
      if (!TextUtils.isEmpty(token)) {
        // The request is sent only when a token is stored; online without a token, nothing is
        // requested or deleted.
        mPresenter.attach(this,getModel());
        Map<String,Object> userMap = new HashMap<>();
        mPresenter.getData(Apiconfig.USER_INFO,Apiconfig.USER_INFO,contents.USER_INFO,userMap);
      }
      //无网络
    }else{
      //不管存不存在token和userInfo 都删除
      SPUtils.remove("token",this);
      SPUtils.remove("userInfo",this);
    }


  }
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // The default is false, so a missing flag leads to PrivacyActivity and only a stored true
      // goes straight to IndexActivity.
      boolean firstRun = SPUtils.getBoolean("first", false, App.that);
      Intent intent;
      if (firstRun) {
        intent = new Intent(SplashActivity.this, IndexActivity.class);
      } else {
        intent=new Intent(SplashActivity.this,PrivacyActivity.class);
      }
      startActivity(intent);
      finish();
    }
  };

  @Override
  public void onSuccess(int whichApi, Object[] t) {
    String s = (String) t[0];
    int requestCode = (int) t[1];
    Gson gson = new Gson();
    if (requestCode == Apiconfig.USER_INFO) {
      ApiResult<UserBean> result = gson.fromJson(s, new TypeToken<ApiResult<UserBean>>() {
      }.getType());
      if (result.getCode()==200){
          // The user data is serialized back to JSON and stored under userInfo.
          SPUtils.putString("userInfo",gson.toJson(result.getData()),this);
      } else {
        SPUtils.remove("token",App.that);
        SPUtils.remove("userInfo",App.that);
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    SPUtils.remove("token",App.that);
    SPUtils.remove("userInfo",App.that);
  }

  @Override
  protected void activityRunUi() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending delayed message so the handler cannot start a screen after this one is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
  }

}

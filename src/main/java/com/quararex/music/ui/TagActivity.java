/*
 * Displays the tag page layout, inflated through view binding, and reads the stored token in
 * checkState. It attaches no presenter and makes no requests, and getModel and getPresenter both
 * return null.
 */
package com.quararex.music.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.databinding.ActivityTagBinding;
import com.quararex.music.utils.SPUtils;

/**
 * 标签页面
 */
public class TagActivity extends BaseActivity {
  private ActivityTagBinding binding;

  @Override
  protected void initView() {
    binding = ActivityTagBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    checkState();
  }

  private void checkState() {
    String token = SPUtils.getString("token", "", this);
    if (!TextUtils.isEmpty(token)) {
    }
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent = new Intent(TagActivity.this, LoginActivity.class);
      startActivity(intent);
      finish();
    }
  };


  @Override
  protected void activityRunUi() {

  }

  @Override
  protected DataModel getModel() {
    // Returns null because this screen makes no data requests; getPresenter below does the same.
    return null;
  }

  @Override
  protected CommonPresenter getPresenter() {
    return null;
  }
}

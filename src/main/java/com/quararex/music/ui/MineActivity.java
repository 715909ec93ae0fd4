/*
 * Account page. It first shows the user cached in the "userInfo" preference. Then, if a token is
 * stored, it asks the server for fresh user data: a 200 reply replaces the cache and redraws, and
 * a 401 clears the token and the cached user and shows the logged-out state. The rest of the
 * screen is buttons that open other activities, some with extras taken from the current state.
 */
package com.quararex.music.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.R;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityMineBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.UserBean;
import com.quararex.music.utils.SPUtils;

/**
 * 我的：账号、会员与各功能入口
 */
public class MineActivity extends BaseActivity implements View.OnClickListener, IView {
  private ActivityMineBinding binding;
  /**
   * Set only by showUser, so it reflects the last user shown; the tag button passes it on to
   * PackageActivity.
   */
  private boolean isVip = false;

  @Override
  protected void initView() {
    binding = ActivityMineBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    View[] views = {binding.back, binding.avatar, binding.phone, binding.openVip, binding.tag, binding.singer,
        binding.record, binding.record1, binding.notice, binding.setting, binding.privacy, binding.xy,
        binding.child, binding.aboutus, binding.guanyumy};
    for (View view : views) {
      view.setOnClickListener(this);
    }
    String userInfo = SPUtils.getString("userInfo", "", this);
    // An empty preference means there is no cached user, which is shown as logged out.
    showUser(TextUtils.isEmpty(userInfo) ? null : new Gson().fromJson(userInfo, UserBean.class));
    // Without a token no request is made, and the cached or logged-out view stays.
    if (!TextUtils.isEmpty(SPUtils.getString("token", "", this))) {
      mPresenter.attach(this, getModel());
      mPresenter.getData(2, 2, contents.USER_INFO);
    }
  }

  private void showUser(UserBean user) {
    // The null checks come before openVip is unboxed. For example, openVip null gives false and
    // the text 普通用户 instead of an exception.
    isVip = user != null && user.getOpenVip() != null && 1 == user.getOpenVip();
    binding.phone.setText(user == null ? "点击登录" : user.getPhone());
    // isVip can only be true for a non-null user, so getVipEndTime is never called on null.
    binding.vip.setText(isVip ? "会员 到期：" + user.getVipEndTime() : "普通用户");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        // Back starts IndexActivity and then finishes, instead of only finishing.
        startActivity(new Intent(this, IndexActivity.class));
        finish();
        break;
      case R.id.avatar:
      case R.id.phone:
        // Logged-in is judged only by a non-empty token, read at the moment of the tap.
        boolean login = !TextUtils.isEmpty(SPUtils.getString("token", "", this));
        startActivity(new Intent(this, login ? UserInfoActivity.class : LoginActivity.class));
        break;
      case R.id.openVip:
        startActivity(new Intent(this, PayActivity.class).putExtra("tagName", "开通会员"));
        break;
      case R.id.tag:
        startActivity(new Intent(this, PackageActivity.class).putExtra("isVip", isVip));
        break;
      case R.id.singer:
        startActivity(new Intent(this, SingerActivity.class));
        break;
      case R.id.record:
        startActivity(new Intent(this, RecordActivity.class));
        break;
      case R.id.record1:
        startActivity(new Intent(this, LabelListActivity.class).putExtra("parent_id", -1).putExtra("label_name", "标签列表"));
        break;
      case R.id.notice:
        startActivity(new Intent(this, NoticeActivity.class));
        break;
      case R.id.setting:
        startActivity(new Intent(this, SettingActivity.class));
        break;
      case R.id.privacy:
        openAbout("1");
        break;
      case R.id.xy:
        openAbout("2");
        break;
      case R.id.child:
        openAbout("3");
        break;
      case R.id.aboutus:
      // Both entries open page 5 of AboutUsRatActivity.
      case R.id.guanyumy:
        openAbout("5");
        break;
    }
  }

  private void openAbout(String id) {
    startActivity(new Intent(this, AboutUsRatActivity.class).putExtra("id", id));
  }

  @Override
  public void onSuccess(int whichApi, Object[] t) {
    // whichApi is ignored; the only request sent from this screen is the user info one.
    String s = (String) t[0];
    Gson gson = new Gson();
    ApiResult<UserBean> result = gson.fromJson(s, new TypeToken<ApiResult<UserBean>>() {
    }.getType());
    // Codes other than 200 and 401 leave the screen and the cache as they are.
    if (result.getCode() == 200) {
      // The cache is rewritten from the parsed bean, so it now holds only UserBean's fields.
      SPUtils.putString("userInfo", gson.toJson(result.getData()), this);
      showUser(result.getData());
    } else if (result.getCode() == 401) {
      // 401 means the login has expired. Both preferences are cleared, so the avatar tap and the
      // next visit treat the user as logged out.
      SPUtils.remove("token", this);
      SPUtils.remove("userInfo", this);
      showUser(null);
    }
  }

  /**
   * Network errors are ignored; whatever user was already shown stays on screen.
   */
  @Override
  public void onError(Throwable e) {

  }

  @Override
  protected void activityRunUi() {

  }

  @Override
  protected DataModel getModel() {
    return new DataModel();
  }

  @Override
  protected CommonPresenter getPresenter() {
    return new CommonPresenter();
  }
}

/*
 * Collects a phone number and password for a new account and posts them to the register endpoint.
 * One onClick handles every clickable view by id. The agreement row toggles yonghuxieyi and swaps
 * its checkbox image, three links open AboutUsRatActivity with different id extras, and the
 * register button validates input in a fixed order before posting. onSuccess returns to
 * LoginActivity on code 200 and otherwise shows the server's message.
 */
package com.quararex.music.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.R;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityRegisterBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, IView {
  private ActivityRegisterBinding binding;
  /**
   * Agreement flag. It starts false, so registering is refused until the agreement row is tapped
   * once. The checkbox image is kept in step with it.
   */
  private boolean yonghuxieyi = false;

  @Override
  protected void initView() {
    binding = ActivityRegisterBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.back.setOnClickListener(this);
    binding.registerZhuce.setOnClickListener(this);
    binding.ys.setOnClickListener(this);
    binding.xy.setOnClickListener(this);
    binding.child.setOnClickListener(this);
    binding.loginYonghuxieyi.setOnClickListener(this);

  }




  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.login_yonghuxieyi:
        if(yonghuxieyi){
          // Glide loads the image that matches the new state, then the flag flips.
          Glide.with(this).load(R.mipmap.yonghuxieyi_no).into(binding.imAgree);
          yonghuxieyi = false;
        }else{
          Glide.with(this).load(R.mipmap.yonghuxieyi_yes).into(binding.imAgree);
          yonghuxieyi = true;
        }
        break;
      case R.id.ys:
        Intent ystoAbout = new Intent(this, AboutUsRatActivity.class);
        // The id extra selects what AboutUsRatActivity shows: "1" for ys, "2" for xy and "3" for
        // child.
        ystoAbout.putExtra("id","1");
        startActivity(ystoAbout);
        break;
      case R.id.child:
        Intent child = new Intent(this, AboutUsRatActivity.class);
        child.putExtra("id","3");
        startActivity(child);
        break;
      case R.id.xy:
        Intent xytoAboutUs = new Intent(this, AboutUsRatActivity.class);
        xytoAboutUs.putExtra("id","2");
        startActivity(xytoAboutUs);
        break;
      case R.id.back:
        // Opens LoginActivity without finishing this screen.
        Intent back = new Intent(this, LoginActivity.class);
        startActivity(back);
        break;
      case R.id.register_zhuce:
        // Checks run in this order: agreement, non-empty phone, non-empty password, then an exact
        // match with the repeat field. The first failing check shows its toast and nothing is
        // sent.
        if(yonghuxieyi){
          String phone = binding.phone.getText().toString();
          if(!TextUtils.isEmpty(phone)){
            String password = binding.password.getText().toString();
            String repeatPassword = binding.repeatPassword.getText().toString();
            if(!TextUtils.isEmpty(password)){
              if(password.equals(repeatPassword)){
                // The presenter is attached only once every input check has passed, just before
                // the post.
                mPresenter.attach(this,getModel());
                Map<String,Object> registerMap = new HashMap<>();
                registerMap.put("phone",phone);
                registerMap.put("password",password);
                // The request body carries exactly two entries, phone and password.
                mPresenter.postData(Apiconfig.REGISTER,Apiconfig.REGISTER,contents.REGISTER,registerMap);
              }else{
                ToastUtils.showShortToast(this,"两次密码不一致！");
              }
            }else{
              ToastUtils.showShortToast(this,"请输入密码");
            }
          }else{
            ToastUtils.showShortToast(this,"请输入手机号");
          }
        }else{
          ToastUtils.showShortToast(this,"请同意用户服务协议");
        }
        break;
    }
  }

  @Override
  public void onSuccess(int whichApi, Object[] t) {
    String  s= (String) t[0];
    int requestCode = (int) t[1];
    Gson gson = new Gson();
    if(requestCode == Apiconfig.REGISTER){
      // A raw ApiResult is enough because only the code and msg are read.
      ApiResult result = gson.fromJson(s, ApiResult.class);
      // On success this screen finishes, so pressing back from login does not return to the
      // filled-in form.
      if(result.getCode()==200){
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
      }else{
        ToastUtils.showShortToast(this,result.getMsg());
      }
    }

  }

  @Override
  public void onError(Throwable e) {
    ToastUtils.showShortToast(this, "网络错误，请重试");
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent = new Intent(RegisterActivity.this, IndexActivity.class);
      startActivity(intent);
      finish();
    }
  };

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

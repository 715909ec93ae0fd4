/*
 * Settings screen offering back navigation, clearing the cache directory, logout, account removal
 * after a confirmation dialog, a version label and an update check. Logout, removal and the update
 * check each attach the presenter and post a request, and onSuccess tells them apart by the
 * request code in t[1]. Logout and removal both delete the stored token and userInfo, then restart
 * the task at LoginActivity or IndexActivity respectively. An update response whose status is 1
 * opens an upgrade dialog that downloads the new package.
 */
package com.quararex.music.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivitySettingBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.model.AppVersion;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements IView {
  private ActivitySettingBinding binding;
  private Context context;

  @Override
  protected void initView() {
    binding = ActivitySettingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    context = this;
    // The presenter is attached here and attached again inside each handler before it posts.
    mPresenter.attach(this,getModel());
    binding.back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent settingToMine = new Intent(SettingActivity.this, MineActivity.class);
        startActivity(settingToMine);
        finish();
      }
    });



    // The change-password row is hidden, so its click listener cannot be reached from the screen.
    binding.rlChangeLoginPassword.setVisibility(View.GONE);
    binding.rlChangeLoginPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    binding.rlClearCache1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Removes the cache directory's contents and the directory itself; the toast appears
        // whatever deleteDir returns.
        deleteDir(context.getCacheDir());
        ToastUtils.showShortToast(context,"清除缓存成功！");

      }
    });
    //退出登录
    binding.logout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPresenter.attach(SettingActivity.this,getModel());
        Map<String,Object> map = new HashMap<>();
        // The map is empty, so the logout request carries no parameters.
        mPresenter.postData(Apiconfig.LOGOUT,Apiconfig.LOGOUT,contents.LOGOUT,map);
      }
    });
    binding.rlRemove.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is cancelable and has only a confirm button, so the removal request is sent
        // only when the user confirms.
        new AlertDialog.Builder(SettingActivity.this)
          .setCancelable(true)
          .setMessage("确定要注销此账号？")
          .setPositiveButton("确定注销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              mPresenter.attach(SettingActivity.this,getModel());
              Map<String,Object> reMap = new HashMap<>();
              mPresenter.postData(Apiconfig.REMOVE,Apiconfig.REMOVE,contents.REMOVE,reMap);

            }
          }).create().show();
      }
    });
    checkState();
    try {
      // Reads the installed versionName for the label; if the lookup throws, the label is left
      // untouched.
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      String versionName = info.versionName;
      binding.tvVersion.setText("当前版本："+versionName);

    } catch (Exception e) {

    }
    binding.rlVersion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        checkUpdate();

      }
    });
  }
  /**
   * Posts appid (the package name), version (the integer versionCode) and flag 1 to the update
   * endpoint. If the package lookup throws, nothing is sent and no message appears.
   */
  public void checkUpdate() {
    try {
      mPresenter.attach(this,getModel());
      Map<String,Object> map = new HashMap<>();
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      int versionCode = info.versionCode;
      map.put("appid", getPackageName());
      map.put("version", versionCode);
      map.put("flag", 1);
      mPresenter.postData(Apiconfig.UPDATE,Apiconfig.UPDATE,contents.UPDATE,map);

    } catch (Exception e) {

    }
  }
  /**
   * Depth-first delete: each child is removed before its parent, because File.delete removes a
   * directory only when it is empty. The first failure returns false and leaves the rest in place.
   * For example, for cache/a/b.txt it deletes b.txt, then a, then cache.
   */
  public static boolean deleteDir(File dir) {
    if (dir!=null && dir.isDirectory()) {
      String[] children = dir.list();
      //递归删除目录中的子目录下
      for (int i=0; i<children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    // Reached for plain files, and for directories once all their children are gone.
    return dir.delete();
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
      startActivity(intent);
      finish();
    }
  };
  private void checkState() {
    String token = SPUtils.getString("token", "", this);
    if (!TextUtils.isEmpty(token)) {
    }
  }

  @Override
  public void onSuccess(int whichApi, Object[] t) {

    // The request code picks the branch; the body in t[0] is read only for the update response.
    int requestCode = (int) t[1];
    if (requestCode==Apiconfig.LOGOUT){
      SPUtils.remove("token",this);
      SPUtils.remove("userInfo",this);
      // NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to screens opened
      // while signed in.
      startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
      finish();
    }else if (requestCode==Apiconfig.REMOVE){
      SPUtils.remove("token",this);
      SPUtils.remove("userInfo",this);
      // Account removal lands on IndexActivity instead of the login screen.
      startActivity(new Intent(this,IndexActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
      finish();
    }else if (requestCode==Apiconfig.UPDATE){
      String s = (String) t[0];
      Gson gson = new Gson();
      ApiResult<AppVersion> result = gson.fromJson(s, new TypeToken<ApiResult<AppVersion>>() {}.getType());
      // A non-200 reply produces no dialog and no toast.
      if (result.getCode()==200){
        // Status 1 opens the upgrade dialog; any other status shows the already-latest toast.
        if (1 == result.getData().getStatus()) {
          AppDialogConfig config = new AppDialogConfig(this);
                config
                  .setTitle("应用升级")
                  .setOk("升级")
                  .setContent(result.getData().getNote())
                  .setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // The download URL is contents.url followed by the path the server returns,
                      // and the file is saved as AppUpdater.apk.
                      AppUpdater appUpdater=new AppUpdater.Builder()
                        .setUrl(contents.url+result.getData().getUrl())
                        .setFilename("AppUpdater.apk")
                        .build(SettingActivity.this);
                      appUpdater.start();
                      AppDialog.INSTANCE.dismissDialog();
                    }
                  });
                  // A forceUpdate of 0 adds a cancel button. Any other value hides it, leaving
                  // only the upgrade button.
                  if (0 == result.getData().getForceUpdate()) {
                    config.setCancel("取消")
                      .setOnClickCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          AppDialog.INSTANCE.dismissDialog();
                        }
                      });
                  } else {
                    config.setHideCancel(true);
                  }
                  // The dialog is shown through the shared AppDialog.INSTANCE, which the button
                  // handlers also use to dismiss it.
                  AppDialog.INSTANCE.showDialog(SettingActivity.this, config);
        }else {
          ToastUtils.showLongToast(this,"已经是最新版本了");
        }
      }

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
    return new DataModel();
  }

  @Override
  protected CommonPresenter getPresenter() {
    return new CommonPresenter();
  }
}

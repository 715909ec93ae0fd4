/*
 * Consent screen shown before the app proper. Each of the three policy links requests the INTERNET
 * permission through RxPermissions and, once granted, opens AboutUsRatActivity with an id of "1",
 * "2" or "3". Agreeing stores the "first" preference and opens IndexActivity; disagreeing ends the
 * process.
 */
package com.quararex.music.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.quararex.music.App;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.R;
import com.quararex.music.databinding.ActivityPrivacyBinding;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 隐私政策
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    private ActivityPrivacyBinding binding;
    private RxPermissions rxPermissions;


    @Override
    protected DataModel getModel() {
        return new DataModel();
    }

    @Override
    protected CommonPresenter getPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void activityRunUi() {

    }

    @Override
    protected void initView() {
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.xy.setOnClickListener(this);
        binding.ys.setOnClickListener(this);
        binding.child.setOnClickListener(this);
        binding.btnAgree.setOnClickListener(this);
        binding.tvDisAgree.setOnClickListener(this);

        // Created during setup, since RxPermissions needs the activity before any request is made.
        rxPermissions = new RxPermissions(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ys:
                permissionRequest("1");
                break;
            case R.id.xy:
                permissionRequest("2");
                break;
            case R.id.child:
                permissionRequest("3");
                break;
            case R.id.btnAgree:
                // The flag is stored before IndexActivity starts; this activity is not finished,
                // so Back returns here.
                SPUtils.putBoolean("first", true, App.that);
                startActivity(new Intent(this, IndexActivity.class));
                break;
            case R.id.tvDisAgree:
                // System.exit ends the whole process, not just this screen.
                System.exit(0);
                break;
        }
    }

    private void permissionRequest(String id) {
        // 请求网络权限后打开对应的协议页面
        rxPermissions.request(Manifest.permission.INTERNET)
                .subscribe(granted -> {
                    if (granted) {
                        //已授权
                        Intent intent = new Intent(this, AboutUsRatActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(this, "未授权");
                    }
                });
    }
}

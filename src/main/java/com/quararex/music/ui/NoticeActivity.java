/*
 * Loads a notice from the server and shows it in a WebView. Setup attaches the presenter, posts
 * the NOTICE request, and configures the WebView with JavaScript on. onSuccess parses the reply as
 * an ApiResult: any code other than 200 sends the user to login, otherwise the HTML in msg is
 * rendered. Back goes to MineActivity.
 */
package com.quararex.music.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.quararex.music.MVP.P.CommonPresenter;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.MVP.model.DataModel;
import com.quararex.music.config.Apiconfig;
import com.quararex.music.config.contents;
import com.quararex.music.databinding.ActivityNoticeBinding;
import com.quararex.music.model.ApiResult;
import com.quararex.music.utils.SPUtils;
import com.quararex.music.utils.ToastUtils;

import java.util.HashMap;

/**
 * 使用公告
 */
public class NoticeActivity extends BaseActivity  implements IView {
    private Context context;
    private WebView webView;
    private ActivityNoticeBinding binding;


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
        binding = ActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = this;
        // The presenter must be attached before postData so its reply can come back to onSuccess
        // or onError.
        mPresenter.attach(this, getModel());

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeActivity.this, MineActivity.class);
                startActivity(intent);
                finish();
            }
        });


        HashMap<String, Object> params = new HashMap<>();
        // NOTICE is passed both as whichApi and as the request code that onSuccess reads from
        // t[1].
        mPresenter.postData(Apiconfig.NOTICE, Apiconfig.NOTICE, contents.GET_NOTICE, params);

        webView = binding.webview;
        final WebSettings setting = webView.getSettings();
        //允许执行js
        setting.setJavaScriptEnabled(true);
        //让页面在当前的webview加载
        webView.setWebViewClient(new WebViewClient());

        checkState();
    }

    /**
     * 检查登录状态
     */
    private void checkState() {
        String token = SPUtils.getString("token", "", this);
        TextUtils.isEmpty(token);
    }

    @Override
    public void onSuccess(int whichApi, Object[] t) {
        // t[0] holds the raw JSON reply and t[1] the request code given to postData.
        String data = (String) t[0];
        int requestCode = (int) t[1];
        ApiResult apiResult = new Gson().fromJson(data, ApiResult.class);
        if (200 != apiResult.getCode()) {
            ToastUtils.showShortToast(this, "请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        switch (requestCode) {
            case Apiconfig.NOTICE:
                String msg = apiResult.getMsg();
                // "<img src=a>" becomes "<img style=\"max-width:100%;height:auto\" src=a>", so
                // images shrink to the view's width and keep their aspect ratio.
                String resultDataHtml = msg.replace("<img", "<img style=\"max-width:100%;height:auto\"");
                webView.loadDataWithBaseURL(null, resultDataHtml, "text/html", "UTF-8", null);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        ToastUtils.showShortToast(this, "网络错误，请重试");
    }
}

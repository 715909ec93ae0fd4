/*
 * Shows one of five bundled HTML pages with a matching title: the "id" extra picks the same
 * position in TITLES and PAGES, and the page loads from the app's assets folder.
 */
package com.quararex.music.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quararex.music.databinding.ActivityAboutUsRatBinding;

/**
 * 协议页面：id 1 隐私政策，2 用户服务协议，3 儿童隐私保护，4 会员服务协议，5 关于我们
 */
public class AboutUsRatActivity extends AppCompatActivity {

    /**
     * TITLES and PAGES are parallel arrays and must keep the same length and order.
     */
    private static final String[] TITLES = {"隐私政策", "用户服务协议", "儿童隐私保护指引", "会员服务协议", "关于我们"};
    private static final String[] PAGES = {"privacy", "agreement", "child", "vip", "about"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutUsRatBinding binding = ActivityAboutUsRatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra is a string from "1" to "5"; subtracting 1 gives the index, e.g. "3" becomes
        // index 2, which loads child.html. A missing or non-numeric extra, or one outside 1..5,
        // throws.
        int index = Integer.parseInt(getIntent().getStringExtra("id")) - 1;
        binding.title.setText(TITLES[index]);
        binding.web.loadUrl("file:///android_asset/" + PAGES[index] + ".html");
        binding.back.setOnClickListener(v -> finish());
    }
}

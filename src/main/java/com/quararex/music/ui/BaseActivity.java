/*
 * Base activity that creates the presenter before subclasses build their screens; onDestroy
 * detaches it.
 */
package com.quararex.music.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quararex.music.MVP.M.IModel;
import com.quararex.music.MVP.P.CommonPresenter;

/**
 * 基类：创建 presenter，再初始化界面
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CommonPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView so that subclasses can start requests through mPresenter while
        // setting up views.
        mPresenter = getPresenter();
        initView();
        activityRunUi();
    }

    protected abstract void initView();

    protected abstract void activityRunUi();

    protected abstract IModel getModel();

    protected abstract CommonPresenter getPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a subclass whose getPresenter returns null.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}

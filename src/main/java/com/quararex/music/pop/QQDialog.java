/*
 * Shows the inflated QQ dialog layout as a plain Dialog with no click handling set up here;
 * OnBtnClickListener declares a callback that takes an int type.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;

import com.quararex.music.databinding.DialogQqBinding;

/**
 * 用户提示框
 */
public class QQDialog extends Dialog {

    private DialogQqBinding binding;

    public QQDialog(Context context, OnBtnClickListener btnClickListener) {
        super(context);
        binding = DialogQqBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public interface OnBtnClickListener {
        void onBtnClick(int type);
    }
}

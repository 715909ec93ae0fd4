/*
 * Shows a dialog with close, export and import buttons; export reports type 0 and import reports
 * type 1 to the OnBtnClickListener given at construction.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;

import com.quararex.music.databinding.DialogIoBinding;

/**
 * Describe:导入导出对话框
 */
public class IODialog extends Dialog {

    private DialogIoBinding binding;

    public IODialog(Context context, OnBtnClickListener onBtnClickListener) {
        super(context);

        binding = DialogIoBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        //关闭
        binding.ivClose.setOnClickListener(v -> dismiss());

        //导出
        binding.tvOut.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the listener can open another
            // dialog without this one on top.
            dismiss();

            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick(0);
            }
        });

        //导入
        binding.tvIn.setOnClickListener(v -> {
            dismiss();

            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick(1);
            }
        });

    }

    //按钮点击监听
    public interface OnBtnClickListener {
        void onBtnClick(int type);
    }

}

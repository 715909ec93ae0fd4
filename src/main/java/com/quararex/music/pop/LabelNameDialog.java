/*
 * Shows a dialog that edits a name, pre-filled with the given title and name. Confirm rejects an
 * empty name with a toast and keeps the dialog open. Otherwise it hides the keyboard, passes the
 * text to the listener and closes.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quararex.music.databinding.DialogLabelNameBinding;
import com.quararex.music.utils.ToastUtils;

/**
 * Describe:重命名标签对话框
 */
public class LabelNameDialog extends Dialog {

    private Context mContext;
    private DialogLabelNameBinding binding;

    public LabelNameDialog(Context context, String title, String name, OnBtnClickListener onBtnClickListener) {
        super(context);
        mContext = context;
        binding = DialogLabelNameBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Both values are shown as given; the caller decides the wording for rename or create.
        binding.tvTitle.setText(title);
        binding.etName.setText(name);

        //取消
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden with the edit field's window token before dismissing,
                // since the token belongs to this dialog's window.
                hideKeyboard(binding.etName.getWindowToken());
                dismiss();
            }
        });

        //确定
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; text made of spaces passes.
                if (binding.etName.getText().toString().isEmpty()) {
                    ToastUtils.showLongToast(context, "请输入名称");
                    return;
                }
                hideKeyboard(binding.etName.getWindowToken());
                if (onBtnClickListener != null) {
                    onBtnClickListener.onBtnClick(binding.etName.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * 设置输入框提示内容
     *
     * @param content 提示内容
     */
    public void setEtHint(String content) {
        // Lets the caller set the placeholder after construction, for example when name is empty.
        binding.etName.setHint(content);
    }

    private void hideKeyboard(IBinder windowToken) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //按钮点击监听
    public interface OnBtnClickListener {
        void onBtnClick(String name);
    }

}

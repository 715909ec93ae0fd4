/*
 * Asks for a module name and a maximum value, both prefilled from the arguments. Cancel hides the
 * keyboard and closes. Confirm checks both fields, parses the maximum as an int, passes the name
 * and maximum to the listener, and then closes.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quararex.music.databinding.DialogSeekBinding;
import com.quararex.music.utils.ToastUtils;

/**
 * 输入模块名称和大小提示弹出框
 */
public class SeekDialog extends Dialog {

    /**
     * Kept for hideKeyboard, which needs the input method service after construction.
     */
    private Context mContext;

    private DialogSeekBinding binding;

    public SeekDialog(Context context, String title, String name, int max, OnBtnClickListener btnClickListener) {
        super(context);
        mContext = context;
        binding = DialogSeekBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(title);
        binding.etName.setText(name);
        // A max of zero or less leaves the field empty, so the dialog can be opened without a
        // starting value.
        if (max > 0) {
            binding.etMax.setText(String.valueOf(max));
        }
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using each field's window token before closing.
                hideKeyboard(binding.etName.getWindowToken());
                hideKeyboard(binding.etMax.getWindowToken());
                dismiss();
            }
        });
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.etName.getText().toString().isEmpty()) {
                    ToastUtils.showLongToast(context, "请输入模块名称");
                } else if (binding.etMax.getText().toString().isEmpty()) {
                    ToastUtils.showLongToast(context, "请输入模块最大值");
                } else {
                    hideKeyboard(binding.etName.getWindowToken());
                    hideKeyboard(binding.etMax.getWindowToken());

                    // A parse failure leaves maxValue at 0, so it gets the same toast as a typed
                    // zero; for example, "99999999999" overflows int, throws, and shows that
                    // toast.
                    int maxValue = 0;
                    try {
                        maxValue = Integer.parseInt(binding.etMax.getText().toString());
                    } catch (Exception e) {

                    }
                    if (maxValue == 0) {
                        ToastUtils.showLongToast(context, "模块最大值需要大于0，请重新输入");
                        // Returning keeps the dialog open for a new value, although the keyboard
                        // has already been hidden.
                        return;
                    }
                    // A null listener is allowed; the dialog still closes.
                    if (null != btnClickListener) {
                        btnClickListener.onBtnClick(binding.etName.getText().toString(), maxValue);
                    }
                    dismiss();
                }
            }
        });
    }


    public interface OnBtnClickListener {
        void onBtnClick(String name, int max);
    }

    /**
     * 关闭输入法键盘
     */
    private void hideKeyboard(IBinder token) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

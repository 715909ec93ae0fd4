/*
 * Builds a dialog that either shows only a title and a tip or, when edit is true, also asks for a
 * name, a price and a description. The constructor inflates the layout, sets which fields are
 * visible, adds a price input filter, and wires two buttons. Cancel hides the keyboard and closes.
 * Confirm first checks the three fields when editing, then hands all three texts to the listener
 * and closes. hideKeyboard reaches the input method service through the context kept in mContext.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quararex.music.databinding.DialogPackageNameBinding;
import com.quararex.music.utils.ToastUtils;

/**
 * 输入包名提示弹出框
 */
public class PackageNameDialog extends Dialog {

    /**
     * Kept so hideKeyboard can reach the input method service after the constructor has finished.
     */
    private Context mContext;

    private DialogPackageNameBinding binding;

    /**
     * Only changes the hint of the name field; the binding is available once the constructor has
     * run.
     */
    public void setEtHint(String content) {
        binding.etName.setHint(content);
    }

    /**
     * 不可编辑时只显示提示，可编辑时可输入名称、价格、描述
     *
     * @param context       上下文
     * @param title         标题
     * @param edit          是否可编辑
     * @param btnClickListener 点击监听
     */
    public PackageNameDialog(Context context, String title, Boolean edit, OnBtnClickListener btnClickListener) {
        super(context);
        mContext = context;
        binding = DialogPackageNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(title);
        if (edit) {

            binding.tvTip.setText("请填写付费标签包信息！");
            binding.etName.setVisibility(View.VISIBLE);
            binding.etPrice.setVisibility(View.VISIBLE);
            binding.etDesc.setVisibility(View.VISIBLE);
            binding.etPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The filter builds the candidate value as the old text (dest) followed by the new
            // input (source); returning "" drops the input and returning null keeps it.
            binding.etPrice.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // A second decimal point is refused when the text already holds one.
                    if (source.equals(".") && dest.toString().contains(".")) {
                        return "";
                    }
                    // Input is refused while the current text holds a minus sign anywhere but at
                    // the start.
                    if (dest.toString().contains("-") && !dest.toString().startsWith("-")) {
                        return "";
                    }
                    // Example: dest "12" with source "3" gives 123 and is kept; an empty dest with
                    // source "0" gives 0 and is dropped, so the price cannot start with zero; a
                    // candidate that does not parse as a number is also dropped.
                    double price;
                    try {
                        price = Double.parseDouble(dest.toString() + source.toString());
                    } catch (NumberFormatException e) {
                        return "";
                    }
                    if (price <= 0) {
                        return "";
                    }
                    return null;
                }
            }});
        } else {
            binding.etName.setVisibility(View.GONE);
            binding.etPrice.setVisibility(View.GONE);
            binding.etDesc.setVisibility(View.GONE);
        }
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(binding.etName.getWindowToken());
                dismiss();
            }
        });
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With edit false the three checks are skipped and the listener gets the texts of
                // the hidden fields. When editing, the first empty field in the order name, price,
                // description gets a toast and the dialog stays open.
                if (edit && binding.etName.getText().toString().isEmpty()) {
                    ToastUtils.showLongToast(context, "请输入名称");
                } else if (edit && binding.etPrice.getText().toString().isEmpty()) {
                    ToastUtils.showLongToast(context, "请输入价格");
                } else if (edit && binding.etDesc.getText().toString().isEmpty()) {
                    ToastUtils.showLongToast(context, "请输入描述");

                } else {
                    hideKeyboard(binding.etName.getWindowToken());
                    // A null listener is allowed; the dialog still hides the keyboard and closes.
                    if (null != btnClickListener) {
                        btnClickListener.onBtnClick(binding.etName.getText().toString(), binding.etPrice.getText().toString(), binding.etDesc.getText().toString());
                    }
                    dismiss();
                }
            }
        });
    }

    public interface OnBtnClickListener {
        void onBtnClick(String packageName, String price, String desc);
    }

    /**
     * 关闭输入法键盘
     */
    private void hideKeyboard(IBinder token) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

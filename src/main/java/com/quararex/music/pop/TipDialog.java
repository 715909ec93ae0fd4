package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quararex.music.R;

/**
 * Describe:提示对话框
 */
public class TipDialog extends Dialog {

    /**
     * @param isSingle   true: a notice with only the OK button; false: a question with cancel and OK
     * @param cancelText 取消按钮文字
     * @param okText     确定按钮文字
     * @param onBtnClickListener may be null; the buttons then only close the dialog
     */
    public TipDialog(Context context, String title, String message, boolean isSingle,
                     String cancelText, String okText, OnBtnClickListener onBtnClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);

        TextView tvTitle = findViewById(R.id.tv_tip_title);
        TextView tvMessage = findViewById(R.id.tv_tip_message);
        TextView tvCancel = findViewById(R.id.tv_tip_cancel);
        View vDivider = findViewById(R.id.v_tip_divider);
        TextView tvOk = findViewById(R.id.tv_tip_ok);

        tvTitle.setText(title);
        tvMessage.setText(message);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);

        if (isSingle) {
            tvCancel.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        }

        //取消
        tvCancel.setOnClickListener(v -> {
            // Dismissed before calling back, as in the other dialogs. which 0 means cancel.
            dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick(0);
            }
        });

        //确定
        tvOk.setOnClickListener(v -> {
            dismiss();
            // which 1 means OK.
            if (onBtnClickListener != null) {
                onBtnClickListener.onBtnClick(1);
            }
        });
    }

    //按钮点击监听
    public interface OnBtnClickListener {
        void onBtnClick(int which);
    }

}

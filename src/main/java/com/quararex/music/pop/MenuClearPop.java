/*
 * Shows a small popup menu with two actions that report 0 and 1 to the OnMenuClickListener, then
 * close.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.quararex.music.R;
import com.quararex.music.databinding.PopClearMenuBinding;

public class MenuClearPop extends PopupWindow {

    //布局绑定
    private PopClearMenuBinding mBinding;
    //活动上下文
    private Context mContext;
    //点击监听
    private OnMenuClickListener onMenuClickListener;
    private View contentView;

    public MenuClearPop(Context context, OnMenuClickListener onMenuClickListener) {
        super(context);
        //赋予上下文
        mContext = context;
        //赋予监听器
        this.onMenuClickListener = onMenuClickListener;
        // Inflated through a temporary Dialog's layout inflater from the layout id, with no parent
        // and without attaching.
        contentView = new Dialog(mContext).getLayoutInflater().inflate(R.layout.pop_clear_menu, null, false);
        setContentView(contentView);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // With clipping off, the popup may extend past the screen edges when shown near them.
        setClippingEnabled(false);

        //清除单个
        contentView.findViewById(R.id.tv_clear_single).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                // The listener runs before dismiss, so it still sees the popup as showing.
                onMenuClickListener.onMenuClick(0);
            }
            dismiss();
        });

        //清除全部
        contentView.findViewById(R.id.tv_clear_all).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onMenuClick(1);
            }
            dismiss();
        });

    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

}

/*
 * Shows a small popup menu for a child label with two actions that report 0 and 1 to the
 * OnMenuClickListener and then close. The codes follow the order the rows are wired below.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.quararex.music.R;
import com.quararex.music.databinding.PopMenuBinding;

public class MenuSonPop extends PopupWindow {

    private PopMenuBinding mBinding;
    //活动上下文
    private Context mContext;
    //点击监听
    private OnMenuClickListener onMenuClickListener;
    private View contentView;

    public MenuSonPop(Context context, OnMenuClickListener onMenuClickListener) {
        super(context);
        //赋予上下文
        mContext = context;
        //赋予监听器
        this.onMenuClickListener = onMenuClickListener;
        // Inflated through a temporary Dialog's layout inflater, with no parent and without
        // attaching.
        contentView = new Dialog(mContext).getLayoutInflater().inflate(R.layout.pop_menu_label_son, null, false);
        setContentView(contentView);
        // A non-null background lets outside touches dismiss the popup on older Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Clipping is off so the popup can reach past the screen edges when anchored near them.
        setClippingEnabled(false);

        //标签设置
        contentView.findViewById(R.id.tv_label_set).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                // Each row notifies the listener before dismissing.
                onMenuClickListener.onMenuClick(0);
            }
            dismiss();
        });

        //删除标签
        contentView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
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

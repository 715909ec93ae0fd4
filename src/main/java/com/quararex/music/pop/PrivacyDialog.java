/*
 * Shows a consent message built from HTML with two links, plus buttons to leave or continue. The
 * constructor parses the text, makes links in the text view respond to taps, and swaps every URL
 * span for one that opens AboutUsRatActivity. The id sent to that activity is chosen from the link
 * path. Leaving ends the process, while continuing or the hidden close icon only dismisses the
 * dialog.
 */
package com.quararex.music.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.quararex.music.databinding.DialogPrivacyBinding;
import com.quararex.music.ui.AboutUsRatActivity;

/**
 * 用户提示框
 */
public class PrivacyDialog extends Dialog {

    private DialogPrivacyBinding binding;

    public PrivacyDialog(Context context, OnBtnClickListener btnClickListener) {
        super(context);
        binding = DialogPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Spanned spanned = Html.fromHtml("请你务必审慎阅读、充分理解“用户服务协议”和“隐私政策”各条款，包括但不限于:为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。<a style=\"text-decoration: none;color:#ffff00\" href='http://docs.example/用户服务协议.html'>《用户服务协议》</a> <a style=\"text-decoration: none;color:#ffff00\" href='http://docs.example/隐私政策.html'>《隐私政策》</a>了解详细信息。如果你同意，请点击下面按钮开始接受我们");
        // LinkMovementMethod is what makes spans in the text respond to taps.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE makes getText() return a Spannable, which the cast below needs so
        // spans can be changed in place.
        binding.tvContent.setText(spanned, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) binding.tvContent.getText();
        // Each link's URLSpan is replaced by a ClickableSpan over the same range. The span opens
        // AboutUsRatActivity in the app instead of the link target.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(urlSpan.getURL());
                    Intent intent = new Intent(context, AboutUsRatActivity.class);

                    // A link path containing the privacy-policy title sends id "1"; any other
                    // link, such as the user agreement, sends "2".
                    if (uri.getPath().contains("隐私政策")) {
                        intent.putExtra("id", "1");
                    } else {
                        intent.putExtra("id", "2");
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //不显示下划线
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removing the URL span after the new span is set keeps it from also handling the tap.
            spannable.removeSpan(urlSpan);
        }
        // The close icon is hidden, so its listener only takes effect if the icon is made visible
        // again.
        binding.ivClose.setVisibility(View.GONE);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) ends the whole app process, not just this dialog.
                System.exit(0);
            }
        });
        binding.tvIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnBtnClickListener {
        void onBtnClick(int type);
    }
}

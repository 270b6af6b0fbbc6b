/*
 * Confirmation dialog whose message contains two clickable agreement links. create() builds the
 * text as a spannable with both links, reuses the parent fill() for the title and buttons, and
 * puts the spanned text into the returned message view. Each link reads its URL from
 * SharedPreferencesUtils only when it is tapped, then opens it in WebActivity with a page title.
 */
package cn.cylemex.dcy.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.cylemex.dcy.ui.activity.WebActivity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

/**
 * 服务协议和隐私政策对话框：正文中的《服务协议》《隐私政策》打开 appStart 保存下来的协议地址
 */
public class PrivacyDialog extends LogoutDialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    public static class Builder extends LogoutDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PrivacyDialog create() {
            PrivacyDialog dialog = new PrivacyDialog(context);
            SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！在使用前请您仔细阅读并充分理解");
            // The last argument picks which stored URL the link reads: false uses readPrivacyUser,
            // true uses readPrivacy.
            appendLink(text, "《服务协议》", "多彩云服务协议", false);
            text.append("和");
            appendLink(text, "《隐私政策》", "隐私政策", true);
            text.append("，了解我们如何收集、使用您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
            TextView message = fill(dialog);
            message.setText(text);
            // Without LinkMovementMethod the ClickableSpans would still be drawn but would ignore
            // taps.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            return dialog;
        }

        /**
         * 协议地址在点击时读取；还没有保存（或存成 "null"）时不打开
         */
        private void appendLink(SpannableStringBuilder text, String label, final String pageTitle, final boolean privacy) {
            // The span covers exactly the appended label: for a 19-character prefix and a
            // 6-character label it runs from 19 to 25, and EXCLUSIVE_EXCLUSIVE keeps text appended
            // later out of the link.
            int start = text.length();
            text.append(label);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = privacy ? SharedPreferencesUtils.readPrivacy() : SharedPreferencesUtils.readPrivacyUser();
                    // An empty value or the literal string "null" counts as not saved, so the tap
                    // does nothing.
                    if (TextUtils.isEmpty(url) || "null".equals(url)) {
                        return;
                    }
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("uri", url);
                    intent.putExtra("title", pageTitle);
                    context.startActivity(intent);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

package cn.cylemex.dcy.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.ui.activity.WebActivity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

/**
 * 服务协议和隐私政策对话框：正文中的《服务协议》《隐私政策》打开 appStart 保存下来的协议地址
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String negativeText;
        private String positiveText;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public PrivacyDialog create() {
            PrivacyDialog dialog = new PrivacyDialog(context);
            View view = View.inflate(context, R.layout.dialog_confirm, null);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            TextView message = view.findViewById(R.id.dialog_message);
            SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！在使用前请您仔细阅读并充分理解");
            appendLink(text, "《服务协议》", "多彩云服务协议", false);
            text.append("和");
            appendLink(text, "《隐私政策》", "隐私政策", true);
            text.append("，了解我们如何收集、使用您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
            message.setText(text);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            LogoutDialog.bindButton(dialog, (TextView) view.findViewById(R.id.dialog_negative), negativeText, negativeListener, BUTTON_NEGATIVE);
            LogoutDialog.bindButton(dialog, (TextView) view.findViewById(R.id.dialog_positive), positiveText, positiveListener, BUTTON_POSITIVE);
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * 协议地址在点击时读取；还没有保存（或存成 "null"）时不打开
         */
        private void appendLink(SpannableStringBuilder text, String label, final String pageTitle, final boolean privacy) {
            int start = text.length();
            text.append(label);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = privacy ? SharedPreferencesUtils.readPrivacy() : SharedPreferencesUtils.readPrivacyUser();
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

/*
 * Builds a title-less confirmation dialog with a title, a message and up to two buttons. The
 * Builder stores the texts and listeners. create() calls fill(), which inflates the layout, sets
 * the title, wires both buttons through bindButton and sets the content view, then writes the
 * message into the TextView that fill() returns. A subclass builder can override create() and put
 * different content in that TextView. bindButton is also used by other dialogs in this package.
 */
package cn.cylemex.dcy.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cylemex.dcy.R;

/**
 * 确认对话框（退出登录、切换账号等）：标题、提示文字和两个按钮，按钮是否关闭对话框由调用方决定
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * Protected so subclass builders can construct their own dialog types with the same
         * context.
         */
        protected final Context context;
        private String title;
        private String message;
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

        public Builder setMessage(String message) {
            this.message = message;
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

        public LogoutDialog create() {
            LogoutDialog dialog = new LogoutDialog(context);
            // fill must come first, because it sets the content view and hands back the message
            // view to write into.
            fill(dialog).setText(message);
            return dialog;
        }

        /**
         * 填好标题和按钮，返回提示文字的 TextView
         */
        protected TextView fill(LogoutDialog dialog) {
            View view = View.inflate(context, R.layout.dialog_confirm, null);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            bindButton(dialog, view.findViewById(R.id.dialog_negative), negativeText, negativeListener, BUTTON_NEGATIVE);
            bindButton(dialog, view.findViewById(R.id.dialog_positive), positiveText, positiveListener, BUTTON_POSITIVE);
            dialog.setContentView(view);
            // Looked up after setContentView; the caller decides what text it gets.
            return view.findViewById(R.id.dialog_message);
        }
    }

    /**
     * 设置按钮文字和点击回调；没有设置的按钮隐藏
     */
    static void bindButton(final Dialog dialog, TextView button, String text, final OnClickListener listener, final int which) {
        // A null text hides the button entirely, so a dialog built without setNegativeButton shows
        // only the positive button.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, dismissing is left to that listener, so one that never calls
                // dismiss keeps the dialog open, for example to check input first.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}

/*
 * Builds a title-less dialog with a title, one text field and up to two buttons, reusing
 * LogoutDialog.bindButton to wire the buttons. The Builder collects the texts and listeners, and
 * create() inflates the layout and fills it in. The caller reads the typed text back through the
 * same Builder's getInputContent() after create(), because only the Builder keeps the reference to
 * the field.
 */
package cn.cylemex.dcy.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylemex.dcy.R;

/**
 * 带输入框的对话框（审批意见等）：message 是输入框的初始内容，getInputContent() 读取当前输入
 */
public class EditContentDialog extends Dialog {

    public EditContentDialog(Context context) {
        super(context);
        // Must run before setContentView in create(), since a window feature cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String messageHint;
        private String negativeText;
        private String positiveText;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;
        /**
         * Set by create(); each create() call overwrites it, so getInputContent reads only the
         * most recently created dialog's field.
         */
        private EditText input;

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

        public Builder setMessageHint(String messageHint) {
            this.messageHint = messageHint;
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

        /**
         * 当前输入的内容，对话框未创建时为空串
         */
        public String getInputContent() {
            return input == null ? "" : input.getText().toString();
        }

        public EditContentDialog create() {
            EditContentDialog dialog = new EditContentDialog(context);
            View view = View.inflate(context, R.layout.dialog_edit_content, null);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            input = view.findViewById(R.id.dialog_input);
            // The message becomes prefilled, editable text, while the hint shows only when the
            // field is empty.
            input.setText(message);
            input.setHint(messageHint);
            // A button whose text was never set is hidden; one with text but no listener simply
            // dismisses the dialog.
            LogoutDialog.bindButton(dialog, view.findViewById(R.id.dialog_negative), negativeText, negativeListener, BUTTON_NEGATIVE);
            LogoutDialog.bindButton(dialog, view.findViewById(R.id.dialog_positive), positiveText, positiveListener, BUTTON_POSITIVE);
            dialog.setContentView(view);
            return dialog;
        }
    }
}

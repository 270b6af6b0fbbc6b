/*
 * Horizontal search bar built in code: a single-line text field that fills the spare width and a
 * search label at the end. Tapping the label and pressing the keyboard's action key both call
 * search(). search() passes the trimmed input to the listener if one is set; with no listener the
 * search is dropped.
 */
package cn.cylemex.dcy.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单搜索框：输入框加“搜索”按钮，点击按钮或键盘搜索键时回调输入的内容
 */
public class SimpleSearchView extends LinearLayout {

    public interface OnSearchClickListener {
        void onSearchClick(String content);
    }

    private final EditText input;
    private OnSearchClickListener listener;

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("搜索");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the field take all the width the button leaves free.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(context);
        button.setText("搜索");
        // 12 dp converted to pixels for this screen's density and truncated; at density 3 that is
        // 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Returns true for any action id, so the keyboard action is always treated as
                // handled here.
                return true;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    private void search() {
        if (listener != null) {
            // Trimmed, so input made only of spaces arrives as an empty string.
            listener.onSearchClick(input.getText().toString().trim());
        }
    }
}

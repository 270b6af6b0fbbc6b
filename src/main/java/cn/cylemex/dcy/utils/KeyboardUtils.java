/*
 * Hides the soft keyboard for an activity through its decor view's window token, so no focused
 * input view has to be found first.
 */
package cn.cylemex.dcy.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * Description: 软键盘工具类
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity context) {

        InputMethodManager imm = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));

        imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

}

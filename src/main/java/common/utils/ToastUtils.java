/*
 * Shows short toasts, by default with the application context from ContextHolder, which must be
 * initialized first.
 */
package common.utils;

import android.content.Context;
import android.widget.Toast;

import common.ContextHolder;

public class ToastUtils {

    public static void showShort(String msg) {
        showShort(ContextHolder.getContext(), msg);
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

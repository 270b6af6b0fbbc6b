/*
 * Declares the navigation and context contract for a screen: start another activity by intent, by
 * class, or by class with extras, plus a skip variant of each.
 */
package cn.cylemex.dcy.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IBaseView {
    void showActivity(Activity aty, Intent it);

    void showActivity(Activity aty, Class<?> cls);

    void showActivity(Activity aty, Class<?> cls, Bundle extras);

    void skipActivity(Activity aty, Intent it);

    void skipActivity(Activity aty, Class<?> cls);

    void skipActivity(Activity aty, Class<?> cls, Bundle extras);

    Context getContext();
}

/*
 * Applies the given theme resource to an activity through Activity.setTheme.
 */
package common.utils;

import android.app.Activity;

public class ThemeUtils {

    public static void setTheme(Activity activity,int theme){
        activity.setTheme(theme);
    }

}

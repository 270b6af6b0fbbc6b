/*
 * Records activities in a stack of weak references, so the stack never keeps a screen alive.
 */
package common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈（弱引用，已结束的页面随加随清）
 */
public class AppStackManager {
    private static final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * Each add first prunes cleared, finishing or duplicate entries, so adding an activity again
     * moves it to the top instead of listing it twice.
     */
    public static void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activityStack.push(new WeakReference<>(activity));
    }
}

package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs the main looper while requests go to the stand-in server on their io threads.
 */
public final class Ui {
    private Ui() {
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before checking so that answers the io threads posted run first; the sleep
            // below gives those threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met in the last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets pending requests finish and their answers reach the main thread: runs the main looper
     * until the app's HTTP client has had no call running for half a second (at most 10 s).
     */
    public static void settle() {
        Dispatcher calls = dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        // 25 quiet rounds of about 20 ms make the half second; any running call sets the count
        // back to 0. Reaching 10 s ends the loop without failing.
        for (int quiet = 0; quiet < 25 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
        // Runs what the last calls posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dispatcher every client of ClientFactoryYunDuan shares. */
    private static Dispatcher dispatcher() {
        try {
            // Read by reflection, so renaming BASE_CLIENT makes every settle() throw an
            // AssertionError.
            Field base = ClientFactoryYunDuan.class.getDeclaredField("BASE_CLIENT");
            base.setAccessible(true);
            return ((OkHttpClient) base.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under a view, in layout order, each in brackets. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // INVISIBLE and GONE both skip the view and all its children. Buttons and EditTexts are
        // TextViews, so a title above a button gives "[Title][OK]".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}

/*
 * Launches the app the way the home screen does and follows it to the screen it settles on. The
 * launcher activity comes from the package manager rather than a fixed class. Each activity it
 * starts is resolved, built and set up in turn, and the walk ends once an activity starts nothing
 * within its wait. After the privacy dialog is accepted and the UI has settled several times, the
 * final activity's window is drawn to a PNG. The recursive shown walk then collects the on-screen
 * texts into a report that is both printed and written to disk.
 */
package cn.cylemex.dcy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testsupport.AppRule;
import testsupport.Ui;

/**
 * The start command (README "Start"): starts the stand-in server, launches the app as Android's
 * launcher does (the MAIN/LAUNCHER activity the package manager resolves), follows the screens it
 * opens to the main screen, agrees to the privacy dialog of the first start, then writes a
 * screenshot to target/start/main.png and prints the texts shown (also kept in target/start/texts.txt).
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        // resolveActivity on the launch intent yields the activity Android would open, so a
        // different launcher in the manifest needs no change here.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = pm.resolveActivity(intent, 0).activityInfo;
        System.out.println("launcher activity: " + launcher.name);
        // setup takes the activity through its lifecycle to a resumed, visible state, so it can
        // schedule its next screen.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent).setup().get();
        // 启动页总会打开下一个界面（广告图显示时在 1.5 s 后）：跟随应用打开的界面，直到停在一个界面上
        while (true) {
            Activity current = activity;
            // The launcher activity may show an ad before moving on, so it gets 8 s; any later
            // screen gets 1 s to start another, after which it counts as the screen the app stays
            // on.
            boolean passing = current.getClass().getName().equals(launcher.name);
            long end = System.currentTimeMillis() + (passing ? 8_000 : 1_000);
            Ui.waitUntil(() -> {
                // Each poll advances the main looper by 100 ms, so delayed posts run in scheduled
                // time; the wall-clock deadline still bounds the wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shadowOf(current).peekNextStartedActivity() != null || System.currentTimeMillis() > end;
            });
            Intent next = shadowOf(current).getNextStartedActivity();
            // A screen that started nothing is the final one, and activity still points at it.
            if (next == null) {
                break;
            }
            android.content.pm.ResolveInfo to = pm.resolveActivity(next, 0);
            // An intent that no activity resolves to is left to the host and only logged; the loop
            // then waits again on the same screen.
            if (to == null) {
                System.out.println(current.getClass().getSimpleName() + " -> (to the host) " + next);
                continue;
            }
            // Setting the resolved class makes the intent explicit, so its component names the
            // class to build next.
            next.setClassName(to.activityInfo.packageName, to.activityInfo.name);
            System.out.println(current.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Ui.settle();
        // ShadowDialog keeps the most recent dialog; it is tapped only while still showing and
        // only if it has the positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + Ui.texts(dialog.getWindow().getDecorView()));
            View agree = dialog.findViewById(R.id.dialog_positive);
            if (agree != null) {
                System.out.println("tap: " + ((TextView) agree).getText());
                agree.performClick();
            }
        }
        // 等频道标签与新闻列表的请求和图片加载
        for (int i = 0; i < 8; i++) {
            Ui.settle();
        }
        View decor = activity.getWindow().getDecorView();
        // Draws the decor view into an ARGB bitmap of its laid-out size; the NATIVE graphics mode
        // on the class is what makes this produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/start/main.png");
        // Creates target/start if needed before the stream opens, and texts.txt is later written
        // into the same folder.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        shown(decor, texts);
        String report = "screen: " + activity.getClass().getName() + "\ntexts shown: " + texts
                + "\nscreenshot: " + png.getAbsolutePath() + "\n";
        java.nio.file.Files.write(new File("target/start/texts.txt").toPath(), report.getBytes("UTF-8"));
        System.out.print(report);
    }

    /** The texts of the TextViews on screen (visible and inside the window), in layout order. */
    private static void shown(View view, StringBuilder sb) {
        // A hidden view, or one lying wholly outside the window, is skipped together with all its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, and each other text is added in brackets; for example, texts A
        // then B give "[A][B]". Children are visited depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}

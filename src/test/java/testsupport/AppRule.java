package testsupport;

import com.squareup.picasso.PicassoProvider;

import common.db.DatabaseHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/**
 * What Android gives the app and Robolectric does not: the stand-in server (stubserver.StubServer)
 * in-process on port 8090, started once for the whole run and put back to its seed state before
 * each test, a fresh install's empty database, and the manifest's content provider (Picasso's,
 * which gives Picasso.get() its context).
 * <p>
 * The reset goes through POST /stub/reset, and the started flag is a system property, so a test
 * run in another class loader (a second Robolectric sandbox) reuses the same server.
 */
public class AppRule extends ExternalResource {
    private static final String STARTED = "stubserver.started";

    @Override
    protected void before() throws Throwable {
        // Locked on System.class, the one object every class loader shares, so two sandboxes
        // cannot both see the flag unset and start two servers on one port.
        synchronized (System.class) {
            if (System.getProperty(STARTED) == null) {
                new StubServer(StubServer.DEFAULT_PORT).start();
                System.setProperty(STARTED, "true");
            }
        }
        // Runs before every test, not only the first, so server data one test changed never
        // reaches the next.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.DEFAULT_PORT + "/stub/reset").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        // Any answer but 200 fails the test before it runs against a server in an unknown state.
        if (c.getResponseCode() != 200) {
            throw new IOException("stand-in server reset failed: " + c.getResponseCode());
        }
        c.disconnect();
        Robolectric.setupContentProvider(PicassoProvider.class, "cn.cylemex.xifeng.com.squareup.picasso");
        // Robolectric gives each test fresh preferences, but the database helper is a static
        // singleton that outlives the test: empty its tables, as on a fresh install.
        DatabaseHelper db = DatabaseHelper.getInstance();
        db.onUpgrade(db.getWritableDatabase(), db.getConnectionSource(), 1, 1);
    }

    /**
     * 最近一次发给该手机号的验证码（服务端打印在控制台的那个）
     */
    public static String lastSmsCode(String phone) {
        return StubServer.lastSmsCode(phone);
    }
}

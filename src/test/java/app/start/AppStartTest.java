package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.membership.SplashScreen;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.tabPages.TabControllerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.ddp.ClientHolder;
import stubserver.ChatServer;

/**
 * Job 1, and the README's start: the host creates MyApplication from the manifest, SplashScreen
 * starts as the launcher and routes by the stored state, and the screen it reaches is resumed.
 * tools/start.sh runs start(): a new install, or with -Dstart.phone=NUMBER signed in as that
 * member of the test's server. It prints the screen's activity and texts, writes
 * target/start-screen.png, and the server's log goes to target/server.log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private ChatServer server;

    @Before
    public void startServer() throws Exception {
        // the socket client of an earlier test in this JVM starts over, as in a new process
        ClientHolder.client.reset();
        if (System.getProperty("chat.server") == null) {
            server = new ChatServer(0);
            PrintStream log = new PrintStream(new FileOutputStream("target/server.log"), true);
            server.backend.log = log::println;
            System.setProperty("chat.server", "127.0.0.1:" + server.getPort());
        }
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            System.clearProperty("chat.server");
        }
    }

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("start.phone", "");
        Activity shown = launch(phone);
        report(shown);
        assertEquals(phone.isEmpty() ? PermissionViewActivity.class : TabControllerActivity.class, shown.getClass());
    }

    /** Signed in, the launcher opens the main tabs and the socket logs in with the stored token. */
    @Test
    public void signedInOpensMainTabs() throws Exception {
        assertEquals(TabControllerActivity.class, launch("+4915100000002").getClass());
        for (int i = 0; i < 100 && !ClientHolder.client.resumed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("logged in over the socket", ClientHolder.client.resumed);
    }

    /** The launcher's screen, from a new install or signed in as phone on the test's server. */
    private Activity launch(String phone) throws Exception {
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        if (!phone.isEmpty()) {
            assertNotNull("signing in needs the test's own server (no -Dchat.server)", server);
            SignedIn.store(server, phone);
        }
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the launcher routes on", next);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

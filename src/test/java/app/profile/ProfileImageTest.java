/*
 * Puts a 7 by 5 PNG on the test server as a member's profile image and loads its URL through Glide
 * as a Bitmap. The main looper is idled until the request is done or 20 seconds pass. The server's
 * request log must show the profile image GET answered with 200. The registry must then give
 * exactly one loader for a GlideUrl: the app's OkHttpModelLoader.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import app.base.ApiConfig;
import app.base.AttachmentApiKey;
import app.message.parse.GlideRequestManager;
import app.network.image.OkHttpModelLoader;
import app.start.RunningServer;
import app.start.SignedIn;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.FutureTarget;
import com.chat.android.MyApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;
import stubserver.ChatServer;

/**
 * Job 10: a member's profile image, as the server keeps it, loads through the app's Glide set-up
 * (MyAppGlideModule, joined by Glide's generated glue), whose OkHttp loader takes every URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileImageTest {

    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Test
    public void membersProfileImageLoadsThroughTheAppsOkHttpLoader() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // The server logs each request it handles to a thread-safe list, since it answers on other
        // threads while the test reads the list.
        server.backend.log = requests::add;
        SignedIn.store(server, "+4915100000001");
        Backend.Member anna = server.backend.addMember("+4915100000002");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width 7 and height 5 differ, so the asserts catch a swapped or resized bitmap.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        anna.image = png.toByteArray();

        // The URL starts from the app's configured profile-image address and adds the session
        // secret and the member's id as query parameters.
        String url = ApiConfig.getInstance().getUrl(AttachmentApiKey.GET_MEMBERS_PROFILE_IMAGE_URL)
                + "?token=" + MyApplication.getInstance().sessionSecret + "&memberServerId=" + anna.id;
        MyApplication app = MyApplication.getInstance();
        // The cast checks that Glide.with returns the app's GlideRequestManager, and submit()
        // starts the load without a target view.
        FutureTarget<Bitmap> image = ((GlideRequestManager) Glide.with(app)).asBitmap().load(url).submit();
        long end = System.currentTimeMillis() + 20000;
        // The main looper is idled each round so Glide's main-thread callbacks can complete the
        // future.
        while (!image.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // get() returns at once when the load is done; if the deadline passed first, it blocks
        // until a result or failure.
        Bitmap bitmap = image.get();
        assertEquals(7, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
        assertTrue(requests.contains("GET /api/members/profileImage 200"));
        // the module replaced Glide's own URL loader: the app's OkHttp loader is the only one
        List<ModelLoader<GlideUrl, ?>> loaders = Glide.get(app).getRegistry().getModelLoaders(new GlideUrl(url));
        assertEquals(1, loaders.size());
        assertTrue(loaders.get(0) instanceof OkHttpModelLoader);
    }
}

/*
 * Robolectric tests for FireMsgService.onMessageReceived. One test serves both images from a local
 * HTTP server and checks the posted notification: its channel, tap intent, texts and images. The
 * other test sends three messages that must post nothing. receive builds a RemoteMessage, delivers
 * it to a newly created service and idles the main looper so the posted work runs. The static
 * FireMsgService.seed is shared by all messages, so setUp resets it.
 */
package com.dralano.photo.carbon.effects.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralano.photo.carbon.effects.R;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class FireMsgServiceTest {

    /**
     * The package name is appended to this prefix. The second test shows that a URL without it
     * posts nothing.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    Application app;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // seed is static and outlives a test, so resetting it lets the first test read
        // notification id 1 and the second expect exactly 3.
        FireMsgService.seed.set(0);
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * imageUrl is a base URL, and "/icon.png" and "/feature.png" are appended to it. A null title
     * leaves app_title out, to test a missing field.
     */
    private void receive(String imageUrl, String appUrl, String title) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("push@server")
                .addData("icon_url", imageUrl + "/icon.png")
                .addData("short_desc", "Short")
                .addData("long_desc", "Long")
                .addData("app_feature", imageUrl + "/feature.png")
                .addData("app_url", appUrl);
        if (title != null) {
            message.addData("app_title", title);
        }
        Robolectric.buildService(FireMsgService.class).create().get().onMessageReceived(message.build());
        // Without idling, the work the service posts to the main looper would not have run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagePostsCustomNotificationAndLoadsBothImages() throws Exception {
        // Creates PicassoProvider in the Robolectric environment, so the image loading used for
        // the notification can run.
        Robolectric.setupContentProvider(PicassoProvider.class);
        byte[] png;
        // The bytes of a real PNG from the app's resources are served for every path.
        try (InputStream in = app.getResources().openRawResource(R.drawable.effect_2)) {
            png = in.readAllBytes();
        }
        // A concurrent set, because the handler runs on the server's threads rather than the test
        // thread.
        Set<String> served = ConcurrentHashMap.newKeySet();
        // Port 0 lets the system pick a free port, which is read back below through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            served.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length must equal png.length, because exactly those bytes are written
            // next.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        // This package is not installed, so a notification is expected.
        String appUrl = STORE_URL + "com.example.absent";
        try {
            receive("http://127.0.0.1:" + server.getAddress().getPort(), appUrl, "Title");
            Notification notification = notifications.getNotification(1);
            assertEquals(1, notifications.size());
            // The channel id is the message title, as asserted here.
            assertEquals("Title", notification.getChannelId());
            assertEquals(appUrl, shadowOf(notification.contentIntent).getSavedIntent().getDataString());

            // Applying the RemoteViews inflates a real view, so the texts and images can be read.
            View view = notification.contentView.apply(app, new FrameLayout(app));
            assertEquals("Title", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Short", ((TextView) view.findViewById(R.id.tv_short_desc)).getText().toString());
            TextView longDesc = view.findViewById(R.id.tv_long_desc);
            assertEquals("Long", longDesc.getText().toString());
            // The long description is filled in but hidden.
            assertEquals(View.GONE, longDesc.getVisibility());

            // The images arrive asynchronously. Each of up to 100 rounds sleeps 20 ms and then
            // advances the looper by 100 ms, and the notification is fetched again each time so
            // the latest one posted is checked.
            for (int i = 0; i < 100 && !imagesSet(notifications.getNotification(1)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(imagesSet(notifications.getNotification(1)));
            // Exactly the two image paths were requested, each one at least once.
            assertEquals(Set.of("/icon.png", "/feature.png"), served);
        } finally {
            server.stop(0);
        }
    }

    /**
     * True only when both the icon and the feature ImageView have a drawable after the view is
     * inflated again.
     */
    private boolean imagesSet(Notification notification) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((ImageView) view.findViewById(R.id.iv_icon)).getDrawable() != null
                && ((ImageView) view.findViewById(R.id.iv_feature)).getDrawable() != null;
    }

    @Test
    public void noNotificationForInstalledAppMissingFieldOrShortUrl() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registering the package makes its store URL refer to an installed app.
        shadowOf(app.getPackageManager()).installPackage(installed);

        // Port 1 is only a placeholder. Nothing is expected to be fetched or posted for these
        // three messages.
        receive("http://127.0.0.1:1", STORE_URL + "com.example.installed", "Title");
        receive("http://127.0.0.1:1", STORE_URL + "com.example.absent", null);
        receive("http://127.0.0.1:1", "https://short.example/app", "Title");

        assertEquals(0, notifications.size());
        // Each message still advanced seed once, even though none of them posted a notification.
        assertEquals(3, FireMsgService.seed.get());
    }
}

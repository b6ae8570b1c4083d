/*
 * Receives push data messages and, when they describe an app that is not installed, shows a custom
 * notification for it. onMessageReceived reads the payload keys, checks that the required ones are
 * present, checks installation, then posts a task to the main looper with the fields and a fresh
 * notification ID. customNotification builds a RemoteViews layout that opens the app URL when
 * tapped and posts it. Picasso then fills in the two images and re-posts the notification.
 */
package com.dralano.photo.carbon.effects.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dralano.photo.carbon.effects.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FireMsgService extends FirebaseMessagingService {

    private static final String ICON_KEY = "icon_url";
    private static final String APP_TITLE_KEY = "app_title";
    private static final String SHORT_DESC_KEY = "short_desc";
    private static final String LONG_DESC_KEY = "long_desc";
    private static final String APP_URL_KEY = "app_url";
    private static final String APP_FEATURE_KEY = "app_feature";
    /**
     * Process-wide counter, so each message gets a distinct ID, starting at 1.
     */
    public static final AtomicInteger seed = new AtomicInteger();


    public FireMsgService() {
    }

    public final int getNextInt() {
        return seed.incrementAndGet();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("Msg", "Message received [" + remoteMessage + "]");
        Map<String, String> data = remoteMessage.getData();

        if (data != null && !data.isEmpty()) {
            String notiFyIconURL = data.get(ICON_KEY);
            String notiFyTitle = data.get(APP_TITLE_KEY);
            String notiFyShortDesc = data.get(SHORT_DESC_KEY);
            String notiFyLongDesc = data.get(LONG_DESC_KEY);
            String notiFyAppFeature = data.get(APP_FEATURE_KEY);
            String notiFyAppUrl = data.get(APP_URL_KEY);
            int notificationId = this.getNextInt();

            // The long description is not required; only the other five fields are.
            if (notiFyIconURL != null && notiFyTitle != null && notiFyShortDesc != null && notiFyAppFeature != null && notiFyAppUrl != null) {
                // Any exception here, such as substring on a URL shorter than 46 characters, ends
                // handling without a notification.
                try {
                    // The package name follows the 46-character store URL prefix
                    if (!isAppInstalled(notiFyAppUrl.substring(46), this)) {
                        // The work is handed to the main thread through a Handler on this
                        // service's main looper.
                        new Handler(this.getMainLooper()).post(
                                new CustomNotificationTask(this, notiFyIconURL, notiFyTitle, notiFyShortDesc, notiFyLongDesc, notiFyAppFeature, notiFyAppUrl, notificationId)
                        );
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void customNotification(String iconUrl, String title, String shortDesc, String longDesc, String appFeatureUrl, String appDownloadUrl, int notificationId) {

        Intent notifyIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(appDownloadUrl));
        // The tap intent views the download URL, for example opening a store page.
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        this,0,notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT
                );

        RemoteViews remoteView = new RemoteViews(this.getPackageName(), R.layout.notification_app);
        remoteView.setTextViewText(R.id.tv_title, title);
        remoteView.setTextViewText(R.id.tv_short_desc, shortDesc);
        remoteView.setTextViewText(R.id.tv_long_desc, longDesc);
        // The long description is set but hidden, so only title and short description show as
        // text.
        remoteView.setViewVisibility(R.id.tv_long_desc, View.GONE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title doubles as the channel ID, matching the channel created below on Android O and
        // later.
        Notification.Builder builder = new Notification.Builder(this, title)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.ic_launcher)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(notifyPendingIntent)
                .setOnlyAlertOnce(true)
                .setCustomContentView(remoteView)
                .setCustomBigContentView(remoteView);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(title, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The notification is shown first without images. Each Picasso load below updates the
            // RemoteViews and re-notifies under the same ID when its image arrives.
            notificationManager.notify(notificationId, builder.build());
            Picasso.get().load(iconUrl).into(remoteView, R.id.iv_icon, notificationId, builder.build());
            Picasso.get().load(appFeatureUrl).into(remoteView, R.id.iv_feature, notificationId, builder.build());
        }
    }

    /**
     * Returns the installed package's enabled flag. An unknown package counts as not installed.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

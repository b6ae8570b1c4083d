/*
 * Holds the values of one push message and, when run, hands them to
 * FireMsgService.customNotification. The fields are final and are set once in the constructor, so
 * the task carries a fixed copy of those references from creation until it runs.
 */
package com.dralano.photo.carbon.effects.firebase;

import android.os.Build;

/**
 * Captures the message values so customNotification can run later on the main looper.
 */
final class CustomNotificationTask implements Runnable {
  final FireMsgService service;
  final String iconUrl;
  final String title;
  final String shortDesc;
  final String longDesc;
  final String feature;
  final String appUrl;
  final int notificationId;

  CustomNotificationTask(FireMsgService service, String iconUrl, String title, String shortDesc, String longDesc, String feature, String appUrl, int notificationId) {
      this.service = service;
      this.iconUrl = iconUrl;
      this.title = title;
      this.shortDesc = shortDesc;
      this.longDesc = longDesc;
      this.feature = feature;
      this.appUrl = appUrl;
      this.notificationId = notificationId;
  }

  @Override
  public final void run() {
         // Below API 26 nothing is shown, because customNotification uses the channel-id
         // Notification.Builder constructor added in API 26.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The arguments go in the same order the constructor took them. Most of them are
            // Strings, so swapping two of them would still compile and would silently put text in
            // the wrong place.
            this.service.customNotification(this.iconUrl,this.title,this.shortDesc, this.longDesc,this.feature, this.appUrl, this.notificationId);
         }
   }
}

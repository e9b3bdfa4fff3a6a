/*
 * Posts a simple high-importance notification, and uses reflection to check whether the app is
 * allowed to post notifications.
 */
package com.dorlalia.szpx.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.dorlalia.szpx.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

  public static Notification notification;

  public static void setNotification(Context context, String title, String desc) {
    NotificationManager mNotificationManager = null;
    Notification notification;
    // Channels exist only from API 26. There the channel must be registered before a notification
    // that names it is posted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Re-creating channelId1 on every call is harmless, because for an existing channel the
      // system only updates its name and description.
      NotificationChannel mChannel = new NotificationChannel("channelId1", "渠道名称1", NotificationManager.IMPORTANCE_HIGH);
      mChannel.setDescription(desc);
      mChannel.enableLights(true);
      mChannel.enableVibration(true);

      mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      mNotificationManager.createNotificationChannel(mChannel);
      notification = new Notification.Builder(context)
              .setChannelId("channelId1")
              .setContentTitle(title)
              .setContentText(desc)
              .setSmallIcon(R.mipmap.logo)
              .build();
    } else {
      notification = null;
    }
    // Only Android O and above build a notification to post
    if (mNotificationManager != null) {
      // The fixed id 111123 makes each call replace the previous notification instead of adding
      // another.
      mNotificationManager.notify(111123, notification);
    }
  }

  private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
  private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

  @SuppressLint("NewApi")
  public static boolean isNotificationEnabled(Context context) {
    AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    ApplicationInfo appInfo = context.getApplicationInfo();
    String pkg = context.getApplicationContext().getPackageName();
    int uid = appInfo.uid;
    Method method = null;
    Class appOpsClass = null;
    try {
      appOpsClass = Class.forName(AppOpsManager.class.getName());
      // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name at run time. If either is
      // absent or access fails, the catch leads to a false result.
      method = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
      Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
      // The field is static, so the argument to get is ignored and the op code is read from the
      // class itself.
      int value = (int) opPostNotificationValue.get(Integer.class);
      // Returns true only when the mode is MODE_ALLOWED; ignored, errored and default modes all
      // give false.
      return ((int) method.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}

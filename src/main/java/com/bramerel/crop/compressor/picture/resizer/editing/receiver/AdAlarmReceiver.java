/*
 * Turns each alarm broadcast into one notification for a promoted app, taken from a JSON list
 * saved under "noti_list", and steps round that list from one alarm to the next. Both the list
 * position and the notification id live in FileUtils storage. They are read at the start and
 * written back only after notify, so each alarm shows the next item under a new id.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.google.gson.Gson;

import app.state.AdItem;
import app.state.ListHolder;
import app.utils.FileUtils;

/**
 * Fired by the repeating promo alarm: shows the next promoted app saved under "noti_list" as a
 * notification that opens its store link. "noti_count" is the next item and "m" the next
 * notification id.
 */
public class AdAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ListHolder holder = new Gson().fromJson(FileUtils.getString(context, "noti_list"), ListHolder.class);
        // If no list is saved, or the list is empty, the broadcast ends with no notification and
        // neither counter changes.
        if (holder == null || holder.items == null || holder.items.isEmpty()) {
            return;
        }
        int count = FileUtils.getInt(context, "noti_count");
        // The modulo keeps the stored position in range even if the list has shrunk since it was
        // saved. For example, with 3 items and a stored 5 this shows item 2 and then saves (5 + 1)
        // % 3 = 0.
        AdItem item = holder.items.get(count % holder.items.size());
        int id = FileUtils.getInt(context, "m");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need the channel before anything is posted to "promo". Calling
            // this again for a channel that already exists does not create a second one.
            manager.createNotificationChannel(new NotificationChannel("promo", "Apps", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Using the notification id as the request code keeps this PendingIntent separate from
        // those of earlier notifications that are still showing.
        PendingIntent open = PendingIntent.getActivity(context, id,
                new Intent(Intent.ACTION_VIEW, Uri.parse(item.appLink)), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "promo") : new Notification.Builder(context);
        manager.notify(id, builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(item.name)
                .setContentText("Try " + item.name).setContentIntent(open).setAutoCancel(true).build());
        FileUtils.putInt(context, "noti_count", (count + 1) % holder.items.size());
        // The id grows by one each time, so a new notification does not replace the ones before
        // it.
        FileUtils.putInt(context, "m", id + 1);
    }
}

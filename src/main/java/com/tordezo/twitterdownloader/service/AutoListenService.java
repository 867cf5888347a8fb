/*
 * Keeps the app watching the clipboard. onCreate registers the service as the primary-clip
 * listener, onStartCommand moves it to the foreground with an ongoing notification, and each clip
 * change that holds a tweet link goes to DownloadUtils.handleSharedText. onDestroy removes the
 * listener and posts ServiceStateEvent(false) so the UI can turn its switch off.
 */
package com.tordezo.twitterdownloader.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.core.main.util.DownloadUtils;
import app.core.main.util.ServiceStateEvent;

import com.tordezo.twitterdownloader.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs in the foreground and hands each copied tweet link to DownloadUtils.handleSharedText,
 * as if it had been shared.
 */
public class AutoListenService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    public static final String CHANNEL_ID = "auto_listen";

    public ClipboardManager clipboard;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From Android O on, a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the ongoing notification silent.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.listening));
        // Every start command reuses notification id 1, so repeated starts replace a single
        // notification.
        startForeground(1, builder.build());
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        // coerceToText turns non-text items, such as a uri, into text so that every clip can be
        // checked.
        String text = clip.getItemAt(0).coerceToText(this).toString();
        // Checking here keeps copies without a link silent, since handleSharedText would show the
        // no_link toast for them.
        if (DownloadUtils.findTweetId(text) != null) {
            // A service is not an activity, which is why handleSharedText adds
            // FLAG_ACTIVITY_NEW_TASK.
            DownloadUtils.handleSharedText(text, this);
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the clipboard would keep calling a destroyed service.
        clipboard.removePrimaryClipChangedListener(this);
        EventBus.getDefault().post(new ServiceStateEvent(false));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

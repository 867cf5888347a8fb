/*
 * Runs on a worker thread to learn a video's size from the Content-Length of a connection to its
 * URL. It then posts a SizeUpdater to the size view, so the text is set on that view's UI thread.
 */
package com.tordezo.twitterdownloader.ui;

import android.os.SystemClock;
import android.widget.TextView;

import app.core.main.util.VideoInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the content length of a video and shows it as the file size.
 */
public class DownloadTask implements Runnable {
    public final int index;
    public final VideoInfo item;
    public final TextView sizeView;

    public DownloadTask(DownloadActivity downloadActivity, int index, VideoInfo item, TextView sizeView) {
        this.index = index;
        this.item = item;
        this.sizeView = sizeView;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // Stagger the requests by item position
            SystemClock.sleep(index * 200);
            URL url = new URL(item.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(2000);
            conn.connect();
            // getContentLength returns -1 when the response has no length header or the length
            // exceeds int range.
            int size = conn.getContentLength();
            sizeView.post(new SizeUpdater(this, size));
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(conn!=null)
                conn.disconnect();
        }
    }
}

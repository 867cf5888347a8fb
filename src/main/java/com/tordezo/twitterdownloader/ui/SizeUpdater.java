/*
 * Posted to the size view by DownloadTask, it writes the byte count as megabytes with two
 * decimals; for example, 3145728 bytes shows "3.00MB".
 */
package com.tordezo.twitterdownloader.ui;

public class SizeUpdater implements Runnable {

    public final DownloadTask downloadTask;
    public final int size;

    public SizeUpdater(DownloadTask downloadTask, int size) {
        this.downloadTask = downloadTask;
        this.size = size;
    }

    @Override
    public void run() {
        downloadTask.sizeView.setText(String.format("%.2f", size / 1024f / 1024f) + "MB");
    }
}

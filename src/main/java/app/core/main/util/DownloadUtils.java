/*
 * Turns text that holds a tweet link into downloadable videos. findTweetId pulls out the id, and
 * handleSharedText runs fetchVideos on a worker thread and posts the result back to the main
 * thread, where it either opens DownloadActivity or shows a toast. download later saves a chosen
 * variant on its own thread and announces the saved file on the EventBus. Both network paths
 * stream their bodies through copy, which closes the input.
 */
package app.core.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tordezo.twitterdownloader.R;
import com.tordezo.twitterdownloader.ui.DownloadActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadUtils {
    public static final Pattern TWEET_LINK = Pattern.compile("/status/(\\d+)");
    /**
     * Finds the first width-by-height run in a variant url, for example "320x568" in a url ending
     * in "/320x568.mp4".
     */
    public static final Pattern RESOLUTION = Pattern.compile("\\d+x\\d+");

    /**
     * Returns the tweet id of the first tweet link in the text, or null when there is none.
     */
    public static String findTweetId(String text) {
        // A null text throws from matcher, so callers must pass a non-null string.
        Matcher matcher = TWEET_LINK.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Looks up the tweet's videos off the main thread and opens DownloadActivity with them, or
     * shows a toast when the text has no tweet link, the tweet has no video or the lookup fails.
     */
    public static void handleSharedText(String text, final Context context) {
        final String id = findTweetId(text);
        if (id == null) {
            // This toast runs on the calling thread, so the caller must be on a thread with a
            // Looper, such as the main thread.
            Toast.makeText(context, context.getString(R.string.no_link), Toast.LENGTH_SHORT).show();
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoInfo> videos;
                try {
                    videos = fetchVideos(id);
                } catch (Exception e) {
                    videos = null;
                }
                final ArrayList<VideoInfo> found = videos;
                // Toasts and activity starts happen on the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found == null || found.isEmpty()) {
                            // null means the lookup failed; an empty list means the tweet had no
                            // mp4 variant.
                            int message = found == null ? R.string.load_failed : R.string.no_video;
                            Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(context, DownloadActivity.class);
                        // The list travels as a Serializable extra, which both ArrayList and
                        // VideoInfo are.
                        intent.putExtra("data", found);
                        // Needed because context may be an Application or a Service, and neither
                        // has a task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the tweet API for the tweet and returns one VideoInfo per mp4 variant of its media.
     */
    public static ArrayList<VideoInfo> fetchVideos(String id) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(Constants.apiUrl
                + "/statuses/show.json?id=" + id + "&tweet_mode=extended").openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // An error status such as 404 makes getInputStream throw, which reaches
            // handleSharedText as a load failure.
            copy(conn.getInputStream(), body);
        } finally {
            conn.disconnect();
        }
        ArrayList<VideoInfo> videos = new ArrayList<>();
        JSONObject entities = new JSONObject(body.toString("UTF-8")).optJSONObject("extended_entities");
        // A tweet without extended_entities yields an empty list, not an error.
        JSONArray media = entities == null ? new JSONArray() : entities.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++) {
            JSONObject videoInfo = media.getJSONObject(i).optJSONObject("video_info");
            JSONArray variants = videoInfo == null ? null : videoInfo.optJSONArray("variants");
            // The order follows media first, then variants, so the caller's rows keep the API's
            // order.
            for (int j = 0; variants != null && j < variants.length(); j++) {
                JSONObject variant = variants.getJSONObject(j);
                if (!"video/mp4".equals(variant.optString("content_type"))) {
                    continue;
                }
                VideoInfo info = new VideoInfo();
                info.id = id;
                // An mp4 variant without a url throws and fails the whole lookup.
                info.url = variant.getString("url");
                Matcher matcher = RESOLUTION.matcher(info.url);
                // When nothing matches, the resolution is left empty rather than null.
                info.resolution = matcher.find() ? matcher.group() : "";
                videos.add(info);
            }
        }
        return videos;
    }

    /**
     * Saves the url's content in the download folder off the main thread, then posts a
     * DownloadedFile for it.
     */
    public static void download(final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Constants.downloadPath, fileName);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // An existing file of that name is overwritten; try-with-resources closes the
                    // file before the event is built, so lastModified reflects the finished write.
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(conn.getInputStream(), out);
                    }
                    DownloadedFile downloadedFile = new DownloadedFile();
                    downloadedFile.path = file.getAbsolutePath();
                    downloadedFile.name = fileName;
                    downloadedFile.lastModified = file.lastModified();
                    // Posted from this worker thread; EventBus subscribers choose the thread they
                    // run on.
                    EventBus.getDefault().post(downloadedFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partial file so a failed download leaves nothing to list.
                    file.delete();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }).start();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Reads in 8192-byte chunks until the end of the stream; in is always closed, while
            // out is left open for its owner to close.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many services are returned; the match is on the
        // full class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

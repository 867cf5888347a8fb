/*
 * Robolectric tests of the tweet jobs against a real HTTP server, run as a child java process that
 * serves tweets from a temp folder: each subfolder is a tweet id, and each mp4 in it is a variant.
 * The tests cover shared and copied links, the download rows with sizes, saving a video, the
 * rating prompt, the downloads tab and the clipboard service. Worker threads do the network work,
 * so the tests poll with waitUntil while idling the main looper.
 */
package com.tordezo.twitterdownloader;

import static com.tordezo.twitterdownloader.AppStartTest.grantStorage;
import static com.tordezo.twitterdownloader.AppStartTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.main.util.Constants;
import app.core.main.util.DownloadUtils;
import app.core.main.util.DownloadedFile;
import app.core.main.util.Prefs;
import app.fragment.HomeFragment;
import app.fragment.VideoListFragment;

import com.tordezo.twitterdownloader.service.AutoListenService;
import com.tordezo.twitterdownloader.ui.DownloadActivity;
import com.tordezo.twitterdownloader.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TweetJobsTest {
    static final String TWEET = "1234567890";
    static Process server;
    static File tweets;
    static String port;
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the tweet API replacement with tweet 1234567890 (two videos) and 55555555 (none). */
    @BeforeClass
    public static void startServer() throws Exception {
        tweets = Files.createTempDirectory("tweets").toFile();
        File tweet = new File(tweets, TWEET);
        tweet.mkdirs();
        new File(tweets, "55555555").mkdirs();
        // A fixed seed produces the same bytes on every run.
        Random random = new Random(1);
        for (String name : new String[]{"320x568.mp4", "720x1280.mp4"}) {
            // 524288 bytes shows as 0.50MB and 1048576 bytes as 1.00MB in the download rows.
            byte[] bytes = new byte[name.startsWith("320") ? 524288 : 1048576];
            random.nextBytes(bytes);
            Files.write(new File(tweet, name).toPath(), bytes);
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TweetApiServer.java",
                tweets.getPath(), "0").redirectErrorStream(true).start();
        // The server's first output line names the port it listens on, and the tests take the port
        // from there.
        port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().replace("listening on ", "");
    }

    @AfterClass
    public static void stopServer() {
        // Kills the child process so it does not outlive the test run.
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        // Set before each test because Constants.apiUrl is static and its default points at the
        // public API.
        Constants.apiUrl = "http://127.0.0.1:" + port;
        grantStorage();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 rounds of 50 ms, about 10 seconds; each round idles the main looper so
        // runnables posted by worker threads get to run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    Intent waitForStartedActivity() throws InterruptedException {
        // Peeks first so the intent stays queued, then takes it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    DownloadActivity openTweet() throws InterruptedException {
        DownloadUtils.handleSharedText("https://twitter.com/someone/status/" + TWEET, app);
        // Goes through handleSharedText with the application as context, then builds
        // DownloadActivity from the intent it started.
        return Robolectric.buildActivity(DownloadActivity.class, waitForStartedActivity()).setup().get();
    }

    @Test
    public void sharedTweetLinkListsItsVideosWithSizes() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "look https://twitter.com/someone/status/1234567890?s=20");
        Robolectric.buildActivity(MainActivity.class, share).setup();
        Intent opened = waitForStartedActivity();
        assertEquals(DownloadActivity.class.getName(), opened.getComponent().getClassName());

        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, opened).setup().get();
        LinearLayout rows = download.findViewById(R.id.ll_container);
        assertEquals(2, rows.getChildCount());
        // Sizes arrive after the rows appear, so the test waits for the second row's size.
        waitUntil(() -> text(rows.getChildAt(1), R.id.tv_file_size).length() > 0);
        // The rows keep the API's variant order.
        assertEquals("320x568", text(rows.getChildAt(0), R.id.tv_resolution));
        assertEquals("0.50MB", text(rows.getChildAt(0), R.id.tv_file_size));
        assertEquals("720x1280", text(rows.getChildAt(1), R.id.tv_resolution));
        assertEquals("1.00MB", text(rows.getChildAt(1), R.id.tv_file_size));

        download.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the screen.
        assertTrue(download.isFinishing());
    }

    @Test
    public void textWithoutTweetVideoShowsToastAndOpensNothing() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "no link here");
        Robolectric.buildActivity(MainActivity.class, share).setup();
        // Text without a link gives the toast at once, with no thread started.
        assertEquals(app.getString(R.string.no_link), ShadowToast.getTextOfLatestToast());

        DownloadUtils.handleSharedText("https://twitter.com/someone/status/55555555", app);
        // Tweet 55555555 exists but has no mp4, so the toast is no_video.
        waitUntil(() -> app.getString(R.string.no_video).equals(ShadowToast.getTextOfLatestToast()));
        DownloadUtils.handleSharedText("https://twitter.com/someone/status/404", app);
        // Id 404 has no folder, and the lookup ends in load_failed.
        waitUntil(() -> app.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadSavesTheVideoAndTheDownloadsTabListsIt() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.rb_download).performClick();
        DownloadActivity download = openTweet();
        ((LinearLayout) download.findViewById(R.id.ll_container)).getChildAt(0).findViewById(R.id.iv_download).performClick();
        // Tapping download closes DownloadActivity while the save runs in the background.
        assertTrue(download.isFinishing());

        // The downloads tab updates once the saved file is announced on the EventBus.
        waitUntil(() -> main.downloadFragment.videos.size() == 1);
        // The name carries the last six digits of the tweet id and the resolution: 1234567890
        // gives 567890.
        File saved = new File(Constants.downloadPath, "twitter_567890_320x568.mp4");
        // The saved bytes match the served file exactly.
        assertArrayEquals(Files.readAllBytes(new File(tweets, TWEET + "/320x568.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getName(), ((DownloadedFile) main.downloadFragment.adapter.getItem(0)).name);
    }

    @Test
    public void tapSkipsDownloadedVideosAndAsksForRatingOnTheTwentieth() throws Exception {
        start();
        File existing = new File(Constants.downloadPath, "twitter_567890_720x1280.mp4");
        // A file with the 720x1280 variant's name already exists, so tapping that row only shows
        // the downloaded toast.
        Files.write(existing.toPath(), new byte[1]);
        Prefs.putInt("key_appraise", 18);
        DownloadActivity download = openTweet();
        LinearLayout rows = download.findViewById(R.id.ll_container);
        rows.getChildAt(1).findViewById(R.id.iv_download).performClick();
        assertEquals(app.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
        // A skipped download leaves the key_appraise count unchanged.
        assertEquals(18, Prefs.getInt("key_appraise", 0));
        assertFalse(download.isFinishing());

        // At 19, the next real download tap shows the rating dialog instead of saving, and the
        // activity stays open.
        Prefs.putInt("key_appraise", 19);
        rows.getChildAt(0).findViewById(R.id.iv_download).performClick();
        assertFalse(download.isFinishing());
        assertFalse(new File(Constants.downloadPath, "twitter_567890_320x568.mp4").exists());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the store page for this app.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadsTabListsNewestFirstAndOpensThem() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.rb_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment list = main.downloadFragment;
        View view = list.getView();
        // An empty folder shows the empty view and the folder path.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_nothing).getVisibility());
        assertEquals(app.getString(R.string.download_path) + Constants.downloadPath, text(view, R.id.tv_path));

        File older = new File(Constants.downloadPath, "older.mp4");
        File newer = new File(Constants.downloadPath, "newer.mp4");
        // notes.txt is left out, so the list shows only the two videos.
        for (File file : new File[]{older, newer, new File(Constants.downloadPath, "notes.txt")}) {
            Files.write(file.toPath(), new byte[1]);
        }
        // A timestamp of 1000000 ms since the epoch makes older sort after the freshly written
        // file.
        older.setLastModified(1000000);
        // 125000 ms is 125 s, which the row shows as "02:05".
        ShadowMediaMetadataRetriever.addMetadata(newer.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        // Posting an event with no path makes the tab rescan the folder.
        EventBus.getDefault().post(new DownloadedFile());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.ll_nothing).getVisibility());
        ListView listView = view.findViewById(R.id.list_view);
        assertEquals(2, listView.getAdapter().getCount());
        View row = list.adapter.getView(0, null, listView);
        assertEquals("newer.mp4", text(row, android.R.id.text1));
        assertEquals("02:05", text(row, android.R.id.text2));
        assertEquals("older.mp4", list.videos.get(1).name);

        listView.performItemClick(row, 0, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // From Android N on, getFileUri gives the player a content uri.
        assertEquals("content", play.getData().getScheme());
        older.delete();
        // Tapping a file deleted since the scan only shows the no_file toast.
        listView.performItemClick(row, 1, 1);
        assertEquals(app.getString(R.string.no_file), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    ServiceController<AutoListenService> startService(HomeFragment home) {
        home.startAutoListen();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoListenService.class.getName(), started.getComponent().getClassName());
        // Creates the service and delivers one start command with flags 0 and start id 1.
        return Robolectric.buildService(AutoListenService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void switchIsDisabledFromAndroid10() {
        HomeFragment home = start().homeFragment;
        assertFalse(home.switchButton.isEnabled());
        // On this runtime, the switch is greyed out and the tip points to sharing instead.
        assertEquals(0.5f, home.switchButton.getAlpha(), 0);
        assertEquals(app.getString(R.string.share_download), ((TextView) home.getView().findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void copiedTweetLinkOpensItsVideos() throws Exception {
        ServiceController<AutoListenService> service = startService(start().homeFragment);
        // onStartCommand has put the service in the foreground.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // A clip without a tweet link is ignored silently.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "no link here"));
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/someone/status/" + TWEET));
        Intent opened = waitForStartedActivity();
        assertEquals(DownloadActivity.class.getName(), opened.getComponent().getClassName());
        // Both mp4 variants arrive in the "data" extra.
        assertEquals(2, ((ArrayList<?>) opened.getSerializableExtra("data")).size());
        // Only the clip with the link started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stoppedServiceTurnsTheSwitchOff() {
        HomeFragment home = start().homeFragment;
        ServiceController<AutoListenService> service = startService(home);
        // Sets the switch on without calling its listener, as if the service were running.
        home.switchButton.setChecked(true, false);
        home.stopAutoListen();
        assertEquals(AutoListenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service posts ServiceStateEvent(false), which turns the switch off once
        // the main looper runs.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.switchButton.isOn);
    }
}

/*
 * Holds process-wide settings: the API base address that DownloadUtils.fetchVideos reads, and the
 * download folder, which refresh builds as a folder named after the app at the root of external
 * storage.
 */
package app.core.main.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.tordezo.twitterdownloader.R;

import java.io.File;

public class Constants {
    /**
     * The tweet API's address; tests and local runs point it at the tweet API replacement.
     */
    public static String apiUrl = "https://api.twitter.com/1.1";

    /**
     * The download folder. Empty until refresh runs with the storage permissions granted.
     */
    public static String downloadPath = "";

    public static void refresh(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // Creates any missing parent folders too; an existing folder is left as it is.
        dir.mkdirs();
        downloadPath = dir.getAbsolutePath();
    }

    public static Uri getFileUri(Context context, File file) {
        // From Android N on, file uris may not leave the app, so other apps get a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider that the app declares, or getUriForFile
            // throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}

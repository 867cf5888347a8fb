/*
 * Lists the MP4 files in the download folder, newest first, and opens one in an external viewer
 * when tapped. loadVideos scans the folder into the videos list that the adapter displays, filling
 * each new entry's name, date and mm:ss duration read through MediaMetadataRetriever. The list is
 * built when the view is created and rescanned whenever a DownloadedFile event arrives on
 * EventBus, which is subscribed from onCreate until onDestroy.
 */
package app.fragment;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.main.util.Constants;
import app.core.main.util.DownloadedFile;
import app.core.main.util.VideoAdapter;

import com.tordezo.twitterdownloader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends Fragment {
    /**
     * This same list instance is handed to the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    public LinkedList<DownloadedFile> videos = new LinkedList<>();

    public VideoAdapter adapter;
    public View emptyView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop receiving download events
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns milliseconds: 0 when the file is missing or reading throws, and -1 when the metadata
     * value cannot be parsed.
     */
    public long getVideoDuration(String path) {
        long duration = 0;

        try {
            File file = new File(path);
            if (!file.exists()) {
                return 0;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = parseDuration(time);
            } finally {
                // Runs in finally so the retriever is freed even when setDataSource or extraction
                // throws.
                retriever.release();
            }
        } catch (Exception e) {
        }
        return duration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start receiving download events
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDownloaded(DownloadedFile videoFile) {
        emptyView.setVisibility(View.GONE);
        // Rescans the whole folder rather than adding only the event's file, then refreshes the
        // adapter.
        loadVideos(new File(Constants.downloadPath));
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        loadVideos(new File(Constants.downloadPath));

        ListView listView = view.findViewById(R.id.list_view);
        View progressBar = view.findViewById(R.id.progress_bar);

        emptyView = view.findViewById(R.id.ll_nothing);
        if (videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Loading above is synchronous, so the progress bar is hidden right away.
        progressBar.setVisibility(View.GONE);

        adapter = new VideoAdapter(getActivity(), videos);
        listView.setAdapter(adapter);

        TextView textView = view.findViewById(R.id.tv_path);

        textView.setText(getString(R.string.download_path) + Constants.downloadPath);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes videos directly because the adapter holds this list; a file
                // deleted since the scan gives a toast instead.
                DownloadedFile videoModel = videos.get(position);
                File file = new File(videoModel.path);
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Constants.getFileUri(getActivity(), file);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_file), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    public long parseDuration(String duration) {
        long realDuration = -1;
        try {
            // A null value, as when the metadata holds no duration, also throws
            // NumberFormatException and yields -1.
            realDuration = Long.valueOf(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return realDuration;
    }

    public void loadVideos(File path) {
        File[] files = path.listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, leaving the
        // list unchanged.
        if (files == null) {
            return;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // durations are plain milliseconds, not local times
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        for (File file : files) {
            // Matches names ending in mp4 or MP4 only; mixed case such as Mp4 is skipped.
            if (file.isFile() && (file.getName().endsWith("mp4") || file.getName().endsWith("MP4"))) {
                DownloadedFile downloadedFile = new DownloadedFile();
                downloadedFile.path = file.getAbsolutePath();

                // Only the path is set before this check, so it depends on how DownloadedFile
                // equality treats a path-only record; a match leaves the existing entry untouched.
                if (!videos.contains(downloadedFile)) {
                    downloadedFile.duration = formatter.format(getVideoDuration(file.getAbsolutePath()));
                    downloadedFile.name = file.getName();
                    downloadedFile.lastModified = file.lastModified();
                    videos.add(downloadedFile);
                }
            }
        }

        //sort the added list
        Collections.sort(videos, new Comparator<DownloadedFile>() {
            @Override
            public int compare(DownloadedFile file1, DownloadedFile file2) {
                // Arguments are swapped to sort by lastModified descending, so the newest file
                // comes first.
                return Long.compare(file2.lastModified, file1.lastModified);
            }
        });
    }
}

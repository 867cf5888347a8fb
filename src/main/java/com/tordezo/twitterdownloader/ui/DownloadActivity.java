/*
 * Shows one row per video variant passed in the launching intent's "data" extra, each with its
 * resolution, a download button and a size filled in later by a background DownloadTask. onCreate
 * also scans the download folder for existing .mp4 names, and the click handler compares against
 * these to skip files already saved. A click either reports a duplicate, opens a one-time rating
 * prompt, or hands the URL and a derived file name to DownloadUtils and closes the screen.
 */
package com.tordezo.twitterdownloader.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.main.util.Constants;
import app.core.main.util.DownloadUtils;
import app.core.main.util.DownloadedFile;
import app.core.main.util.Prefs;
import app.core.main.util.VideoInfo;

import com.tordezo.twitterdownloader.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadActivity extends AppCompatActivity {
	/**
	 * Null when the intent carries no "data" extra, in which case populateItems adds no rows.
	 */
	public ArrayList<VideoInfo> items;

	public ArrayList<DownloadedFile> downloadedFiles = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		View progress = findViewById(R.id.progress_bar);
		populateItems();

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Runs after the rows are built, but the list is only read when a download button is
		// clicked.
		loadDownloadedFiles(new File(Constants.downloadPath));
	}

	/**
	 * Collects the names of plain files directly inside the folder, without descending into
	 * subfolders. listFiles returns null when the folder is missing or unreadable, which leaves
	 * the list empty.
	 */
	public void loadDownloadedFiles(File downloadDir){
		File[] files = downloadDir.listFiles();
		if(files == null) return;

		for(File file:files){
			if(file.isFile()){
				// Any name ending in those three letters matches, with or without a preceding dot.
				if(file.getName().endsWith("mp4") || file.getName().endsWith("MP4")){
					DownloadedFile download = new DownloadedFile();
					download.name = file.getName();
					downloadedFiles.add(download);
				}
			}
		}
	}

	public final void populateItems(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
			items = (ArrayList<VideoInfo>) bundle.getSerializable("data");
		if(items == null)
			return;
		LinearLayout container = findViewById(R.id.ll_container);

		// The index i goes to each task so that the size requests start 200 ms apart.
		for(int i=0;i<items.size();i++){
			final VideoInfo info = items.get(i);
			View item = LayoutInflater.from(this).inflate(R.layout.download_item, null);
			TextView resolutionTextView = item.findViewById(R.id.tv_resolution);
			TextView fileSizeTextView = item.findViewById(R.id.tv_file_size);
			resolutionTextView.setText(info.resolution);
			Thread thread = new Thread(new DownloadTask(this, i, info, fileSizeTextView));
			thread.start();
			item.findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int idLength = info.id.length();
					// The name uses the last six characters of the id, so the id needs at least
					// six characters or substring throws. For example, id "1234567890" with
					// resolution "720p" gives "twitter_567890_720p.mp4".
					String tweetId = info.id.substring(idLength - 6, idLength);
					String fileName = "twitter_" + tweetId + "_" + info.resolution + ".mp4";
					for(DownloadedFile downloadedFile:downloadedFiles){
						// Matching is by exact name, so the same video saved at another resolution
						// does not count as a duplicate.
						if(fileName.equals(downloadedFile.name)){
							Toast.makeText(DownloadActivity.this, getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// The counter persists across launches and rises on every click that is not a
					// duplicate. Only the exact value 20 shows the prompt, so later clicks
					// download again.
					int appraiseCount = Prefs.getInt("key_appraise", 0);
					appraiseCount++;
					Prefs.putInt("key_appraise", appraiseCount);
					// On the 20th download click, ask for a store rating instead of downloading
					if(appraiseCount == 20) {
						AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this);
						builder.setMessage(getString(R.string.appraise_message));
						builder.setNegativeButton(getString(R.string.appraise_no), null);
						builder.setPositiveButton(R.string.appraise_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								String url = "market://details?id=" + getPackageName();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
							}
						});
						builder.show();
					}else {
						DownloadUtils.download(info.url, fileName);
						// The screen closes as soon as the download is handed off.
						finish();
					}
				}
			});
			container.addView(item, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}

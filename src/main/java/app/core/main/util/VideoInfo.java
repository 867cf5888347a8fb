/*
 * Serializable so that a list of these can travel in the "data" extra that opens DownloadActivity.
 */
package app.core.main.util;

import java.io.Serializable;

/**
 * One mp4 variant of a tweet's video.
 */
public class VideoInfo implements Serializable {
    public String id;
    public String url;
    public String resolution;
}

/*
 * Describes one saved video for the downloads list. Equality and the hash use only path, and an
 * entry with a null path equals no entry.
 */
package app.core.main.util;

/**
 * A video in the download folder. Two entries are equal when their paths are equal.
 */
public class DownloadedFile {
    public String path;
    public String name;
    /**
     * DownloadUtils.download leaves this null; VideoAdapter shows it as the row's second line.
     */
    public String duration;
    public long lastModified;

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadedFile && path != null && path.equals(((DownloadedFile) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

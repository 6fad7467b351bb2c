package app.ads;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Contract for video download caching: registering assets, querying progress, and exposing the
 * player's download components.
 */
public interface DownloadController {
    void addItem(VideoAsset videoAsset);

    void clear();

    boolean contains(String url);

    DataSource.Factory getDataSourceFactory();

    DownloadManager getDownloadManager();

    float getProgress(String key);

    AdEvent getTrack(String track);

    void register(VideoAsset videoAsset, DownloadCallback callback);

    void reset();

    void setCallback(DownloadCallback callback);

    void setListener(DownloadListener listener);
}

/*
 * Creates a fixed hidden cache root under the given parent, plus subdirectories beneath it, and
 * keeps handles for four of them in public fields.
 */
package app.ads;

import java.io.File;

public final class CacheDirectories {
    public final File root;
    public final File templates;
    public final File videos;
    public final File precache;
    public final File precacheQueue;

    public CacheDirectories(File parent) {
        root = new File(parent, ".chartboost");
        if (!root.exists()) {
            root.mkdirs();
        }
        ensureDir(root, "css");
        ensureDir(root, "html");
        ensureDir(root, "images");
        ensureDir(root, "js");
        templates = ensureDir(root, "templates");
        videos = ensureDir(root, "videos");
        precache = ensureDir(root, "precache");
        precacheQueue = ensureDir(root, "precache_queue");
    }

    /**
     * Uses mkdir, which creates one level only, so the parent must already exist. The File is
     * returned whether or not creation succeeded.
     */
    public static File ensureDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }
}

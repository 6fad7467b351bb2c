/*
 * Task subclass that hands its builder, name, file callback and target file unchanged to
 * AbstractTask.
 */
package app.ads;

import java.io.File;

public final class CachedFileRequest extends AbstractTask {
    public CachedFileRequest(AbstractTask.Builder builder, String name, FileCallback callback, File file) {
        super(builder, name, callback, file);
    }
}

/*
 * Tells the upload sink that a read succeeded; false marks this chunk as not the final one.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UploadDataSink;

public final class y {
    public static void d(UploadDataSink uploadDataSink) {
        uploadDataSink.onReadSucceeded(false);
    }
}

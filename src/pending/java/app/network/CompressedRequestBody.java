/*
 * Carries bytes that GzipRequestInterceptor has already produced by writing a GzipRequestBody into
 * the buffer. The media type still comes from the uncompressed delegate, so Content-Type stays the
 * same while the interceptor sets Content-Encoding.
 */
package app.network;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.jetbrains.annotations.NotNull;
import yx.e;
import yx.f;

// Body already compressed into a buffer, so its length is known up front
public final class CompressedRequestBody extends RequestBody {
    public final GzipRequestBody body;
    public final e buffer;

    public CompressedRequestBody(GzipRequestBody gzipRequestBody, e buffer) {
        this.body = gzipRequestBody;
        this.buffer = buffer;
    }

    @Override
    public final long contentLength() {
        return this.buffer.b;
    }

    @Override
    public final MediaType contentType() {
        return this.body.delegate.contentType();
    }

    @Override
    public final void writeTo(@NotNull f sink) throws IOException {
        sink.K(this.buffer.y());
    }
}

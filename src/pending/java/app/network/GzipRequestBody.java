/*
 * Wraps another request body and, in writeTo, hands the delegate a sink built around the real one,
 * so the delegate's bytes pass through that wrapper. The media type is the delegate's own.
 */
package app.network;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.jetbrains.annotations.NotNull;
import yx.c0;
import yx.f;
import yx.p_2;
import yx.w_2;

public final class GzipRequestBody extends RequestBody {
    public final RequestBody delegate;

    public GzipRequestBody(RequestBody requestBody) {
        this.delegate = requestBody;
    }

    @Override
    public final long contentLength() {
        // -1 reports an unknown length because the output size exists only after writing.
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final void writeTo(@NotNull f sink) throws IOException {
        c0 gzipSink = w_2.b(new p_2(sink));
        this.delegate.writeTo(gzipSink);
        // Closing follows the delegate's write, so all of its output has already gone into the
        // wrapper.
        gzipSink.close();
    }
}

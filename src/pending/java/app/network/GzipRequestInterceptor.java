/*
 * Compresses a request in memory before sending: the GzipRequestBody is written into a buffer, and
 * that buffer travels as a CompressedRequestBody.
 */
package app.network;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.jetbrains.annotations.NotNull;
import yx.e;

// Gzips request bodies that do not already carry a content encoding
public final class GzipRequestInterceptor implements Interceptor {
    @Override
    @NotNull
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Bodiless requests, and any request already declaring an encoding, pass through
        // unchanged, so no body is compressed twice.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        Request.Builder header = request.newBuilder().header("Content-Encoding", "gzip");
        String method = request.method();
        RequestBody body = request.body();
        GzipRequestBody gzipRequestBody = new GzipRequestBody(body);
        e buffer = new e();
        // The whole compressed body sits in memory before the chain proceeds; that is what lets
        // CompressedRequestBody report a fixed length.
        gzipRequestBody.writeTo(buffer);
        // The original method is reused so the request keeps its verb while only the body and the
        // header change.
        return chain.proceed(header.method(method, new CompressedRequestBody(gzipRequestBody, buffer)).build());
    }
}

/*
 * Saves cache metadata for a URL as JSON inside a coroutine. It writes to a temporary sibling file
 * and then renames that file onto the target path returned by renderer.r for the URL. The result
 * is true only when the rename succeeds. On any failure the temporary file is deleted, and the
 * target is only ever touched by the rename itself.
 */
package app.ads;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class MetadataWriter extends SuspendLambda implements Function2 {
    public final m_2 renderer;
    public final URL url;
    public final CacheMetadata metadata;

    public MetadataWriter(m_2 renderer, URL url, CacheMetadata cacheMetadata, Continuation continuation) {
        super(2, continuation);
        this.renderer = renderer;
        this.url = url;
        this.metadata = cacheMetadata;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        URL url = this.url;
        CacheMetadata metadata = this.metadata;
        return new MetadataWriter(this.renderer, url, metadata, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MetadataWriter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        URL url = this.url;
        File fileR = this.renderer.r(url);
        // Written to a temp file first, then renamed over the target
        File file = new File(fileR.getParentFile(), fileR.getName() + ".tmp");
        boolean zRenameTo = false;

            try {
                // Lets the IOException catch below compile
                if (false) {
                    throw (IOException) null;
                }
                FilesKt.writeText(file, this.metadata.toJson(), Charsets.UTF_8);
                // renameTo signals failure by returning false rather than throwing, so that case
                // is handled here instead of in the catch blocks.
                if (!file.renameTo(fileR)) {
                    Logger2.error("Failed to rename temp metadata file " + file.getName() + " to " + fileR.getName(), null);
                    file.delete();
                } else {
                    zRenameTo = true;
                }
            } catch (IOException e) {
                Logger2.error("Failed to write metadata to temp file " + file.getName(), e);
                file.delete();
            } catch (Exception e2) {
                Logger2.error("Error writing metadata for " + fileR.getName(), e2);
                file.delete();
            }

        return Boolean.valueOf(zRenameTo);
    }
}

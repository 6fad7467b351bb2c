/*
 * Loads cache metadata for one file inside a coroutine by reading the whole file as UTF-8 text and
 * parsing it with CacheMetadata.Companion.fromJson. Every failure path yields null rather than an
 * exception, so a missing file, an unreadable file and malformed content all look the same to the
 * caller.
 */
package app.ads;

import java.io.File;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class MetadataReader extends SuspendLambda implements Function2 {
    public final File file;

    public MetadataReader(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MetadataReader(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MetadataReader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the file is checked.
        ResultKt.throwOnFailure(obj);
        File file = this.file;
        if (!file.exists()) {
            // An absent file returns null without logging, unlike read or parse failures.
            return null;
        }

            try {
                // Lets the IOException catch below compile
                if (false) {
                    throw (IOException) null;
                }
                return CacheMetadata.Companion.fromJson(FilesKt.readText(file, Charsets.UTF_8));
            } catch (IOException e) {
                Logger2.error("IOException reading metadata file " + file.getName(), e);
                return null;
            } catch (Exception e2) {
                Logger2.error("Error reading metadata file " + file.getName(), e2);
                return null;
            }
    }
}

/*
 * Coroutine body that deletes a cache file and a data file and reports the outcome as a Boolean.
 * create() builds a fresh instance with the same two files for a new continuation, and invoke()
 * runs it at once with Unit.
 */
package app.ads;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DeleteCacheFilesTask extends SuspendLambda implements Function2 {
    public final File cacheFile;
    public final File dataFile;

    public DeleteCacheFilesTask(File file, File file2, Continuation continuation) {
        super(2, continuation);
        this.cacheFile = file;
        this.dataFile = file2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteCacheFilesTask(this.cacheFile, this.dataFile, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeleteCacheFilesTask) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean deleted = false;
        File file = this.cacheFile;
        File file2 = this.dataFile;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any file is touched.
        ResultKt.throwOnFailure(obj);
        try {
            // A cache file that cannot be deleted is ignored, so only the data file decides the
            // result.
            if (file.exists()) {
                file.delete();
            }
            if (file2.exists()) {
                // Returns FALSE at once when a data file exists but cannot be removed, after
                // logging its path.
                if (!file2.delete()) {
                    Log2.warning("Failed to delete data file: " + file2.getAbsolutePath(), null);
                    return Boolean.FALSE;
                }
                deleted = true;
            }
        } catch (Exception e) {
            Log2.error("Error deleting cache files: " + file2.getName(), e);
        }
        // TRUE only when the data file existed and was deleted; a missing data file or a caught
        // exception yields FALSE.
        return Boolean.valueOf(deleted);
    }
}

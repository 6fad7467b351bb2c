/*
 * Refreshes a file's modification time to the current clock inside a suspend lambda. It returns
 * whether the file was found and updated without an exception.
 */
package app.ads;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FileTouchTask extends SuspendLambda implements Function2 {
    public final File file;

    public FileTouchTask(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileTouchTask(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileTouchTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        File file = this.file;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Stays false for a missing file or for any exception, so callers see false in both cases.
        boolean zExists = false;

            try {
                if (file.exists()) {
                    // The Boolean from setLastModified is not checked, so true means only that the
                    // file existed and no exception was thrown.
                    file.setLastModified(System.currentTimeMillis());
                    zExists = true;
                }
            } catch (Exception e) {
                // Errors are logged and swallowed here rather than passed on to the coroutine.
                Logger2.error("Failed to update access time for " + file.getName(), e);
            }

        return Boolean.valueOf(zExists);
    }
}

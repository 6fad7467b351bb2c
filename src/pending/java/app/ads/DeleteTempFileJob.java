/*
 * Coroutine body that removes one temporary download file and reports the result through Logger2.
 * If the file exists, it deletes it and logs info on success or a warning when delete returns
 * false. A missing file is silently skipped. Any exception is logged as an error and swallowed,
 * and the job always completes with Unit.
 */
package app.ads;

import java.io.File;

public final class DeleteTempFileJob extends fw.SuspendLambda implements nw.Function2 {
    public final File file;

    public DeleteTempFileJob(File file, dw.Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final dw.Continuation create(Object value, dw.Continuation continuation) {
        // Each start gets a fresh instance bound to the same file, so one job object can be
        // launched more than once.
        return new DeleteTempFileJob(file, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The first argument is cast to a coroutine scope but otherwise unused. The new instance
        // starts with Unit as its resume value.
        return ((DeleteTempFileJob) create((yw.CoroutineScope) value, (dw.Continuation) completion)).invokeSuspend(yv.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File file = this.file;
        ew.CoroutineSingletons suspended = ew.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the incoming value carries a failure, before any file access.
        yv.ResultKt.throwOnFailure(result);
        try {
            // A file that is already gone takes neither branch, so nothing is logged.
            if (file.exists()) {
                if (file.delete()) {
                    StringBuilder sb = new StringBuilder("Cleaned up temporary download file: ");
                    sb.append(file.getName());
                    Logger2.info(sb.toString(), null);
                } else {
                    StringBuilder sb2 = new StringBuilder("Failed to delete temporary download file: ");
                    sb2.append(file.getName());
                    Logger2.warning(sb2.toString(), null);
                }
            }
        } catch (Exception e) {
            // File.exists and File.delete can throw SecurityException. Catching Exception here
            // logs it with the cause and keeps it from reaching the caller.
            StringBuilder sb3 = new StringBuilder("Error during temporary file cleanup for ");
            sb3.append(file.getName());
            Logger2.error(sb3.toString(), e);
        }
        return yv.Unit.INSTANCE;
    }
}

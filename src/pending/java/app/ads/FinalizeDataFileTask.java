/*
 * Coroutine body that moves a temporary file onto its final name with File.renameTo and returns
 * whether that worked as a Boolean. create() rebuilds it with the same two files for a new
 * continuation, and invoke() runs it right away.
 */
package app.ads;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FinalizeDataFileTask extends SuspendLambda implements Function2 {
    public final File tempFile;
    public final File finalFile;

    public FinalizeDataFileTask(File file, File file2, Continuation continuation) {
        super(2, continuation);
        this.tempFile = file;
        this.finalFile = file2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FinalizeDataFileTask(this.tempFile, this.finalFile, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FinalizeDataFileTask) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean renamed = false;
        File file = this.finalFile;
        File file2 = this.tempFile;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the rename is tried.
        ResultKt.throwOnFailure(obj);
        try {
            // renameTo reports most failures by returning false rather than throwing. An exception
            // such as SecurityException is logged here and also leaves the result FALSE.
            renamed = file2.renameTo(file);
        } catch (Exception e) {
            Log2.error("Error during finalizeDataFile (renameTo) from " + file2.getName() + " to " + file.getName(), e);
        }
        return Boolean.valueOf(renamed);
    }
}

/*
 * Deletes one file from within a two-argument suspend lambda. The lambda produces a Boolean that
 * is true only when File.delete succeeds.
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

public final class DeleteFileJob extends SuspendLambda implements Function2 {
    public final File file;

    public DeleteFileJob(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteFileJob(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy tied to the given continuation and runs its body immediately, with
        // Unit as input.
        return ((DeleteFileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was resumed with a failure, before the file is touched.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.file.delete());
    }
}

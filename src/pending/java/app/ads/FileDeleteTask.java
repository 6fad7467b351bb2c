/*
 * Removes a single file inside a coroutine body and yields File.delete's Boolean result, true only
 * on success.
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

public final class FileDeleteTask extends SuspendLambda implements Function2 {
    public final File file;

    public FileDeleteTask(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDeleteTask(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a new instance bound to the passed continuation and executes it at once, with
        // Unit as the resume value.
        return ((FileDeleteTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so no deletion is attempted in that case.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.file.delete());
    }
}

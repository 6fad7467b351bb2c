/*
 * Forwards each MraidViewModel.ViewModelState it is given to the renderer's script side by passing
 * the state's payload to the hub's jsBridge.updateVisualMetrics. MraidCommunicationHub attaches it
 * to the view model's stateFlow. invoke makes a fresh instance that carries the value through
 * create and runs its body, which finishes without suspending.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidCommunicationHubImpl$startListeningToVisualMetricsChanges$2", f = "MraidCommunicationHub.kt", l = {}, m = "invokeSuspend")
public final class MraidStateChangeHandler extends SuspendLambda implements Function2 {
    // Holds the value passed to create; each instance carries exactly one state, so values never
    // mix between runs.
    public Object state;
    public final MraidCommunicationHub hub;

    public MraidStateChangeHandler(MraidCommunicationHub mraidCommunicationHub, Continuation<? super MraidStateChangeHandler> continuation) {
        super(2, (Continuation) continuation);
        this.hub = mraidCommunicationHub;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object object, @NotNull Continuation<?> continuation) {
        MraidStateChangeHandler mraidStateChangeHandler = new MraidStateChangeHandler(this.hub, (Continuation) continuation);
        mraidStateChangeHandler.state = object;
        return (Continuation<Unit>) (Continuation) mraidStateChangeHandler;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument is cast to ViewModelState, so any other type fails with
        // ClassCastException before create runs.
        return ((MraidStateChangeHandler) (Object) this.create((MraidViewModel.ViewModelState) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so a failed resume never reaches
        // the bridge.
        ResultKt.throwOnFailure(object);
        object = (MraidViewModel.ViewModelState) this.state;
        this.hub.jsBridge.updateVisualMetrics(((MraidViewModel.ViewModelState) object).payload);
        return Unit.INSTANCE;
    }
}

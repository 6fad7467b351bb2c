/*
 * Turns each Boolean it is given into a mraidbridge.setIsViewable script call on the hub's
 * jsBridge. MraidCommunicationHub attaches it to the view model's commands. invoke casts the
 * value, makes a fresh instance holding it through create and runs the body, which completes
 * without suspending.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidCommunicationHubImpl$startListeningToVisualMetricsChanges$1", f = "MraidCommunicationHub.kt", l = {}, m = "invokeSuspend")
public final class VisualMetricsChangeHandler extends SuspendLambda implements Function2 {
    public boolean visible;
    public final MraidCommunicationHub hub;

    public VisualMetricsChangeHandler(MraidCommunicationHub mraidCommunicationHub, Continuation<? super VisualMetricsChangeHandler> continuation) {
        super(2, (Continuation) continuation);
        this.hub = mraidCommunicationHub;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        VisualMetricsChangeHandler visualMetricsChangeHandler = new VisualMetricsChangeHandler(this.hub, (Continuation) continuation);
        visualMetricsChangeHandler.visible = (Boolean) obj;
        return (Continuation<Unit>) (Continuation) visualMetricsChangeHandler;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Boolean visible = (Boolean) object;
        // Calling booleanValue makes a null argument fail with NullPointerException before create
        // runs; a value that is not a Boolean fails the cast above with ClassCastException.
        visible.booleanValue();
        return ((VisualMetricsChangeHandler) (Object) this.create(visible, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume, so no script is sent for it.
        ResultKt.throwOnFailure(object);
        boolean bl = this.visible;
        object = this.hub.jsBridge;
        ((JsBridge) object).executeJs("mraidbridge.setIsViewable(" + bl + ")");
        return Unit.INSTANCE;
    }
}

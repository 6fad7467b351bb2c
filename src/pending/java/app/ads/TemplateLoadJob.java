/*
 * Prepares and shows a template-based ad view. With a view holder, it marks loading, sets the base
 * URL from external storage and checks the template. It then either displays the view or reports a
 * show error, through the event listener when the controller is attached and through the
 * controller otherwise. Without a view holder, it fails the pending request on the repository. The
 * body never suspends and always ends with Unit.
 */
package app.ads;

import app.events.AdEvent;

import java.io.File;

public final class TemplateLoadJob extends fw.SuspendLambda implements nw.Function2 {
    public final AdViewHolder adView;
    public final AdRepository2 repository;
    public final AppRequest request;

    public TemplateLoadJob(AdViewHolder adView, AdRepository2 repository, AppRequest request, dw.Continuation continuation) {
        super(2, continuation);
        this.adView = adView;
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final dw.Continuation create(Object value, dw.Continuation continuation) {
        return new TemplateLoadJob(adView, repository, request, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TemplateLoadJob) create((yw.CoroutineScope) value, (dw.Continuation) completion)).invokeSuspend(yv.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ew.CoroutineSingletons suspended = ew.CoroutineSingletons.COROUTINE_SUSPENDED;
        yv.ResultKt.throwOnFailure(result);
        AdEvent.ShowError error = null;
        Object outcome = null;
        AdViewHolder adViewHolder = this.adView;
        if (adViewHolder != null) {
            // The state changes to LOADING before any check, so it is already set even if a later
            // check fails.
            adViewHolder.loadState = LoadState.LOADING;
            AdSession3 session = adViewHolder.session;
            AdContext adContext = session.adContext;
            StorageBundle storageBundle = adContext.storage;
            File file = storageBundle.paths.externalDir;
            // A null external directory means storage is unavailable. This skips the template
            // check and yields ERROR_LOADING_WEB_VIEW.
            if (file == null) {
                Logger2.error("External Storage path is unavailable or media not mounted", null);
                error = AdEvent.ShowError.ERROR_LOADING_WEB_VIEW;
                outcome = error;
            } else {
                String baseUrl = android.support.v4.media.e.d("file://", file.getAbsolutePath(), "/");
                adContext.baseUrl = baseUrl;
                String template = adContext.template;
                // Only an empty template is rejected. A null template passes this check, and the
                // view is still displayed.
                if (template != null && template.length() == 0) {
                    Logger2.error("Empty template being passed in the response", null);
                    error = AdEvent.ShowError.ERROR_DISPLAYING_VIEW;
                    outcome = error;
                }
            }
            if (outcome == null) {
                adViewHolder.display();
            } else {
                AdViewController adViewController = adViewHolder.controller;
                // An attached controller reports through the session's event listener, which is
                // given no error value. A detached one receives the specific ShowError directly.
                if (adViewController.isAttached()) {
                    session.eventRouter.eventListener.notifyError();
                } else {
                    adViewController.showError(error);
                }
            }
            // Marking the outcome keeps the repository failure below from running once a view
            // holder has handled the request.
            outcome = yv.Unit.INSTANCE;
        }
        // Only reached without a view holder: the impression cannot be shown
        if (outcome == null) {
            repository.failRequest(request, AdEvent.ShowError.PENDING_IMPRESSION_ERROR);
        }
        return yv.Unit.INSTANCE;
    }
}

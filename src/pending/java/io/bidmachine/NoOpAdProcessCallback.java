/*
 * Gives each callback method here an empty body and keeps no state, so an instance can be handed
 * wherever an AdProcessCallback is required and every event reported to it is dropped.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.VisibilitySource;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class NoOpAdProcessCallback implements AdProcessCallback {
    @Override
    public void processFillAd() {
    }

    @Override
    public void processLoadSuccess() {
    }

    @Override
    public void processLoadFail(@NonNull BMError bmError) {
    }

    @Override
    public void processShown() {
    }

    @Override
    public void processShowFail(@NonNull BMError bmError) {
    }

    @Override
    public void processExpired() {
    }

    @Override
    public void processClicked() {
    }

    @Override
    public void processClosed() {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void setVisibilitySource(@NonNull VisibilitySource visibilitySource) {
    }

    @Override
    public boolean processVisibilityTrackerShown() {
        return false;
    }

    @Override
    public void processVisibilityTrackerImpression() {
    }

    @Override
    public void processDestroy() {
    }

    @Override
    public void processStartVisibilityTracker() {
    }

    @Override
    public void onBrokenCreativeEvent(@Nullable Map<String, Object> requesParams) {
    }

}

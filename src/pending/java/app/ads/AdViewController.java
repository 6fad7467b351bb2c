/*
 * Drives an ad view's lifecycle. It attaches the view to a container and binds it to an impression
 * activity with a load state. It shows or hides content and overlay, starts and stops playback,
 * shows errors, and answers attached, loading, ready and completed queries.
 */
package app.ads;

import android.view.ViewGroup;

import app.events.AdEvent;

import com.chartboost.sdk.view.CBImpressionActivity;

public interface AdViewController {
    void attachContainer(ViewGroup viewGroup);

    void bindActivity(LoadState loadState, CBImpressionActivity activity);

    void clearView();

    ViewGroup getContainer();

    void hideContent();

    void hideOverlay();

    boolean isAttached();

    boolean isCompleted();

    boolean isLoading();

    boolean isReady();

    void onResume();

    void onStart();

    void resetView();

    void setVisible(boolean visible);

    void showContent();

    void showError(AdEvent.ShowError error);

    void startPlayback();

    void stopPlayback();
}

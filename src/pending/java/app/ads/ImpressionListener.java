/*
 * Receives impression callbacks for activity attachment, shown, paused, completed, dismissed,
 * released, and errors carrying an AdEvent.ShowError.
 */
package app.ads;

import app.events.AdEvent;

import com.chartboost.sdk.view.CBImpressionActivity;

public interface ImpressionListener {
    void onActivityAttached(CBImpressionActivity activity);

    void onComplete();

    void onDismissed();

    void onError(AdEvent.ShowError error);

    void onPause();

    void onRelease();

    void onShown();
}

/*
 * Returns the shared analytics instance, cast to EventSink, when kind is 0, and for any other kind
 * a new FakeAgeSignalsManager, so each call with such a kind gets a separate fake.
 */
package app.config;

import analytics2.Analytics;
import analytics2.AnalyticsFacade;
import analytics2.EventSink;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

public final class AgeSignalsProvider implements nw.a_2 {
    public final int kind;

    public AgeSignalsProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (EventSink) (AnalyticsFacade) Analytics.FACTORY.getInstance();
            default:
                return new FakeAgeSignalsManager();
        }
    }
}

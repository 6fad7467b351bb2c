/*
 * Builds the revenue history value by passing the history state, the coroutine scope, a
 * session-start flow and a SwitchingFunction to MetricsUtilsKt.build.
 */
package app.revenue;

import app.prefs.Preference;
import metrics.MetricsUtilsKt;
import yw.k0_2;

public final class LoaderTask implements nw.a_2 {
    public final RevenueHistoryBase params;
    public final k0_2 scope;

    public LoaderTask(RevenueHistoryBase params, k0_2 scope) {
        this.params = params;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        Preference<Long> sessionStartState = this.params.sessionStartState;
        // Without a session-start preference, null is passed in place of its flow.
        return MetricsUtilsKt.build(this.params.historyState, this.scope, sessionStartState != null ? sessionStartState.asFlow() : null, new SwitchingFunction(this.params, 0));
    }
}

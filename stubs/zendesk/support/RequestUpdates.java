// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
package zendesk.support;

import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> updates;

    public RequestUpdates(Map<String, Integer> updates) {
        this.updates = updates;
    }

    public Map<String, Integer> getRequestUpdates() {
        return updates;
    }

    public int totalUpdates() {
        int total = 0;
        for (int count : updates.values()) {
            total += count;
        }
        return total;
    }
}

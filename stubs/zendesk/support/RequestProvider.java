// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
// With no service to ask, every request ends in an error.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.List;

public class RequestProvider {
    public void getAllRequests(ZendeskCallback<List<Request>> callback) {
        callback.onError(() -> "no help-centre service");
    }

    public void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
        callback.onError(() -> "no help-centre service");
    }
}

// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
// The screen opens empty: there is no help centre to show.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zendesk.configurations.Configuration;

public class HelpCenterActivity extends Activity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context, Configuration... configurations) {
            context.startActivity(new Intent(context, HelpCenterActivity.class));
        }
    }
}

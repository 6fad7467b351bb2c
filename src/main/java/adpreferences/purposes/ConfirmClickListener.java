/*
 * Button click handler that calls flushPending on the host fragment's view model and ignores the
 * clicked view.
 */
package adpreferences.purposes;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final AdPrefsFragment host;

    public ConfirmClickListener(AdPrefsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getViewModel().flushPending();
    }
}

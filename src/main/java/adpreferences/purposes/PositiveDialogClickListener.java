/*
 * Dialog click handler that calls confirm on the host fragment's view model, whichever dialog and
 * button index it receives.
 */
package adpreferences.purposes;

import android.content.DialogInterface;

public final class PositiveDialogClickListener implements DialogInterface.OnClickListener {
    public final AdPrefsFragment host;

    public PositiveDialogClickListener(AdPrefsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.getViewModel().confirm();
    }
}

/*
 * Dialog click handler that runs the view model's pending navigation, if a navigation is pending,
 * whichever button index it receives.
 */
package adpreferences.purposes;

import android.content.DialogInterface;

import app.navigation.NavigatorHost;

import navigation.NavigatorViewModel;

public final class ClearDialogClickListener implements DialogInterface.OnClickListener {
    public final AdPrefsFragment host;

    public ClearDialogClickListener(AdPrefsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NavigatorViewModel viewModel = host.getViewModel();
        // Navigates only once per pending request.
        if (viewModel.pendingNavigation) {
            // The flag is cleared before navigate() runs, so a repeated click finds it false and
            // does nothing more.
            viewModel.pendingNavigation = false;
            ((NavigatorHost) viewModel.navigator).navigate();
        }
    }
}

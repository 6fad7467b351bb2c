/*
 * Routes a view click by kind: kind 0 calls invoke() on a ClickHandler target, and any other kind
 * treats the target as a NavigatorViewModel and navigates once if a navigation is pending.
 */
package app.ads;

import android.view.View;

import app.navigation.NavigatorHost;
import navigation.NavigatorViewModel;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Chooses how target is cast in onClick, so a kind that does not match the target's type
     * throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0 -> {
                ClickHandler clickHandler = (ClickHandler) target;
                clickHandler.invoke();
                break;
            }
            default -> {
                var vm = (NavigatorViewModel) this.target;
                // The flag is cleared before navigate(), so repeated clicks navigate only once
                // until something sets the flag again.
                if (vm.pendingNavigation) {
                    vm.pendingNavigation = false;
                    ((NavigatorHost) vm.navigator).navController.navigate();
                }
            }
        }
    }
}

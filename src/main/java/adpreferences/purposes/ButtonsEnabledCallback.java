/*
 * Kotlin callback that enables or disables the confirm and reset buttons together from one
 * Boolean. A null argument throws NullPointerException when it is unboxed.
 */
package adpreferences.purposes;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ButtonsEnabledCallback implements Function1 {
    public final AdPrefsFragment host;

    public ButtonsEnabledCallback(AdPrefsFragment host) {
        this.host = host;
    }

    @Override
    public Object invoke(Object o) {
        Boolean b = (Boolean) o;
        host.getBinding().buttons.confirmButton.setEnabled(b);
        host.getBinding().buttons.resetButton.setEnabled(b);
        return Unit.INSTANCE;
    }
}

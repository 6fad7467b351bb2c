/*
 * Returns the Identification instance held by its factory on each invoke.
 */
package app.config;

import identification.Identification;

public final class ConfigSingletonProvider implements nw.a_2 {
    @Override
    public final Object invoke() {
        return (Identification) Identification.factory.getInstance();
    }
}

/*
 * FactoryBase subclass that only forwards an AppConfig to its parent constructor.
 */
package app.ads;

import app.base.FactoryBase;

public final class ControllerFactory extends FactoryBase {
    public ControllerFactory(AppConfig config) {
        super(config);
    }
}

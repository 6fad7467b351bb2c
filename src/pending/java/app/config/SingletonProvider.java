/*
 * Returns the instance held by LifecycleImpl's factory, typed as LifecycleComponent, on each
 * invoke.
 */
package app.config;

import app.lifecycle.LifecycleComponent;
import app.lifecycle.LifecycleImpl;

public final class SingletonProvider implements nw.a_2 {
    @Override
    public final Object invoke() {
        return (LifecycleComponent) LifecycleImpl.factory.getInstance();
    }
}

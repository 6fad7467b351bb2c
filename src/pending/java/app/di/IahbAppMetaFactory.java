/*
 * Yields container objects from core or IahbModuleInterface helpers, or builds an AppMetaData,
 * with the route picked by the constructor's int.
 */
package app.di;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.iahb.IahbModuleInterface;

public final class IahbAppMetaFactory implements ClassFactory {
    public final int selector;

    public IahbAppMetaFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.N(factory);
            case 1:
                return IahbModuleInterface.c(factory);
            default:
                // Built new on each call from the container's Application and a logger taken from
                // the same container; any selector above 1 or below 0 lands here.
                return new AppMetaData(
                        factory.get(Application.class),
                        DiLogLayer.getLoggerFrom(factory));
        }
    }
}

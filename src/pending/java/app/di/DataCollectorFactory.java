/*
 * Resolves container objects through four static helpers spread over core, data collector, video
 * and rich media modules, chosen by an int set once in the constructor.
 */
package app.di;

import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class DataCollectorFactory implements ClassFactory {
    public final int selector;

    public DataCollectorFactory(int selector) { this.selector = selector; }

    /**
     * The result is returned as Object, so callers cast it to the type their selector produces.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.f(factory);
            case 1:
                return DiDataCollectorLayer.i(factory);
            case 2:
                return VideoModuleInterface.f(factory);
            default:
                return RichMediaLightModuleInterface.p(factory);
        }
    }
}

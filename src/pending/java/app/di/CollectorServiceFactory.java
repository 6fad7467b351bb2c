/*
 * Supplies objects to the SDK's DI container: get chooses one static method by the kind fixed at
 * construction and returns its result for the given DiConstructor. Kind 0 calls
 * CoreModuleInterface, 1 DiDataCollectorLayer, 2 VideoModuleInterface, and every other value
 * RichMediaLightModuleInterface.
 */
package app.di;

import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class CollectorServiceFactory implements ClassFactory {
    /**
     * An unknown kind is not an error; it falls through to the rich-media default.
     */
    public final int kind;

    public CollectorServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.A(constructor);
            case 1 -> DiDataCollectorLayer.g(constructor);
            case 2 -> VideoModuleInterface.l(constructor);
            default -> RichMediaLightModuleInterface.b(constructor);
        };
    }
}

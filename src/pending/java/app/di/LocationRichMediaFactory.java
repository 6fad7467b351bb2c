/*
 * Routes container requests to core, location-aware, video or rich media helpers by an int fixed
 * at construction, handing each the requesting container.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class LocationRichMediaFactory implements ClassFactory {
    /**
     * Public and final, so callers can read which route an instance serves.
     */
    public final int selector;

    public LocationRichMediaFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.q(factory);
            case 1:
                return DiLocationAware.c(factory);
            case 2:
                return VideoModuleInterface.x(factory);
            default:
                // Besides 3, selectors like 5 or -2 also reach this rich media helper.
                return RichMediaLightModuleInterface.f(factory);
        }
    }
}

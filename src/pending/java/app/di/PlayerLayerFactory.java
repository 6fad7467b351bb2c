/*
 * Supplies container objects from core, location-aware, video, video player or rich media helpers,
 * the route chosen by an int set when the factory is built.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class PlayerLayerFactory implements ClassFactory {
    public final int selector;

    public PlayerLayerFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.d(factory);
            case 1:
                return DiLocationAware.e(factory);
            case 2:
                return VideoModuleInterface.b(factory);
            case 3:
                return DiPlayerLayer.i(factory);
            default:
                // Selector 4 lands here, as does any value above 4 or below 0, since no case
                // rejects them.
                return RichMediaLightModuleInterface.q(factory);
        }
    }
}

/*
 * Maps a selector fixed at construction onto one of four static module helpers, each fed the
 * container that requests the object.
 */
package app.di;

import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class DataCollectorRichMediaFactory implements ClassFactory {
    public final int selector;

    public DataCollectorRichMediaFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.h(factory);
            case 1:
                return DiDataCollectorLayer.e(factory);
            case 2:
                return VideoModuleInterface.k(factory);
            default:
                // Catches 3 and every other value outside 0 to 2, including negatives, so the
                // switch itself never throws for an unknown selector.
                return RichMediaLightModuleInterface.t(factory);
        }
    }
}

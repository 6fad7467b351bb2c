/*
 * Receives a two-argument consumer and calls it with the captured event name and the presenter's
 * expand properties. The properties are read from the presenter each time accept runs, not when
 * this object is built.
 */
package ad.callbacks;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExpandProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;

public final class ExpandPropertiesConsumer implements Consumer {

    /**
     * Its this$0 presenter supplies the MRAID properties.
     */
    public final MraidPresenterImpl.a callback;
    public final String eventName;

    public ExpandPropertiesConsumer(final MraidPresenterImpl.a callback, final String eventName) {
        this.callback = callback;
        this.eventName = eventName;
    }

    @Override
    public final void accept(final Object input) {
        BiConsumer consumer = (BiConsumer)input;
        MraidExpandProperties expandProperties = callback.this$0.mraidJsProperties.getExpandProperties();
        consumer.accept(eventName, expandProperties);
    }
}

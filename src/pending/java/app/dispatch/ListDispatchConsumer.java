package app.dispatch;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

import java.util.List;

/** Runs the call chosen by the case index with the bound list and the received value. */
public final class ListDispatchConsumer implements Consumer {

    /**
     * The default branch mutates this list, so the list is shared with every caller that holds it.
     */
    public final List items;
    public final int caseIndex;

    public ListDispatchConsumer(List items, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.w(items, (MraidInteractor.Callback) o); break;
            // Every element of o is appended in iteration order. The bound list must support
            // adding, and a null o throws a NullPointerException.
            default: items.addAll((List) o); break;
        }
    }
}

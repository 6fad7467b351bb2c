/*
 * Acts on the accepted value alone, since no target is stored; kind chooses one of three actions.
 * Kind 0 treats the value as another Consumer and feeds it Whatever.INSTANCE, kind 1 passes it to
 * the static SmaatoSdkRepository.f, and every other kind calls onVideoPaused on it.
 */
package ad.callbacks;

import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class ConsumerDispatch implements Consumer {
    /**
     * Any value other than 0 or 1 selects the pause branch.
     */
    public final int kind;

    public ConsumerDispatch(int kind) {
        this.kind = kind;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ((Consumer) obj).accept(Whatever.INSTANCE);
                break;
            case 1:
                SmaatoSdkRepository.f((Consumer) obj);
                break;
            default:
                ((b_2.a_2) obj).onVideoPaused();
                break;
        }
    }
}

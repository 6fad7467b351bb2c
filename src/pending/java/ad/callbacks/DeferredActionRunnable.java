/*
 * Wraps a deferred call as a Runnable so three objects captured at construction can be used when
 * run executes later, on whatever thread runs it. run switches on kind, casts target, firstArg and
 * secondArg to that branch's types, and passes them to static methods on MraidPresenterImpl,
 * cb_2$a, the ironSource c_2 class or ShowModuleDecoratorTimeout. Nothing is checked before the
 * casts, so a wrong pairing fails with ClassCastException only at run time, not when the Runnable
 * is built.
 */
package ad.callbacks;

import android.content.Context;
import android.view.View;

import com.ironsource.Ud;
import com.ironsource.cb_2$a;
import com.ironsource.i5_2;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.ads.operation.show.ShowModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.util.List;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Any value other than 0 to 2 runs the Unity Ads show-error branch.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument order is target, firstArg, secondArg, then kind; for kind 0 firstArg must be the
     * View and secondArg the Context.
     */
    public DeferredActionRunnable(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                View view = (View) this.firstArg;
                MraidPresenterImpl.k((MraidPresenterImpl) this.target, view, (Context) this.secondArg);
                break;
            }
            case 1: {
                Ud error = (Ud) this.secondArg;
                cb_2$a.b((LevelPlayInitListener) this.target, (i5_2) this.firstArg, error);
                break;
            }
            case 2: {
                // For kind 2 firstArg is the String and secondArg the List, the reverse of kind 1,
                // where secondArg carries the Ud error.
                List list = (List) this.secondArg;
                com.ironsource.mediationsdk.c_2.e((AdapterBaseInterface) this.target, (String) this.firstArg, list);
                break;
            }
            default:
                ShowModuleDecoratorTimeout.a((ShowOperationState) this.target,
                        (UnityAds.UnityAdsShowError) this.firstArg, (String) this.secondArg);
                break;
        }
    }
}

/*
 * Resumption frame for the static AdLoader2.fetchMarkup. When resumed, it saves the value, sets
 * the highest bit of state, and returns whatever fetchMarkup returns unwrapped. The config, owner
 * and session fields keep data between that method's steps.
 */
package app.ads;

public final class AdLoaderFetchMarkupContinuation extends fw.ContinuationImpl {
    public AdMarkup2 config;
    public final AdLoader2 delegate;
    public AdLoader2 owner;
    public ItemProcessor session;
    public Object result;
    public int state;

    public AdLoaderFetchMarkupContinuation(AdLoader2 loader, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return AdLoader2.fetchMarkup(this.delegate, null, null, this);
    }
}

/*
 * Resumption frame for the static AdLoader2.fetchInfo. On resume it stores the value, sets the
 * highest bit of state, and returns fetchInfo's result directly. Unlike the fetch and awaitResult
 * frames, it never wraps that result in a Result.
 */
package app.ads;

public final class AdLoaderFetchInfoContinuation extends fw.ContinuationImpl {
    public final AdLoader2 delegate;
    public AdLoader2 owner;
    public AdInfo2 request;
    public Object result;
    public int state;

    public AdLoaderFetchInfoContinuation(AdLoader2 loader, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return AdLoader2.fetchInfo(this.delegate, null, null, this);
    }
}

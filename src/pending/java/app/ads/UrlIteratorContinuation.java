/*
 * Carries a suspended AdFetcher2.fetchUrlIterator call: a URL, a FetchRequest, an Iterator, a
 * long, the resume value and the label.
 */
package app.ads;

import java.net.URL;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlIteratorContinuation extends ContinuationImpl {
    public URL url;
    public FetchRequest L$1;
    public Iterator L$2;
    public long J$0;
    public Object result;
    public int label;

    public UrlIteratorContinuation(Continuation type) {
        super(type);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Unlike the CacheRepository2 continuations, this returns the call's result unwrapped,
        // including a suspension marker.
        return AdFetcher2.fetchUrlIterator(null, this);
    }
}

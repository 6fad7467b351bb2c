/*
 * Resumable state for the AdFetcher.Defaults.fetchDefault call, which takes no outer instance.
 * invokeSuspend marks the label as resumed, calls fetchDefault again and wraps any value that is
 * not a suspension in Result.
 */
package app.ads;

import dw.Continuation;
import ew.CoroutineSingletons;
import fw.ContinuationImpl;
import java.net.MalformedURLException;
import yv.Result;

public final class UrlContinuation2 extends ContinuationImpl {
	public Object result;
	public int label;
	@Override
	public final Object invokeSuspend(Object result) throws MalformedURLException {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		Object value = AdFetcher.Defaults.fetchDefault(null, null, this);
		if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
		return new Result(value);
	}
	public UrlContinuation2(Continuation completion) {
		super(completion);
	}
}

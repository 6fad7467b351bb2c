/*
 * Holds the state of AdSession2.reportFailure while that suspending call is paused: its saved
 * locals, the last result and a state label. On resumption it calls reportFailure again with
 * itself.
 */
package app.ads;

import ads.events.AdFailurePayload;
import ew.CoroutineSingletons;
import fw.ContinuationImpl;
import yv.Result;

public final class BidContinuation extends ContinuationImpl {
	public AdSession2 mediator;
	public AdFailurePayload request;
	public Object result;
	public int label;
	public final AdSession2 outer;
	public BidContinuation(AdSession2 outer, ContinuationImpl completion) {
		super(completion);
		this.outer = outer;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit marks the label, so reportFailure treats the call as a resume
		// rather than a fresh start.
		this.label |= Integer.MIN_VALUE;
		Object value = AdSession2.reportFailure(this.outer, null, this);
		if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
		return new Result(value);
	}
}

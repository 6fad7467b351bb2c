/*
 * Resumable state for VastParser2.parseVast, saving only the result and the label. invokeSuspend
 * marks the label as resumed, calls parseVast again and wraps any value that is not a suspension
 * in Result.
 */
package app.ads;

import ew.CoroutineSingletons;
import fw.ContinuationImpl;
import yv.Result;

public final class ResultContinuation2 extends ContinuationImpl {
	public Object result;
	public int label;
	public final VastParser2 outer;
	public ResultContinuation2(VastParser2 outer, ContinuationImpl completion) {
		super(completion);
		this.outer = outer;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		Object value = this.outer.parseVast(null, this);
		if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
		return new Result(value);
	}
}

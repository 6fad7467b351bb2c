/*
 * Resumable state for AdService.loadConfig. invokeSuspend stores the result, marks the label as
 * resumed and calls loadConfig again, returning its value unwrapped.
 */
package app.ads;

import fw.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
	public AdService service;
	public AdConfig config;
	public Object result;
	public int label;
	public final AdService outer;
	public ConfigContinuation(AdService outer, ContinuationImpl completion) {
		super(completion);
		this.outer = outer;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return AdService.loadConfig(this.outer, this);
	}
}

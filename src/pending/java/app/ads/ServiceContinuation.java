/*
 * Resumable state for AdService.resolveItem, keeping the item list, an index and a count across
 * suspensions. invokeSuspend marks the label as resumed and calls resolveItem again, returning its
 * value unchanged.
 */
package app.ads;

import fw.ContinuationImpl;
import java.util.List;

public final class ServiceContinuation extends ContinuationImpl {
	public AdService service;
	public BaseAdAdapter item;
	public List items;
	public int index;
	public int count;
	public Object result;
	public int label;
	public final AdService outer;
	public ServiceContinuation(AdService outer, ContinuationImpl completion) {
		super(completion);
		this.outer = outer;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.outer.resolveItem(null, this);
	}
}

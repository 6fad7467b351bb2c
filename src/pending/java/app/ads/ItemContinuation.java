/*
 * Resumable state for AdService.resolveItems, keeping the item list, its iterator and the current
 * AdCandidate across suspensions. invokeSuspend marks the label as resumed and calls resolveItems
 * again, returning its value unchanged.
 */
package app.ads;

import fw.ContinuationImpl;
import java.util.Iterator;
import java.util.List;

public final class ItemContinuation extends ContinuationImpl {
	public AdService service;
	public BaseAdAdapter item;
	public List items;
	public Iterator iterator;
	public AdCandidate current;
	public Object result;
	public int label;
	public final AdService outer;
	public ItemContinuation(AdService outer, ContinuationImpl completion) {
		super(completion);
		this.outer = outer;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.outer.resolveItems(null, null, this);
	}
}

/*
 * Resumable state for VastParser2.parseDocument. Its fields hold the locals that must survive a
 * suspension: the key and value lists, the pending list, the iterator and the current entry.
 * invokeSuspend marks the label as resumed and calls parseDocument again, wrapping any value that
 * is not a suspension in Result.
 */
package app.ads;

import ew.CoroutineSingletons;
import fw.ContinuationImpl;
import java.util.Iterator;
import java.util.List;
import yv.Result;

public final class EntryContinuation extends ContinuationImpl {
	public VastParser2 source;
	public ParseContext adUnit;
	public String key;
	public List keys;
	public List values;
	public List pending;
	public Iterator iterator;
	public AdResult entry;
	public Object result;
	public int label;
	public final VastParser2 outer;
	public EntryContinuation(VastParser2 outer, ContinuationImpl completion) {
		super(completion);
		this.outer = outer;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		Object value = this.outer.parseDocument(null, null, this);
		if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
		return new Result(value);
	}
}

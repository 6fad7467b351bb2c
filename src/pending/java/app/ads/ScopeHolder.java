/*
 * Groups an owner, an item list kept by reference, a coroutine scope and an insertion-ordered set
 * of unique items. The set starts empty, and the job field stays null until assigned from outside.
 */
package app.ads;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ScopeHolder {
    public kotlinx.coroutines.Job job;
    public final ScopeOwner owner;
    public final ArrayList items;
    public final yw.CoroutineScope scope;
    public final LinkedHashSet uniqueItems;

    public ScopeHolder(ScopeOwner scopeOwner, ArrayList items, dx.c_2 externalScope) {
        yw.CoroutineScope scope;
        this.owner = scopeOwner;
        this.items = items;
        // A supplied scope is used as is, so its lifetime belongs to the caller. Only when it is
        // null does the holder build a private scope of its own.
        if (externalScope == null) {
            yw.s2_2 base = bn.k_2.b();
            gx.c_2 dispatcher = yw.b1.a;
            scope = yw.l0_2.a(dw.CoroutineContext.a_2.a_3.d(base, dx.q_2.a));
        } else {
            scope = externalScope;
        }
        this.scope = scope;
        // LinkedHashSet drops duplicates while preserving first-insertion order.
        this.uniqueItems = new LinkedHashSet<>();
    }
}

/*
 * Saves the state of a suspended storeDynamicCacheFile call on CacheRepository2 so it can resume.
 * The L$ fields hold object locals, the J$ fields longs, I$0 an int, result the last resume value
 * and label the resume point.
 */
package app.ads;

import java.io.File;
import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheWriteContinuation extends ContinuationImpl {
        public Object L$0;
        public Object L$1;
        public Object L$2;
        public ix.a_2 L$3;
        public String L$4;
        public File L$5;
        public File L$6;
        public File L$7;
        public File L$8;
        public long J$0;
        public long J$1;
        public long J$2;
        public long J$3;
        public int I$0;
        public Object result;
        public int label;
        public final CacheRepository2 this$0;

        public CacheWriteContinuation(CacheRepository2 cacheRepository, ContinuationImpl type) {
            super(type);
            this.this$0 = cacheRepository;
        }

        @Override 
        public final Object invokeSuspend(Object result) {
            this.result = result;
            // Sets the sign bit of label before re-entering storeDynamicCacheFile with this
            // continuation, marking the call as a resumption.
            this.label |= Integer.MIN_VALUE;
            Serializable stored = this.this$0.storeDynamicCacheFile(null, 0L, null, this);
            // A COROUTINE_SUSPENDED return is passed up unchanged, and any finished value is
            // wrapped before it is returned.
            if (stored == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return stored;
            }
            return new yv.s_2(stored);
        }
    }

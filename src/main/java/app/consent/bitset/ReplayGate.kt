package app.consent.bitset

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a ready flag and a subject that is signalled on [reset].
 */
class ReplayGate {

    private val ready = AtomicBoolean(false)
    private val subject = PublishSubject.create<Unit>()

    /** The ready flag, as the vendor list's refresh sets it while it runs. */
    val inProgress: AtomicBoolean get() = ready

    fun getFlow(): Completable {
        return if (ready.get()) {
            subject.mergeWith(Observable.just(Unit))
                .filter { !ready.get() }
                .firstElement()
                .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    /**
     * The flag is cleared before signalling, so subscribers reacting to the signal already see it
     * as not ready.
     */
    fun reset() {
        ready.set(false)
        subject.onNext(Unit)
    }
}

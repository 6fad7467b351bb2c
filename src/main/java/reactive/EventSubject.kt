package reactive

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * One-off events: each emitted value reaches the observers subscribed at that moment.
 */
class EventSubject<T : Any> {

    private val subject = PublishSubject.create<T>()

    fun emit(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject
}

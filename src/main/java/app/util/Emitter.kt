package app.util

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * An Observable that the owner feeds with [emit]; subscribers get only what is emitted after they
 * subscribe.
 */
class Emitter<T : Any> : Observable<T>() {

    private val subject = PublishSubject.create<T>().toSerialized()

    fun emit(value: T) {
        subject.onNext(value)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }
}

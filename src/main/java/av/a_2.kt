package av

/** The short name the user data deleters give RxJava 2's Completable. */
typealias a_2 = io.reactivex.Completable

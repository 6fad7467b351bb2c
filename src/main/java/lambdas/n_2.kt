package lambdas

import io.reactivex.ObservableSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/** The mangled name the first-party manager reaches kotlinx-coroutines-rx2's `asFlow` by. */
internal object n_2 {
    fun <T : Any> a(source: ObservableSource<T>): Flow<T> = source.asFlow()
}

package flows

/** kotlinx's `Flow` under the name the trigger sources use. */
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>

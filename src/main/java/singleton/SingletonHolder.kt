package singleton

/**
 * Holds one instance of [T], made from the first argument it is asked with; later arguments are
 * not used.
 */
open class SingletonHolder<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    /**
     * The instance made before; fails when none is made yet.
     */
    fun getInstance(): T = instance ?: error("${javaClass.name} is not created yet")
}

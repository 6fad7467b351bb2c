package result

/**
 * The outcome of an extraction that runs once: [onSuccess] when it brought something new, or
 * [onComplete] when there was nothing newer than what was kept.
 */
class ExtractionResult<T> {

    /** What the extraction brought; null until [onSuccess]. */
    var value: T? = null
        private set

    /** True once the extraction ended, with or without a new value. */
    var isDone: Boolean = false
        private set

    fun onSuccess(value: T) {
        this.value = value
        isDone = true
    }

    fun onComplete() {
        isDone = true
    }
}

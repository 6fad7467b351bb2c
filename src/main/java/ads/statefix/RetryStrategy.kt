package ads.statefix

interface RetryStrategy {
    /**
     * Delay before the next attempt, in milliseconds.
     */
    fun nextDelay(): Long
    fun updateStrategy(item: List<Long>)

    /**
     * Сбрасывает внутренний счётчик / сбрасывает индекс
     */
    fun reset()
}

package app.consent.sync

/**
 * mode is ignored by invoke, so every instance behaves the same.
 */
class ValueSink(val mode: Int) : (Any?) -> Unit {

    // Maps any emission to Unit
    override fun invoke(p1: Any?) {
    }

}

/*
 * Wraps each FetchContext in a new FetchTask and is usable as a plain function.
 */
package app.ads

object FetchContextMapper : (FetchContext) -> FetchTask {
    override fun invoke(fc: FetchContext): FetchTask {
        val mapped = FetchTask(fc)
        return mapped
    }
}

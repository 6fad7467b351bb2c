/*
 * Holds one init callback and a reporter that shares it. The reporter is built lazily on first
 * access.
 */
package app.talnetix

object TalneTixModule {

    val initListener: TalneTixInitCallback = TalneTixInitCallback()

    val talneTixLazy: Lazy<TalneTixReporter> = lazy { TalneTixReporter(initListener) }

}

/*
 * Builds one flat list of the entries of all eight AdErrorName groups, in the order load, show,
 * parse, timeout, validation, media, network, render.
 */
package app.ads

object AllRegistrationsFactory : () -> List<AdErrorName> {
    override fun invoke(): List<AdErrorName> {
        // Each group's entries become an array so that flatten can join them into one list.
        return arrayOf<Array<out AdErrorName>>(
            AdErrorName.LoadFailure.entries.toTypedArray(),
            AdErrorName.ShowFailure.entries.toTypedArray(),
            AdErrorName.ParseFailure.entries.toTypedArray(),
            AdErrorName.TimeoutError.entries.toTypedArray(),
            AdErrorName.ValidationError.entries.toTypedArray(),
            AdErrorName.MediaError.entries.toTypedArray(),
            AdErrorName.NetworkError.entries.toTypedArray(),
            AdErrorName.RenderError.entries.toTypedArray(),
        ).flatten()
    }
}

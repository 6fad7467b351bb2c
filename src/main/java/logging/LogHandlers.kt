package logging

import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.Logger

/**
 * Handlers that see every record the app's loggers let through: each one added here is attached
 * to the root logger, and detached when removed.
 */
object LogHandlers {

    val handlers: MutableList<Handler> = RootHandlers(Logger.getLogger(""))

    private class RootHandlers(private val root: Logger) : AbstractMutableList<Handler>() {
        private val list = CopyOnWriteArrayList<Handler>()

        override val size: Int get() = list.size

        override fun get(index: Int): Handler = list[index]

        override fun add(index: Int, element: Handler) {
            list.add(index, element)
            root.addHandler(element)
        }

        override fun removeAt(index: Int): Handler =
            list.removeAt(index).also { root.removeHandler(it) }

        override fun set(index: Int, element: Handler): Handler =
            list.set(index, element).also {
                root.removeHandler(it)
                root.addHandler(element)
            }
    }
}

package app.config.settings

import java.util.concurrent.ThreadFactory

/** Makes the config settings' thread, at the highest priority. */
internal class MaxPriorityThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "ConfigSettings").apply { priority = Thread.MAX_PRIORITY }
}

package app.modules

/** The modules started in this process. */
object ModuleRegistry {
    val modules: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()
}

package app.events2

import androidx.sqlite.SQLiteConnection
import kx.d
import kx.l_2
import ox.u1_2
import kotlin.reflect.KClass

// Kind 0 reads the count of non-immediate events; any other kind looks up a serializer for a class.
class CountLambda(private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (kind) {
        // No row or a NULL count gives null rather than 0. use closes the statement either way.
        0 -> (p1 as SQLiteConnection)
            .prepare("SELECT COUNT(*) FROM events WHERE immediate_event = 0").use { st ->
                if (st.step()) if (st.isNull(0)) null else st.getLong(0) else null
            }

        else -> p1.let { it as KClass<*> }
            .let { l_2.c(it) ?: if (u1_2.c(it)) d(it) else null }
    }
}

/*
 * Holds the ConsentManager constructor as the factory its singleton holder calls.
 */
package consent4

import android.content.Context

object ManagerConstructorRef {
    val CONSTRUCTOR: (Context) -> ConsentManager = ::ConsentManager
}

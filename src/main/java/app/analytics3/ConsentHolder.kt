/*
 * Holds a consent source that is set later; reading cyviZa before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.analytics3

import consent4.ConsentDataSource

internal class ConsentHolder {
    lateinit var cyviZa: ConsentDataSource
}

/*
 * Holds a private function reference that builds a Config from an Android Context.
 */
package app.config

import android.content.Context

private val ConfigConstructorRef: (Context) -> Config = ::Config

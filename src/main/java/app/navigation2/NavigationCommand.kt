/*
 * Defines the closed set of requests that Navigator acts on: start an activity, add a fragment
 * screen with optional arguments, pop the top fragment, or finish the task's affinity.
 */
package app.navigation2

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

sealed class NavigationCommand {

    data class OpenActivity(val intent: Intent) : NavigationCommand()

    data class OpenFragment(
        val screen: KClass<out Fragment>,
        val args: Bundle?
    ) : NavigationCommand()

    data object CloseFragment : NavigationCommand()

    data object FinishAffinity : NavigationCommand()

    companion object {
        /** [OpenFragment], as the consent flow's collector names it. */
        fun ShowFragment(screen: KClass<out Fragment>, args: Bundle?) = OpenFragment(screen, args)
    }
}

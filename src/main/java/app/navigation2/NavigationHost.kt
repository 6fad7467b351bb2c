/*
 * Pairs the activity that carries out navigation with an animations helper.
 */
package app.navigation2

import androidx.appcompat.app.AppCompatActivity
import animations.AnimationsHelper

class NavigationHost(
    val activity: AppCompatActivity,
    val animationsHelper: AnimationsHelper
)

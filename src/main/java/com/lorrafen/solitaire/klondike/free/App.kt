package com.lorrafen.solitaire.klondike.free

import androidx.multidex.MultiDexApplication

/**
 * The game's Application type: the game screen reaches its data through it.
 */
open class App : MultiDexApplication()

/*
 * A Logger2 subclass with one shared EASY_INTER instance, exposed to Java as a static field.
 */
package app.ads.types

import logging.Logger2

class InterstitialAdType (name: String, packageName:String) :Logger2(name,packageName){

    companion object{
         @JvmField
         val EASY_INTER = InterstitialAdType("EasyInter","com.lorrafen.ads.interstitial")
    }

}

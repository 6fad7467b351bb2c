/*
 * Plain holder that carries one AdsComponents instance.
 */
package app.rewarded

class ModuleHolder(val components: AdsComponents)

/*
 * Gives the shared logging.SafetyLog type a name inside the safety log package.
 */
package com.lorrafen.ads.safety.log

internal typealias SafetyLog = logging.SafetyLog

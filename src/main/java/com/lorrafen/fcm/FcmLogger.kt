package com.lorrafen.fcm

import logging.Logger2

/**
 * Logger of the push (FCM) module.
 */
internal object FcmLogger : Logger2("Fcm", "com.lorrafen.fcm")

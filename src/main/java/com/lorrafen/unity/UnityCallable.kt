package com.lorrafen.unity

/**
 * Marks a class or method that the Unity game calls through the Android plugin bridge, so that
 * it is kept under its own name.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class UnityCallable

/*
 * Dagger scope: bindings marked with it live once per AppComponent instance.
 */
package ru.daltator.dagger

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope

package app.basic.presenter

import kotlin.reflect.KClass

/** The presenter [value] is created for the annotated view and handed its ui binding. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindPresenter(val value: KClass<*>)

package ru.privitro.wrs.core.util

/**
 * Marks a field that SerializableAsNullConverter writes as an explicit null.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializeNull

/*
 * Runtime-retained marker annotation for fields, readable through reflection at runtime.
 */
package com.galmenex.http.entity.base

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalField

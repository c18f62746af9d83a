/*
 * Kotlin helpers for ViewModelProvider.Factory: a create that drops the CreationExtras and
 * forwards to the one-argument create, a one-argument create that only throws, and a top-level
 * from.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

/**
 * Default create without [CreationExtras], which this factory does not support.
 */
@Suppress("UNUSED_PARAMETER")
fun <T : ViewModel> ViewModelProvider.Factory.create(modelClass: Class<T>): T {
    throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  This Factory requires " +
            "`CreationExtras` to be passed into `create` method."
    )
}

fun <T : ViewModel> ViewModelProvider.Factory.create(
    modelClass: Class<T>,
    extras: CreationExtras
): T {
    // Kotlin picks a member over an extension with the same signature, so this calls the factory's
    // own create(Class), and the extras are ignored.
    return create(modelClass)
}

fun from(vararg initializers: ViewModelInitializer<*>): ViewModelProvider.Factory {
    @Suppress("DEPRECATION")
    return ViewModelProvider.Factory.from(*initializers)
}

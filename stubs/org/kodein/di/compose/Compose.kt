// Stand-in for Kodein's Compose module, which is not served: the container is handed down the
// composition, and an instance is resolved from it once per composition of the caller.
package org.kodein.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.generic

val LocalDI = staticCompositionLocalOf<DI> { error("No DI container here: wrap the content in withDI") }

@Composable
fun withDI(di: DI, content: @Composable () -> Unit) = CompositionLocalProvider(LocalDI provides di, content = content)

/** A container of these modules, made once for the composition, handed down as above. */
@Composable
fun withDI(vararg diModules: DI.Module, content: @Composable () -> Unit) =
    withDI(remember { DI { diModules.forEach { import(it) } } }, content)

@Composable
inline fun <reified T : Any> rememberInstance(tag: Any? = null): Lazy<T> {
    val di = LocalDI.current
    return remember(di, tag) { lazy { di.direct.Instance(generic<T>(), tag) } }
}

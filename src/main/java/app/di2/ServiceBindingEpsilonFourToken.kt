/*
 * Kodein TypeToken for CoroutineScope, identical to ServiceBindingAlphaTwoToken's type.
 */
package app.di2

import org.kodein.type.TypeToken
import org.kodein.type.generic
import kotlinx.coroutines.CoroutineScope

internal object ServiceBindingEpsilonFourToken : TypeToken<CoroutineScope> by generic<CoroutineScope>()

/*
 * Kodein TypeToken for CoroutineScope, matching ServiceBindingEpsilonFourToken's type exactly.
 */
package app.di2

import org.kodein.type.TypeToken
import org.kodein.type.generic
import kotlinx.coroutines.CoroutineScope

internal object ServiceBindingAlphaTwoToken : TypeToken<CoroutineScope> by generic<CoroutineScope>()

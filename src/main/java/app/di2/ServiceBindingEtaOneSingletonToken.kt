/*
 * Kodein TypeToken for MutableStateFlow<Any>, with the Any argument kept by generic.
 */
package app.di2

import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEtaOneSingletonToken : TypeToken<MutableStateFlow<Any>> by generic<MutableStateFlow<Any>>()

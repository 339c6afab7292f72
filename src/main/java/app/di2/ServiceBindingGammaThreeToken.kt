/*
 * Kodein TypeToken for LocalStore, captured through generic despite erasure.
 */
package app.di2

import app.store.LocalStore
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaThreeToken : TypeToken<LocalStore> by generic<LocalStore>()

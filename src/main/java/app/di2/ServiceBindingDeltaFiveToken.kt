/*
 * Kodein TypeToken for SettingsStore, captured with generic despite erasure.
 */
package app.di2

import app.store.SettingsStore
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaFiveToken : TypeToken<SettingsStore> by generic<SettingsStore>()

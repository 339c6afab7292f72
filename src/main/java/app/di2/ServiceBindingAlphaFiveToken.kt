/*
 * Kodein TypeToken for DriverSettings, captured through generic despite erasure.
 */
package app.di2

import app.settings.DriverSettings
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingAlphaFiveToken : TypeToken<DriverSettings> by generic<DriverSettings>()

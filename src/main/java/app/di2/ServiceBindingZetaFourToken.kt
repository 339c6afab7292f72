/*
 * Kodein TypeToken for DateTimeProvider, identical to ServiceBindingGammaOneThirdToken's type.
 */
package app.di2

import clock.DateTimeProvider
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingZetaFourToken : TypeToken<DateTimeProvider> by generic<DateTimeProvider>()

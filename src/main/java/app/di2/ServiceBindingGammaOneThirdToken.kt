/*
 * Kodein TypeToken for DateTimeProvider, the same type as ServiceBindingZetaFourToken.
 */
package app.di2

import clock.DateTimeProvider
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaOneThirdToken : TypeToken<DateTimeProvider> by generic<DateTimeProvider>()

/*
 * Kodein TypeToken for h60.BookingDates, imported under the alias TimeWindow.
 */
package app.di2

import h60.BookingDates as TimeWindow
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaOneToken : TypeToken<TimeWindow> by generic<TimeWindow>()

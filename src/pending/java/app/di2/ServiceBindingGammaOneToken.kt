package app.di2

import app.state.TimeWindow
import fv.o_2

/**
 * Records TimeWindow for the first lookup in ServiceBindingGammaOne.
 */
internal class ServiceBindingGammaOneToken : o_2<TimeWindow>()

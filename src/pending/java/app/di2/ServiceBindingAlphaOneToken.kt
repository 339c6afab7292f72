package app.di2

import app.repository.AppUpdateRepository
import fv.o_2

/**
 * Subclassing with a concrete argument keeps AppUpdateRepository in the generic superclass
 * signature despite erasure.
 */
internal class ServiceBindingAlphaOneToken : o_2<AppUpdateRepository>()

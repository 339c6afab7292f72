package app.di2

import app.repository.StateRepository
import fv.o_2

/**
 * Records StateRepository, the type that ServiceBindingBetaOne looks up.
 */
internal class ServiceBindingBetaOneToken : o_2<StateRepository>()

package app.di2

import app.repository.AnonymousTokenRepository
import fv.o_2

/**
 * Records AnonymousTokenRepository for the second lookup in ServiceBindingBetaZero.
 */
internal class ServiceBindingBetaZeroAltToken : o_2<AnonymousTokenRepository>()

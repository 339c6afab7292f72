package app.di2

import app.repository.ResetRepository
import fv.o_2

/**
 * Records the ResetRepository interface, not ResetRepositoryImpl from ServiceBindingBetaFiveToken.
 */
internal class ServiceBindingEtaZeroToken : o_2<ResetRepository>()

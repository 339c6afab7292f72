package app.di2

import app.repository.ResetRepositoryImpl
import fv.o_2

/**
 * Names the class ResetRepositoryImpl, a different type from ResetRepository in
 * ServiceBindingEtaZeroToken.
 */
internal class ServiceBindingBetaFiveToken : o_2<ResetRepositoryImpl>()

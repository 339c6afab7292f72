package app.di2

import app.repository.ResetPersistedAppDataRepository
import fv.o_2

/**
 * Records ResetPersistedAppDataRepository for the first lookup in ServiceBindingBetaZero.
 */
internal class ServiceBindingBetaZeroToken : o_2<ResetPersistedAppDataRepository>()

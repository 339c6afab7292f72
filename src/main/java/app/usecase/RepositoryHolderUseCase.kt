package app.usecase

import app.repository.DriverMainRepository

/**
 * Holds a reference to the driver main repository.
 */
class RepositoryHolderUseCase(private val repository: DriverMainRepository)

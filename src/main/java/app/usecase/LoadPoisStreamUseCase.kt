/*
 * Holds the selected user service stream and the POI fetch use case, and defines no methods.
 */
package app.usecase

import userservice.SelectedUserServiceStreamUseCase

class LoadPoisStreamUseCase(
    private val userServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val getPoisUseCase: GetPoisUseCase
)

package app.di2

import app.userservice.SelectedUserServiceStreamUseCase
import fv.o_2

/**
 * Records SelectedUserServiceStreamUseCase for the second lookup in ServiceBindingGammaOne.
 */
internal class ServiceBindingGammaOneAltToken : o_2<SelectedUserServiceStreamUseCase>()

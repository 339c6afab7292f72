package app.onboarding2

import app.routes.MandatoryAppUpdateRoutes
import app.usecase.GetForceUpdateStateUseCase
import model.ForceUpdateState
import navigation.Route
import requisites.Requisite

class MandatoryUpdateRequisite(private val getMandatoryUpdateStateUseCase: GetForceUpdateStateUseCase) : Requisite {
	override suspend fun isAccomplished(): Boolean {
		// The when must cover every ForceUpdateState. Only Required blocks the flow.
		return when (getMandatoryUpdateStateUseCase.getForceUpdateState().value) {
			ForceUpdateState.Required -> false
			ForceUpdateState.NotRequired -> true
		}
	}

	override fun getStatusMapping(): Pair<String, Route> {
		return MandatoryAppUpdateRoutes.getMandatoryAppUpdateRoute()
	}

	companion object
}

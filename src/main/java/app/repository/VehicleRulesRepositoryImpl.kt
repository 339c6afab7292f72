package app.repository

import android.content.SharedPreferences
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import model.VehicleInfo

/**
 * Remembers, per vehicle type, whether the user has been through its onboarding.
 */
class VehicleRulesRepositoryImpl(private val preferences: SharedPreferences) : VehicleRulesRepository {
    override fun validateVehicle(vehicle: VehicleInfo): Either<Unit, Unit> =
        if (preferences.getBoolean(key(vehicle), false)) Unit.right() else Unit.left()

    fun setOnboardingDone(vehicle: VehicleInfo) {
        preferences.edit().putBoolean(key(vehicle), true).apply()
    }

    private fun key(vehicle: VehicleInfo) = "onboarding_done_${vehicle.type.name}"
}

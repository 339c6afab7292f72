/*
 * Stores one boolean flag per vehicle type in LocalStorage. setOnboardingDone only ever writes
 * true, so nothing here resets a type.
 */
package data

import model.VehicleType
import storage.LocalStorage

/** Remembers, per vehicle type, whether the user has been through its onboarding. */
interface OnboardingStatusStore {
    fun isOnboardingDone(vehicleType: VehicleType): Boolean

    fun setOnboardingDone(vehicleType: VehicleType)
}

class OnboardingStatusStoreImpl(private val localStorage: LocalStorage) : OnboardingStatusStore {
    override fun isOnboardingDone(vehicleType: VehicleType) = localStorage.getBoolean(key(vehicleType))

    override fun setOnboardingDone(vehicleType: VehicleType) = localStorage.putBoolean(key(vehicleType), true)

    /**
     * The key embeds the enum constant's name, so renaming a constant orphans its saved flag.
     */
    private fun key(vehicleType: VehicleType) = "onboarding_done_${vehicleType.name}"
}

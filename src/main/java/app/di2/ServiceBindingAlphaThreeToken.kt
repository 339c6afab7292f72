/*
 * Kodein TypeToken for VehicleRepository, captured with generic despite erasure.
 */
package app.di2

import onboardingdata.VehicleRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingAlphaThreeToken : TypeToken<VehicleRepository> by generic<VehicleRepository>()

/*
 * Turns a string-array resource into onboarding steps, one OnboardingStep per string in array
 * order. The abstract base holds the Context and the array id, and each concrete provider only
 * names its array. Another mobility option therefore needs just one more subclass and one more
 * string array.
 */
package data

import android.content.Context
import androidx.annotation.ArrayRes
import app.main.R
import onboardingmodel.OnboardingStep

/** The onboarding steps of one mobility option. */
interface OnboardingProvider {
    fun getSteps(): List<OnboardingStep>
}

/** One step per text of the option's string array. */
abstract class ResourceOnboardingProvider(private val context: Context, @ArrayRes private val steps: Int) : OnboardingProvider {
    /**
     * The array is read again on each call, so the texts follow the context's current
     * configuration. An empty array gives no steps, and an id that is not an array resource throws
     * Resources.NotFoundException.
     */
    override fun getSteps() = context.resources.getStringArray(steps).map(::OnboardingStep)
}

class BikeSharingOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_bike_sharing)
class MotorcycleOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_motorcycle)
class MoveCarOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_move_car)
class KickscooterOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_kickscooter)
class PartnerBicycleOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_partner_bicycle)
class PartnerBusOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_partner_bus)
class PartnerCarOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_partner_car)
class PartnerMotorcycleOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_partner_motorcycle)
class DriverLicenseOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_driver_license)
class PremiumCarOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_premium_car)
class ConnectedCarOnboardingProvider(context: Context) : ResourceOnboardingProvider(context, R.array.onboarding_connected_car)

/*
 * Turns domain passes into list-row UI models. Each text field is handed to an injected formatter,
 * and the clock is read for the activity flags. mapPasses keeps the input order and sets selected
 * on the row whose id equals the given selection. toSelectionModel goes back from a row to a
 * PassSelection with its id and name. The mapper holds no state of its own.
 */
package app.pass.formatting

import app.resourceids.R
import clock.DateTimeProvider
import model.Pass
import model.PassSelection
import labels.AvailabilityFormatter
import labels.RenewableFormatter
import app.pass.formatting.TariffFormatter
import presentation.PassListModel

class PassListMapper(
    private val tariffFormatter: TariffFormatter,
    private val maxTripsFormatter: TripsFormatter,
    private val availabilityFormatter: AvailabilityFormatter,
    private val renewableFormatter: RenewableFormatter,
    private val dateTimeProvider: DateTimeProvider
) {

    private fun toUiModel(pass: Pass, selectedPassId: String?) =
        PassListModel.PassUiModel(
            id = pass.id,
            name = pass.name,
            selected = pass.id == selectedPassId,
            amountAvailability = formatAvailability(pass),
            tripsText = formatMaxTrips(pass),
            tariffText = formatTariff(pass),
            inactive = isInactive(pass),
            activeNow = pass.isActiveOn(dateTimeProvider.now()),
            featured = pass.featured,
            renewable = formatRenewable(pass),
            iconResId = iconResource(pass)
        )

    fun mapPasses(passes: List<Pass>, selectedPassId: String? = null) = passes.map { toUiModel(it, selectedPassId) }

    fun toSelectionModel(pass: PassListModel.PassUiModel) = PassSelection(pass.id, pass.name)

    private fun formatTariff(pass: Pass): String = tariffFormatter.format(
        pass.tariffAmount,
        pass.tariffCurrency,
        pass.tariffDiscount,
        pass.tariffDiscountType,
        pass.tariffPeriod,
        pass.tariffPeriodUnit
    )

    /**
     * A pass with any validity start date gets the checked icon; a pass without one gets the
     * unchecked icon.
     */
    private fun iconResource(pass: Pass) = pass.validityPeriodStartsOn?.let { R.drawable.ic_icon_checked } ?: R.drawable.ic_icon_unchecked

    private fun formatRenewable(pass: Pass) = renewableFormatter.format(pass.validityPeriodStartsOn, pass.validityPeriodEndsOn)

    private fun formatAvailability(pass: Pass) =
        availabilityFormatter.format(pass.validityPeriodStartsOn, pass.validityPeriodEndsOn)

    /**
     * The daily limit, the period limit, the start date and the trip dates all go to
     * TripsFormatter, which picks the wording.
     */
    private fun formatMaxTrips(pass: Pass) =
        maxTripsFormatter.format(pass.maximumDailyTrips, pass.validityPeriodMaximumTrips, pass.validityPeriodStartsOn, pass.tripsDates)

    /**
     * A pass counts as inactive only when, at the current time, it is neither active nor upcoming
     * and isPending is false, so an active pass is never marked inactive.
     */
    private fun isInactive(pass: Pass) = !pass.isActiveOn(dateTimeProvider.now()) && !pass.isPending() && !pass.isUpcomingOn(dateTimeProvider.now())

}

package seat.code.emobility.api.mobilityoptions

import model.Tariff

interface MobilityOptionsApi {
    /** The tariff of a mobility option, or null when the server has none. */
    fun getMobilityOptionTariff(mobilityOptionId: String): Tariff?
}

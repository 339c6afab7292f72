package domain

/** A vehicle group a station offers, with its estimated price. */
data class CatalogItem(
    val id: String,
    val vehicleGroup: VehicleGroup,
    val available: Boolean,
    val estimatedPrice: EstimatedPrice,
) {
    data class VehicleGroup(val photoUrl: String, val name: String)

    data class EstimatedPrice(val priceWithVat: Double, val currency: String)
}

package seat.code.emobility.api.catalog.model

/**
 * A catalog entry with its availability, its vehicle group's name and photo, and a price estimate
 * that includes VAT.
 */
data class CatalogItemApiModel(
    val id: String,
    val available: Boolean,
    val vehicleGroup: VehicleGroup,
    val estimatedPrice: EstimatedPrice,
) {
    data class VehicleGroup(val photoUrl: String, val name: String)

    data class EstimatedPrice(val priceWithVat: Double, val currency: String)
}

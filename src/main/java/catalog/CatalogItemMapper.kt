/*
 * Converts the API catalog model into the domain CatalogItem field by field, with private helpers
 * for the two nested objects.
 */
package catalog

import domain.CatalogItem
import seat.code.emobility.api.catalog.model.CatalogItemApiModel

private fun CatalogItemApiModel.EstimatedPrice.mapEstimatedPrice() = CatalogItem.EstimatedPrice(
    priceWithVat = priceWithVat,
    currency = currency
)

private fun CatalogItemApiModel.VehicleGroup.mapVehicleGroup() = CatalogItem.VehicleGroup(
    photoUrl = photoUrl,
    name = name
)

/**
 * Both nested objects are mapped on every call, so vehicleGroup and estimatedPrice must be
 * non-null here.
 */
fun CatalogItemApiModel.toCatalogItem(): CatalogItem {
    return CatalogItem(
        id = id,
        vehicleGroup = vehicleGroup.mapVehicleGroup(),
        available = available,
        estimatedPrice = estimatedPrice.mapEstimatedPrice()
    )
}

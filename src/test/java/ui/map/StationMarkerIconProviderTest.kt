/*
 * Pins down how map markers look. A station's status icon and text come as a pair from its share
 * of free slots. A cluster's background and icon come from its count, and the catalog API model
 * maps to the domain item. Each case sits on a bound: 34 of 100 is low and 35 is medium, 8 of 9 is
 * high and 9 of 10 is full, and clusters switch at 10 to 11 and 89 to 90. Overbooking gives full
 * even with nothing free, and a negative cluster count takes the lowest bucket.
 */
package ui.map

import catalog.toCatalogItem
import domain.CatalogItem
import marker.ClusterMarkerRendererA
import markericons.ClusterIcons
import markermodels.ClusterMarkers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.MarkerResources
import seat.code.emobility.api.catalog.model.CatalogItemApiModel
import stations.StationMarker

@RunWith(RobolectricTestRunner::class)
class StationMarkerIconProviderTest {
    @Test
    fun aStationIsBucketedByItsShareOfFreeVehicles() {
        val provider = StationMarkerIconProvider(RuntimeEnvironment.getApplication())
        // Pairing icon and text lets one assertion show that both are picked from the same bucket.
        fun level(available: Int, slots: Int, overbooked: Boolean = false) =
            StationMarker(available, slots, overbooked).let { provider.getStatusIconRes(it) to provider.getStatusTextRes(it) }

        assertEquals(MarkerResources.levelEmptyIcon to MarkerResources.levelEmptyText, level(0, 10))
        assertEquals(MarkerResources.levelLowIcon to MarkerResources.levelLowText, level(34, 100))
        assertEquals(MarkerResources.levelMediumIcon to MarkerResources.levelMediumText, level(35, 100))
        // 8 of 9 is 88.8%, truncated to 88: still high, not full.
        assertEquals(MarkerResources.levelHighIcon to MarkerResources.levelHighText, level(8, 9))
        // 9 of 10 is exactly 90% and already counts as full, unlike the 88 from 8 of 9 above.
        assertEquals(MarkerResources.levelFullIcon to MarkerResources.levelFullText, level(9, 10))
        assertEquals(MarkerResources.levelFullIcon to MarkerResources.levelFullText, level(0, 10, overbooked = true))
        // The base icon is the plain station icon, independent of the free share.
        assertEquals(MarkerResources.stationIcon, provider.getBaseIconRes(StationMarker(1, 2, false)))
    }

    @Test
    fun aClusterSwitchesBucketAtItsBoundsAndANegativeCountTakesTheFirst() {
        val renderer = ClusterMarkerRendererA(RuntimeEnvironment.getApplication())
        fun looks(count: Int) = ClusterMarkers.A(count).let { renderer.getBackgroundRes(it) to renderer.getIconRes(it) }
        assertEquals(ClusterIcons.backgroundAUpTo10 to ClusterIcons.iconAUpTo10, looks(10))
        assertEquals(ClusterIcons.backgroundAUpTo34 to ClusterIcons.iconAUpTo34, looks(11))
        assertEquals(ClusterIcons.backgroundAUpTo89 to ClusterIcons.iconAUpTo89, looks(89))
        assertEquals(ClusterIcons.backgroundAOver89 to ClusterIcons.iconAOver89, looks(90))
        assertEquals(ClusterIcons.backgroundAUpTo10 to ClusterIcons.iconAUpTo10, looks(-1))
    }

    @Test
    fun aCatalogItemKeepsItsGroupAndPrice() {
        // The available flag is the second argument of the API model but the third of CatalogItem,
        // so the mapping has to move it rather than keep positions.
        val api = CatalogItemApiModel("c-1", true, CatalogItemApiModel.VehicleGroup("https://img", "Compact"), CatalogItemApiModel.EstimatedPrice(12.5, "EUR"))
        assertEquals(
            CatalogItem("c-1", CatalogItem.VehicleGroup("https://img", "Compact"), true, CatalogItem.EstimatedPrice(12.5, "EUR")),
            api.toCatalogItem(),
        )
    }
}

/*
 * Chooses a station marker's map graphics: a fixed base station icon, plus a fill-level status
 * icon and matching text resource. The fill level depends on how much of the station's slot
 * capacity holds available pool vehicles. The cache handed to the base provider defaults to one
 * built from the given context.
 */
package ui.map

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import clusterrendering.IconCache as MarkerIconCache
import mapmarkers.MarkerIconProvider
import resources.MarkerResources
import stations.StationMarker

class StationMarkerIconProvider(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context),
) : MarkerIconProvider<StationMarker>(cache) {

    @DrawableRes
    override fun getBaseIconRes(marker: StationMarker): Int {
        return MarkerResources.stationIcon
    }

    @DrawableRes
    override fun getStatusIconRes(marker: StationMarker): Int {
        // Share of available pool vehicles among all slots, in percent.
        val percentageRent = ((marker.numAvailablePoolVehicles.toDouble() / marker.totalSlots) * 100).toInt()
        // Overbooked wins over any percentage. Example: 3 of 8 slots gives 37.5, truncated to 37,
        // which is medium; 1 of 200 gives 0.5, truncated to 0, which is empty.
        return when {
            marker.isOverbooked -> MarkerResources.levelFullIcon
            // With zero slots, 0 vehicles gives NaN, which converts to 0 and shows empty. Any
            // positive count gives infinity, which converts to Int.MAX_VALUE and shows full.
            percentageRent == 0 -> MarkerResources.levelEmptyIcon
            percentageRent in 1..34 -> MarkerResources.levelLowIcon
            percentageRent in 35..59 -> MarkerResources.levelMediumIcon
            percentageRent in 60..89 -> MarkerResources.levelHighIcon
            percentageRent > 89 -> MarkerResources.levelFullIcon
            else -> MarkerResources.levelEmptyIcon
        }
    }

    @StringRes
    override fun getStatusTextRes(marker: StationMarker): Int {
        // Same percentage and bands as the icon, so the text always matches the icon picked for
        // the same marker.
        val percentageRent = ((marker.numAvailablePoolVehicles.toDouble() / marker.totalSlots) * 100).toInt()
        return when {
            marker.isOverbooked -> MarkerResources.levelFullText
            percentageRent == 0 -> MarkerResources.levelEmptyText
            percentageRent in 1..34 -> MarkerResources.levelLowText
            percentageRent in 35..59 -> MarkerResources.levelMediumText
            percentageRent in 60..89 -> MarkerResources.levelHighText
            percentageRent > 89 -> MarkerResources.levelFullText
            else -> MarkerResources.levelEmptyText
        }
    }
}

/*
 * Map marker resource ids: a station icon, and for each of five levels from empty to full, an icon
 * and a text.
 */
package resources

object MarkerResources {
    val stationIcon = R.drawable.ic_marker_station
    /**
     * The level icons and the level texts run in the same order, from empty to full.
     */
    val levelEmptyIcon = R.drawable.ic_marker_level_empty
    val levelLowIcon = R.drawable.ic_marker_level_low
    val levelMediumIcon = R.drawable.ic_marker_level_medium
    val levelHighIcon = R.drawable.ic_marker_level_high
    val levelFullIcon = R.drawable.ic_marker_level_full
    val levelEmptyText = R.string.marker_level_empty
    val levelLowText = R.string.marker_level_low
    val levelMediumText = R.string.marker_level_medium
    val levelHighText = R.string.marker_level_high
    val levelFullText = R.string.marker_level_full
}

/*
 * Maps a C cluster marker's count to background and icon resources in five bands, with a fixed
 * text colour, for use by the ClusterRenderer base.
 */
package marker

import android.content.Context

import markericons.ClusterIcons

import clusterrendering.ClusterRenderer
import clusterrendering.IconCache

import markermodels.ClusterMarkers

class ClusterMarkerRendererC(
	context: Context,
	cache: IconCache = IconCache(context)

) : ClusterRenderer<ClusterMarkers.C>(cache) {

	/**
	 * A count of 11 gives backgroundCUpTo34. Any count below 0 matches no band and gets the UpTo10
	 * resource through else.
	 */
	override fun getBackgroundRes(marker: ClusterMarkers.C) = when (marker.count()) {
		in 0..10 -> ClusterIcons.backgroundCUpTo10
		in 11..34 -> ClusterIcons.backgroundCUpTo34
		in 35..59 -> ClusterIcons.backgroundCUpTo59
		in 60..89 -> ClusterIcons.backgroundCUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.backgroundCOver89
		else -> ClusterIcons.backgroundCUpTo10
	}

	override fun getTextColorRes(marker: ClusterMarkers.C) = ClusterIcons.textColor

	/**
	 * Same bands as the background. Changing a boundary in only one of the two would pair
	 * mismatched images.
	 */
	override fun getIconRes(marker: ClusterMarkers.C) = when (marker.count()) {
		in 0..10 -> ClusterIcons.iconCUpTo10
		in 11..34 -> ClusterIcons.iconCUpTo34
		in 35..59 -> ClusterIcons.iconCUpTo59
		in 60..89 -> ClusterIcons.iconCUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.iconCOver89
		else -> ClusterIcons.iconCUpTo10
	}
}

/*
 * Maps a D cluster marker's count to one of five resource bands for the ClusterRenderer base. The
 * bands are 0–10, 11–34, 35–59, 60–89 and 90 or more.
 */
package marker

import android.content.Context

import markericons.ClusterIcons

import clusterrendering.ClusterRenderer
import clusterrendering.IconCache

import markermodels.ClusterMarkers

class ClusterMarkerRendererD(
	context: Context,
	cache: IconCache = IconCache(context)

) : ClusterRenderer<ClusterMarkers.D>(cache) {

	/**
	 * For example, a count of 60 gives backgroundDUpTo89, and a count of -1 falls to else.
	 */
	override fun getBackgroundRes(marker: ClusterMarkers.D) = when (marker.count()) {
		in 0..10 -> ClusterIcons.backgroundDUpTo10
		in 11..34 -> ClusterIcons.backgroundDUpTo34
		in 35..59 -> ClusterIcons.backgroundDUpTo59
		in 60..89 -> ClusterIcons.backgroundDUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.backgroundDOver89
		else -> ClusterIcons.backgroundDUpTo10
	}

	override fun getTextColorRes(marker: ClusterMarkers.D) = ClusterIcons.textColor

	/**
	 * Bands match getBackgroundRes, so icon and background always come from the same band.
	 */
	override fun getIconRes(marker: ClusterMarkers.D) = when (marker.count()) {
		in 0..10 -> ClusterIcons.iconDUpTo10
		in 11..34 -> ClusterIcons.iconDUpTo34
		in 35..59 -> ClusterIcons.iconDUpTo59
		in 60..89 -> ClusterIcons.iconDUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.iconDOver89
		else -> ClusterIcons.iconDUpTo10
	}
}

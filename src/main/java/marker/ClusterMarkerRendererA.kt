/*
 * Chooses the background, icon and text colour resources for an A cluster marker from its count
 * and hands them to the ClusterRenderer base. Unless a cache is passed in, each renderer builds
 * its own IconCache.
 */
package marker

import android.content.Context

import markericons.ClusterIcons

import clusterrendering.ClusterRenderer
import clusterrendering.IconCache

import markermodels.ClusterMarkers

class ClusterMarkerRendererA(
	context: Context,
	cache: IconCache = IconCache(context)

) : ClusterRenderer<ClusterMarkers.A>(cache) {

	/**
	 * The bands do not overlap, so each count matches exactly one. A negative count falls to else,
	 * and 35 gives backgroundAUpTo59.
	 */
	override fun getBackgroundRes(marker: ClusterMarkers.A) = when (marker.count()) {
		in 0..10 -> ClusterIcons.backgroundAUpTo10
		in 11..34 -> ClusterIcons.backgroundAUpTo34
		in 35..59 -> ClusterIcons.backgroundAUpTo59
		in 60..89 -> ClusterIcons.backgroundAUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.backgroundAOver89
		else -> ClusterIcons.backgroundAUpTo10
	}

	override fun getTextColorRes(marker: ClusterMarkers.A) = ClusterIcons.textColor

	/**
	 * Uses the same bands as getBackgroundRes, so a given count always gets a matching icon and
	 * background.
	 */
	override fun getIconRes(marker: ClusterMarkers.A) = when (marker.count()) {
		in 0..10 -> ClusterIcons.iconAUpTo10
		in 11..34 -> ClusterIcons.iconAUpTo34
		in 35..59 -> ClusterIcons.iconAUpTo59
		in 60..89 -> ClusterIcons.iconAUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.iconAOver89
		else -> ClusterIcons.iconAUpTo10
	}
}

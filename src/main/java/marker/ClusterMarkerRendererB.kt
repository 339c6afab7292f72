/*
 * Chooses the resources for a B cluster marker by count band and passes them to the
 * ClusterRenderer base. The text colour is shared with the other renderers.
 */
package marker

import android.content.Context

import markericons.ClusterIcons

import clusterrendering.ClusterRenderer
import clusterrendering.IconCache

import markermodels.ClusterMarkers

class ClusterMarkerRendererB(
	context: Context,
	cache: IconCache = IconCache(context)

) : ClusterRenderer<ClusterMarkers.B>(cache) {

	/**
	 * For example, a count of 90 or more gives backgroundBOver89, and a negative count falls
	 * through to the 0..10 resource.
	 */
	override fun getBackgroundRes(marker: ClusterMarkers.B) = when (marker.count()) {
		in 0..10 -> ClusterIcons.backgroundBUpTo10
		in 11..34 -> ClusterIcons.backgroundBUpTo34
		in 35..59 -> ClusterIcons.backgroundBUpTo59
		in 60..89 -> ClusterIcons.backgroundBUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.backgroundBOver89
		else -> ClusterIcons.backgroundBUpTo10
	}

	override fun getTextColorRes(marker: ClusterMarkers.B) = ClusterIcons.textColor

	/**
	 * Keep these bands the same as the background bands so the icon and background stay paired.
	 */
	override fun getIconRes(marker: ClusterMarkers.B) = when (marker.count()) {
		in 0..10 -> ClusterIcons.iconBUpTo10
		in 11..34 -> ClusterIcons.iconBUpTo34
		in 35..59 -> ClusterIcons.iconBUpTo59
		in 60..89 -> ClusterIcons.iconBUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.iconBOver89
		else -> ClusterIcons.iconBUpTo10
	}
}

/*
 * Maps an E cluster marker's count to background and icon resources in the shared five bands for
 * the ClusterRenderer base. Unlike the A to D renderers, E has its own text colour.
 */
package marker

import android.content.Context

import markericons.ClusterIcons

import clusterrendering.ClusterRenderer
import clusterrendering.IconCache

import markermodels.ClusterMarkers

class ClusterMarkerRendererE(
	context: Context,
	cache: IconCache = IconCache(context)

) : ClusterRenderer<ClusterMarkers.E>(cache) {

	/**
	 * A count of 89 gives backgroundEUpTo89 and 90 gives backgroundEOver89. Negative counts use
	 * else.
	 */
	override fun getBackgroundRes(marker: ClusterMarkers.E) = when (marker.count()) {
		in 0..10 -> ClusterIcons.backgroundEUpTo10
		in 11..34 -> ClusterIcons.backgroundEUpTo34
		in 35..59 -> ClusterIcons.backgroundEUpTo59
		in 60..89 -> ClusterIcons.backgroundEUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.backgroundEOver89
		else -> ClusterIcons.backgroundEUpTo10
	}

	/**
	 * Returns textColorE, not the shared textColor.
	 */
	override fun getTextColorRes(marker: ClusterMarkers.E) = ClusterIcons.textColorE

	override fun getIconRes(marker: ClusterMarkers.E) = when (marker.count()) {
		in 0..10 -> ClusterIcons.iconEUpTo10
		in 11..34 -> ClusterIcons.iconEUpTo34
		in 35..59 -> ClusterIcons.iconEUpTo59
		in 60..89 -> ClusterIcons.iconEUpTo89
		in 90..Int.MAX_VALUE -> ClusterIcons.iconEOver89
		else -> ClusterIcons.iconEUpTo10
	}
}

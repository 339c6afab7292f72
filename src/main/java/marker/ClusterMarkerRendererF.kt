/*
 * Renders an F cluster marker with fixed resources. The count is never read, so every F marker
 * looks the same.
 */
package marker

import android.content.Context

import markericons.ClusterIcons

import clusterrendering.ClusterRenderer
import clusterrendering.IconCache

import markermodels.ClusterMarkers

class ClusterMarkerRendererF(
	context: Context,
	cache: IconCache = IconCache(context)

) : ClusterRenderer<ClusterMarkers.F>(cache) {

	/**
	 * Reuses A's largest-band background and icon resources.
	 */
	override fun getBackgroundRes(marker: ClusterMarkers.F) = ClusterIcons.backgroundAOver89

	override fun getTextColorRes(marker: ClusterMarkers.F) = ClusterIcons.textColor

	override fun getIconRes(marker: ClusterMarkers.F) = ClusterIcons.iconAOver89
}

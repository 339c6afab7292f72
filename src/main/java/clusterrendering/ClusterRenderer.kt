package clusterrendering

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** Chooses the resources that draw a cluster marker of the map: its background, its icon and its count's colour. */
abstract class ClusterRenderer<T>(protected val cache: IconCache) {
    @DrawableRes
    abstract fun getBackgroundRes(marker: T): Int

    @ColorRes
    abstract fun getTextColorRes(marker: T): Int

    @DrawableRes
    abstract fun getIconRes(marker: T): Int
}

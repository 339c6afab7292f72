package mapmarkers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import clusterrendering.IconCache

/**
 * Chooses the resources that draw a map marker: its base icon, its status icon and the text
 * that describes the status.
 */
abstract class MarkerIconProvider<T>(protected val cache: IconCache) {
    @DrawableRes
    abstract fun getBaseIconRes(marker: T): Int

    @DrawableRes
    abstract fun getStatusIconRes(marker: T): Int

    @StringRes
    abstract fun getStatusTextRes(marker: T): Int
}

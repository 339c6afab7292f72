/*
 * Holds Android resource ids for cluster markers. Each of kinds A to E has five size buckets, and
 * each bucket has a background drawable and an icon drawable. There are also two colour ids for
 * the count text. All values are plain R ids, so nothing here loads or inflates a drawable.
 */
package markericons

import app.main.R

/** The cluster markers' images, one background and one icon per kind and size bucket, and their count colours. */
object ClusterIcons {
    /**
     * Kind A, first bucket. A bucket's background and icon share one resource-name suffix, for
     * example cluster_background_a_upto10 and cluster_icon_a_upto10.
     */
    val backgroundAUpTo10 = R.drawable.cluster_background_a_upto10
    val iconAUpTo10 = R.drawable.cluster_icon_a_upto10
    val backgroundAUpTo34 = R.drawable.cluster_background_a_upto34
    val iconAUpTo34 = R.drawable.cluster_icon_a_upto34
    val backgroundAUpTo59 = R.drawable.cluster_background_a_upto59
    val iconAUpTo59 = R.drawable.cluster_icon_a_upto59
    val backgroundAUpTo89 = R.drawable.cluster_background_a_upto89
    val iconAUpTo89 = R.drawable.cluster_icon_a_upto89
    /**
     * Kind A's last bucket. Its name sets no upper bound, unlike the four upTo buckets before it.
     */
    val backgroundAOver89 = R.drawable.cluster_background_a_over89
    val iconAOver89 = R.drawable.cluster_icon_a_over89
    /**
     * Kind B's five pairs, in the same bucket order as kind A.
     */
    val backgroundBUpTo10 = R.drawable.cluster_background_b_upto10
    val iconBUpTo10 = R.drawable.cluster_icon_b_upto10
    val backgroundBUpTo34 = R.drawable.cluster_background_b_upto34
    val iconBUpTo34 = R.drawable.cluster_icon_b_upto34
    val backgroundBUpTo59 = R.drawable.cluster_background_b_upto59
    val iconBUpTo59 = R.drawable.cluster_icon_b_upto59
    val backgroundBUpTo89 = R.drawable.cluster_background_b_upto89
    val iconBUpTo89 = R.drawable.cluster_icon_b_upto89
    val backgroundBOver89 = R.drawable.cluster_background_b_over89
    val iconBOver89 = R.drawable.cluster_icon_b_over89
    /**
     * Kind C's five pairs, in the same bucket order.
     */
    val backgroundCUpTo10 = R.drawable.cluster_background_c_upto10
    val iconCUpTo10 = R.drawable.cluster_icon_c_upto10
    val backgroundCUpTo34 = R.drawable.cluster_background_c_upto34
    val iconCUpTo34 = R.drawable.cluster_icon_c_upto34
    val backgroundCUpTo59 = R.drawable.cluster_background_c_upto59
    val iconCUpTo59 = R.drawable.cluster_icon_c_upto59
    val backgroundCUpTo89 = R.drawable.cluster_background_c_upto89
    val iconCUpTo89 = R.drawable.cluster_icon_c_upto89
    val backgroundCOver89 = R.drawable.cluster_background_c_over89
    val iconCOver89 = R.drawable.cluster_icon_c_over89
    /**
     * Kind D's five pairs, in the same bucket order.
     */
    val backgroundDUpTo10 = R.drawable.cluster_background_d_upto10
    val iconDUpTo10 = R.drawable.cluster_icon_d_upto10
    val backgroundDUpTo34 = R.drawable.cluster_background_d_upto34
    val iconDUpTo34 = R.drawable.cluster_icon_d_upto34
    val backgroundDUpTo59 = R.drawable.cluster_background_d_upto59
    val iconDUpTo59 = R.drawable.cluster_icon_d_upto59
    val backgroundDUpTo89 = R.drawable.cluster_background_d_upto89
    val iconDUpTo89 = R.drawable.cluster_icon_d_upto89
    val backgroundDOver89 = R.drawable.cluster_background_d_over89
    val iconDOver89 = R.drawable.cluster_icon_d_over89
    /**
     * Kind E's five pairs, in the same bucket order.
     */
    val backgroundEUpTo10 = R.drawable.cluster_background_e_upto10
    val iconEUpTo10 = R.drawable.cluster_icon_e_upto10
    val backgroundEUpTo34 = R.drawable.cluster_background_e_upto34
    val iconEUpTo34 = R.drawable.cluster_icon_e_upto34
    val backgroundEUpTo59 = R.drawable.cluster_background_e_upto59
    val iconEUpTo59 = R.drawable.cluster_icon_e_upto59
    val backgroundEUpTo89 = R.drawable.cluster_background_e_upto89
    val iconEUpTo89 = R.drawable.cluster_icon_e_upto89
    val backgroundEOver89 = R.drawable.cluster_background_e_over89
    val iconEOver89 = R.drawable.cluster_icon_e_over89
    /**
     * The only colour id without a kind suffix. Kind E alone has a separate one in textColorE.
     */
    val textColor = R.color.cluster_text
    val textColorE = R.color.cluster_text_e
}

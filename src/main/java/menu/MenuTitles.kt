/*
 * Turns a menu item type string into its localized title, reading strings from the Resources given
 * to the constructor.
 */
package menu

import android.content.res.Resources

import menuresources.R

import menuitems.MenuItemType

class MenuTitles(private val resources: Resources) {
    /**
     * Compares against each MenuItemType's type string. A value matching none of them gives an
     * empty string rather than an error.
     */
    fun titleFor(value: String) = when (value) {
        MenuItemType.PROMOTIONS.type -> resources.getString(R.string.menu_promos)
        MenuItemType.FAQS.type -> resources.getString(R.string.menu_onboarding)
        MenuItemType.ABOUT_US.type -> resources.getString(R.string.menu_about)
        MenuItemType.TERMS_AND_CONDITIONS.type -> resources.getString(R.string.menu_terms)
        MenuItemType.PRIVACY_POLICY.type -> resources.getString(R.string.menu_privacy)
        MenuItemType.LEGAL_NOTICE.type -> resources.getString(R.string.menu_legal_notice)
        else -> ""
    }
}

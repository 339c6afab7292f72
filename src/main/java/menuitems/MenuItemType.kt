package menuitems

/** The entries of the app menu, by the type name the menu configuration gives them. */
enum class MenuItemType(val type: String) {
    PROMOTIONS("promotions"),
    FAQS("faqs"),
    ABOUT_US("about_us"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
    PRIVACY_POLICY("privacy_policy"),
    LEGAL_NOTICE("legal_notice"),
}

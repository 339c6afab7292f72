package serviceconfig

/** The ids of the services whose vehicles the onboarding knows without a selected vehicle. */
object serviceIds {
    const val IFB = "IFB"
    const val IFC = "IFC"
    const val IFT = "IFT"
    const val IFM = "IFM"
}

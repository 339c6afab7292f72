package backpress

/** A screen part that takes back presses first. */
interface BackHandler {
    /** True when the press was consumed here. */
    fun handleBack(): Boolean
}

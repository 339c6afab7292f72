package banner

/**
 * The three banner kinds that select Banner's colors and icon.
 */
sealed interface BannerType {
    object Error : BannerType
    object Warning : BannerType
    object Success : BannerType
}

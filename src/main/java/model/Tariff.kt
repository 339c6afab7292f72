package model

/** The tariff of a mobility option or of a booking. */
data class Tariff(val id: String, val isWalletEnabled: Boolean)

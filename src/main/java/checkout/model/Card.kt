package checkout.model

/** The payment card the account pays with. */
data class Card(val cardType: CardType, val number: String?)

enum class CardType { VISA, MASTERCARD, AMEX, UNKNOWN }

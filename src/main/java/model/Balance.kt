package model

import java.util.Date

/** The user's credit balance; [details] describes the latest movement, when there is one. */
data class Balance(val amount: Double, val details: Details? = null) {
    data class Details(val amount: Double, val date: Date?)
}

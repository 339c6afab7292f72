package model

/** A way to reach support: call a number, fill in a form, or chat. */
sealed class ContactAction {
    data class Phone(val phone: String) : ContactAction()

    data class Form(val url: String) : ContactAction()

    data class Chat(val url: String) : ContactAction()
}

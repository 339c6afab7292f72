package seat.code.emobility.contactsupport.data

import model.ContactAction

/** The project's support contacts, as the backend publishes them. */
interface ContactActionsDataSource {
    fun getContactActions(): List<ContactAction>
}

/*
 * Hosts the contact support screen by giving the container a new ContactSupportFragment.
 */
package seat.code.emobility.contactsupport.view

import androidx.fragment.app.Fragment
import basecomponents.FragmentContainerActivity

internal class ContactSupportActivity : FragmentContainerActivity() {
    override fun createFragment(): Fragment = ContactSupportFragment.create()
}

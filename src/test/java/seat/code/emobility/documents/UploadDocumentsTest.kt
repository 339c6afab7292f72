/*
 * Walks one required document through the upload screen. The document starts pending and gets its
 * front photo from the gallery through the chooser dialog. It is then saved to the injected
 * in-memory account server and deleted after confirmation, and finally a refused camera permission
 * shows a dialog. The pending-documents use case runs at each stage to show that the server's
 * state drives it. The helpers keep taps past the screen's tap throttle and find the chooser among
 * the upload fragment's children.
 */
package seat.code.emobility.documents

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di3.getDi
import app.main.R
import app.routes.singleDocumentRoute
import arrow.core.Either
import backend.InMemoryAccountServer
import chooser.DocumentChooserDialog
import kotlinx.coroutines.runBlocking
import lanletix.domain.model.CustomerRequirementsConfiguration
import lanletix.domain.model.Profile
import lanletix.domain.model.ProfileDocumentType
import lanletix.domain.usecase.GetPendingToUploadDocumentsUseCase
import navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import seat.code.emobility.documents.view.UploadDocumentsActivity
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import java.io.ByteArrayInputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UploadDocumentsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val di get() = getDi().direct

    @Test
    fun aPendingDocumentGoesUpThroughTheChooserStopsBeingPendingAndIsDeletedAfterConfirming() {
        ShadowChoreographer.setPaused(true)
        val account = di.instance<InMemoryAccountServer>()
        // Only the ID card is required and the empty profile holds nothing, so the ID card is
        // pending.
        account.requirements = CustomerRequirementsConfiguration(listOf(ProfileDocumentType.ID_CARD))
        account.profile = Profile()
        val pending = di.instance<GetPendingToUploadDocumentsUseCase>()
        assertEquals(Either.Right(listOf(ProfileDocumentType.ID_CARD)), runBlocking { pending.execute() })

        di.instance<(Context?, (String) -> Route) -> Unit>()(app, singleDocumentRoute("ID_CARD", false))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UploadDocumentsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(UploadDocumentsActivity::class.java, intent).setup().get()
        // Clears the route's intent so that later checks see only new intents.
        shadowOf(app).clearNextStartedActivities()
        val parts = activity.requireViewById<LinearLayout>(R.id.listDocuments)
        // The document shows two parts, each in its own row.
        assertEquals(2, parts.childCount)
        // Reads a part's state text, which is the second child of its row.
        fun state(part: Int) = ((parts.getChildAt(part) as ViewGroup).getChildAt(1) as TextView).text.toString()

        // The front's photo comes from the gallery, through the chooser.
        val chooser = choose(activity, parts.getChildAt(0), app.getString(R.string.choose_from_gallery))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = Uri.parse("content://media/picked/1")
        // Gives the picked URI three bytes, which are what the server must later store.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The part now names the picked file, and the chooser has closed.
        waitFor { state(0).startsWith("picked_") && chooser.dialog == null }

        activity.requireViewById<View>(R.id.save).performClick()
        // Saving uploads the bytes as the ID card's FRONT.
        waitFor { account.documents[ProfileDocumentType.ID_CARD]?.get("FRONT")?.toList() == listOf<Byte>(1, 2, 3) }
        waitFor { state(0) == app.getString(R.string.document_uploaded) }
        // With the upload stored, nothing is pending.
        assertEquals(Either.Right(emptyList<ProfileDocumentType>()), runBlocking { pending.execute() })

        // A part already sent offers to delete its document.
        afterTheTapThrottle()
        parts.getChildAt(0).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { account.documents[ProfileDocumentType.ID_CARD] == null }
        // Deleting makes the ID card pending again.
        assertEquals(Either.Right(listOf(ProfileDocumentType.ID_CARD)), runBlocking { pending.execute() })

        // The camera needs its permission; refused, the picker says so.
        choose(activity, parts.getChildAt(1), app.getString(R.string.take_photo))
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        // Only the camera permission is asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The refusal dialog is Compose content, so its title is searched for in the nodes of each
        // shown dialog.
        waitFor { ShadowDialog.getShownDialogs().any { dialog -> dialog.isShowing && dialog.window?.decorView?.let { root -> composeNodes(root).any { app.getString(R.string.permission_denied_title) in it.texts() } } == true } }
    }

    /**
     * Advances the main looper two seconds so that the next tap is not ignored.
     */
    private fun afterTheTapThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Taps a document part, then the chooser's option. */
    private fun choose(activity: Activity, part: View, option: String): DocumentChooserDialog {
        afterTheTapThrottle()
        part.performClick()
        // The screen holds exactly one fragment, whose child manager hosts the chooser.
        val upload = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single()
        waitFor { upload.childFragmentManager.fragments.any { it is DocumentChooserDialog } }
        // Takes the newest chooser, since one opened earlier may still be listed.
        val chooser = upload.childFragmentManager.fragments.filterIsInstance<DocumentChooserDialog>().last()
        // Waits until the option is rendered before clicking it.
        waitFor { chooser.dialog?.window?.decorView?.let { root -> composeNodes(root).any { option in it.texts() } } == true }
        clickText(chooser.dialog!!.window!!.decorView, option)
        return chooser
    }
}

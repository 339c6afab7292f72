/*
 * Shows a two-row picker, camera or gallery, and routes each choice through ImagePickerViewModel.
 * A camera tap first asks for the CAMERA permission, and the launcher results are sent to the view
 * model as ImagePickerAction values. The view model answers with ImagePickerEvent values,
 * collected in a LaunchedEffect, that open the camera or gallery or hand back the finished File
 * through onDismiss. Its uiState lists permissions whose denial dialog should be shown, and
 * Dismiss is sent when a dialog closes.
 */
package composable

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dialog.PermissionDeniedDialog
import imagepicker.R
import model.ImagePickerAction
import model.ImagePickerDialogState
import model.ImagePickerEvent
import theme.AppTheme
import timber.log.Timber
import util.createImageFile
import util.getUriForFile
import viewmodel.ImagePickerViewModel
import java.io.File

@Composable
private fun CameraPermissionNotGrantedDialog(
    onDismiss: () -> Unit = {}
) {
    // Confirm and dismiss both call the same callback, so either button clears the dialog through
    // the caller's onDismiss.
    PermissionDeniedDialog(
        false,
        onConfirm = onDismiss,
        onDismiss = onDismiss
    )
}

@Composable
private fun ImagePickerContainer(
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit
) {
    AppTheme {
        // The outer column has a fully transparent background (alpha 0), so only the rounded
        // spacer and the inner column paint the surface colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface.copy(alpha = 0f))
        ) {
            // Rounded top edge of the picker sheet
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(bottom = 16.dp)
            ) {
                // clickable comes before padding, so the touch area includes the 16dp padding
                // around the icon and text.
                ImagePickerRow(
                    iconRes = R.drawable.ic_camera,
                    text = stringResource(R.string.take_photo),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCameraClick() }
                        .padding(16.dp)
                )

                // The horizontal padding insets the 1dp divider 16dp from both edges of the sheet.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = AppTheme.colors.divider
                )

                ImagePickerRow(
                    iconRes = R.drawable.ic_gallery,
                    text = stringResource(R.string.choose_from_gallery),
                    modifier = Modifier
                        .clickable { onGalleryClick() }
                        .padding(16.dp)
                )
            }
        }
    }
}

@Composable
private fun ImagePickerDialogs(
    state: ImagePickerDialogState,
    onDismiss: () -> Unit = {}
) {
    AppTheme {
        // toSet removes duplicates, so a permission listed twice still shows one dialog. Any entry
        // other than CAMERA throws during composition, so the state may only ever hold CAMERA.
        state.permissions.toSet().forEach { permission ->
            when (permission) {
                Manifest.permission.CAMERA -> CameraPermissionNotGrantedDialog(onDismiss)
                else -> throw IllegalArgumentException("Permission $permission not supported")
            }
        }
    }
}

@Composable
private fun ImagePickerRow(
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // contentDescription is null because the Text beside the icon already carries the label
        // for the row.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = AppTheme.colors.icon
        )
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            color = AppTheme.colors.text,
            lineHeight = 24.sp,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun ImagePickerScreen(
    viewModel: ImagePickerViewModel,
    allowMultiple: Boolean,
    onDismiss: (File) -> Unit,
    mimeType: String = "image/*"
) {
    val context = LocalContext.current

    // remember keeps one File across recompositions, so the photo TakePicture writes through uri
    // is the same file later passed in CameraCaptured.
    val file = remember { context.createImageFile() }
    // This runs on every recomposition, but it always derives the uri from the remembered file.
    val uri = context.getUriForFile(file)

    // The PermissionResult action is always sent first. PermissionGranted follows only when the
    // permission is granted, so the view model sees the result before any request to continue.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        viewModel.onAction(ImagePickerAction.PermissionResult(Manifest.permission.CAMERA, isGranted))
        if (isGranted) viewModel.onAction(ImagePickerAction.PermissionGranted)
    }

    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // The captured photo is already in the remembered file, so the File itself is passed,
            // not a Uri.
            viewModel.onAction(ImagePickerAction.CameraCaptured(allowMultiple, file))
        } else {
            Timber.d("ImagePickerScreen - Camera shoot failed or cancelled.")
        }
    }

    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { selectedImageUri: Uri? ->
        if (selectedImageUri != null) {
            // A null Uri means the user closed the gallery without choosing anything, so no action
            // is sent in that case.
            viewModel.onAction(ImagePickerAction.GalleryPicked(allowMultiple, selectedImageUri))
        } else {
            Timber.d("ImagePickerScreen - No image selected")
        }
    }

    // The effect is keyed on the events flow, so collection restarts only if the view model
    // exposes a different flow instance. It lasts as long as this composable stays composed.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { event ->
            when (event) {
                is ImagePickerEvent.FileReady -> onDismiss(event.file)
                // The camera is given the uri of the remembered file as its output target.
                ImagePickerEvent.OpenCamera   -> cameraLauncher.launch(uri)
                ImagePickerEvent.OpenGallery  -> galleryLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType(mimeType))
                )
            }
        }
    }

    // A camera tap goes straight to the permission launcher, while a gallery tap goes through the
    // view model. The gallery opens only when an OpenGallery event reaches the collector above.
    ImagePickerContainer(
        onCameraClick = {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        },
        onGalleryClick = {
            viewModel.onAction(ImagePickerAction.GalleryClick)
        }
    )

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The dialogs are composed after the container, so any permission dialog appears together with
    // the picker rows.
    ImagePickerDialogs(
        state = state,
        onDismiss = {
            viewModel.onAction(ImagePickerAction.Dismiss)
        }
    )
}

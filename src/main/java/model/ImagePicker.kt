package model

import android.net.Uri
import java.io.File

/** What the user did in the image picker. */
sealed interface ImagePickerAction {
    data class PermissionResult(val permission: String, val isGranted: Boolean) : ImagePickerAction
    data object PermissionGranted : ImagePickerAction
    data class CameraCaptured(val allowMultiple: Boolean, val file: File) : ImagePickerAction
    data class GalleryPicked(val allowMultiple: Boolean, val uri: Uri) : ImagePickerAction
    data object GalleryClick : ImagePickerAction
    data object Dismiss : ImagePickerAction
}

/** What the picker asks its screen to do. */
sealed interface ImagePickerEvent {
    data class FileReady(val file: File) : ImagePickerEvent
    data object OpenCamera : ImagePickerEvent
    data object OpenGallery : ImagePickerEvent
}

/** The permissions the user refused, each shown as its dialog. */
data class ImagePickerDialogState(val permissions: List<String> = emptyList())

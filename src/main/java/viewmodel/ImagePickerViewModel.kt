/*
 * Each action from the picker dialog runs in a coroutine. A refused permission is added to the
 * dialog state, and Dismiss resets that state. Every other action becomes a one-shot event that
 * opens the camera or the gallery, or delivers a ready file. A gallery image is read through the
 * ContentResolver and copied into a temp file in cacheDir before FileReady is sent.
 */
package viewmodel

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ImagePickerAction
import model.ImagePickerDialogState
import model.ImagePickerEvent
import java.io.File

/**
 * The image picker: the camera once its permission is granted, the gallery at once; a taken photo
 * is the file, a picked image is copied into the app's cache first. A refused permission shows its
 * dialog until dismissed.
 */
class ImagePickerViewModel(private val contentResolver: ContentResolver, private val cacheDir: File) : ViewModel() {
    private val mutableState = MutableStateFlow(ImagePickerDialogState())
    val uiState: StateFlow<ImagePickerDialogState> = mutableState.asStateFlow()

    private val eventChannel = Channel<ImagePickerEvent>(Channel.BUFFERED)
    val events: Flow<ImagePickerEvent> = eventChannel.receiveAsFlow()

    fun onAction(action: ImagePickerAction) {
        viewModelScope.launch {
            when (action) {
                is ImagePickerAction.PermissionResult -> if (!action.isGranted) {
                    // Only refusals are recorded, added to those already held; a granted result
                    // changes nothing here.
                    mutableState.update { it.copy(permissions = it.permissions + action.permission) }
                }
                ImagePickerAction.PermissionGranted -> eventChannel.send(ImagePickerEvent.OpenCamera)
                is ImagePickerAction.CameraCaptured -> eventChannel.send(ImagePickerEvent.FileReady(action.file))
                is ImagePickerAction.GalleryPicked -> copyToCache(action.uri)?.let { eventChannel.send(ImagePickerEvent.FileReady(it)) }
                ImagePickerAction.GalleryClick -> eventChannel.send(ImagePickerEvent.OpenGallery)
                // A fresh default state drops every recorded refusal.
                ImagePickerAction.Dismiss -> mutableState.value = ImagePickerDialogState()
            }
        }
    }

    /**
     * Returns null when the resolver gives no stream, and then no FileReady is sent. use closes
     * both streams, even if copying throws.
     */
    private suspend fun copyToCache(uri: android.net.Uri): File? = withContext(Dispatchers.IO) {
        val input = contentResolver.openInputStream(uri) ?: return@withContext null
        File.createTempFile("picked_", ".jpg", cacheDir).also { file -> input.use { stream -> file.outputStream().use(stream::copyTo) } }
    }
}

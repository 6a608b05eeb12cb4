/*
 * Shows an account screen that loads the profile from the panel once, lets the user edit the name,
 * phone number and photo, and sends all three back in one save call. Each field lives in local
 * Compose state, and both the load and the save results overwrite it. A newly picked photo is
 * shrunk and JPEG-encoded off the main thread, then held as bytes until saved. A separate remove
 * flag tells the save call to drop the stored photo. The private helpers handle the focus-bordered
 * buttons, phone input filtering and image compression.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.txnuvio.srv.TxLista
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Account profile screen: shows and edits the name, WhatsApp number and photo
 * stored in the panel.
 */
@Composable
fun IptvAccountProfileContent(viewModel: IptvAccountProfileViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The session is read only by the load-failure fallback, which uses its customer name when the
    // panel can't be reached.
    val session by viewModel.sessionStore.session.collectAsState()

    var name by remember { mutableStateOf("") }
    var whatsapp by remember { mutableStateOf("") }
    // photoUrl is the photo the server has; pendingPhoto holds local JPEG bytes not yet uploaded;
    // removePhoto asks the next save to delete the stored photo. Picking a photo clears
    // removePhoto, and removing one clears pendingPhoto, so at most one of these two requests is
    // active at a time.
    var photoUrl by remember { mutableStateOf<String?>(null) }
    var pendingPhoto by remember { mutableStateOf<ByteArray?>(null) }
    var removePhoto by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(true) }
    var saving by remember { mutableStateOf(false) }
    // The Boolean marks success, which picks green text over red; null hides the message.
    var message by remember { mutableStateOf<Pair<String, Boolean>?>(null) }

    // The Unit key runs the load once while the screen stays in composition. Cancellation is
    // rethrown so leaving the screen stops the coroutine instead of showing an error. The finally
    // block clears loading in every outcome, which enables the fields and the Save button.
    LaunchedEffect(Unit) {
        try {
            val profile = viewModel.panel.profile()
            name = profile.name
            whatsapp = profile.whatsapp
            photoUrl = profile.photoUrl
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (error: Exception) {
            name = session?.customerName.orEmpty()
            message = "Não foi possível carregar o perfil do painel." to false
        } finally {
            loading = false
        }
    }

    // GetContent returns a null uri when the user backs out, and then nothing changes. Decoding
    // and compressing run on Dispatchers.IO. Any exception becomes null through runCatching, and
    // the UI shows a read error instead.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                val bytes = withContext(Dispatchers.IO) {
                    runCatching { compressPhoto(context, uri) }.getOrNull()
                }
                if (bytes == null) {
                    message = "Não foi possível ler a imagem." to false
                } else {
                    pendingPhoto = bytes
                    // A freshly picked photo overrides an earlier remove request, so the next save
                    // uploads it.
                    removePhoto = false
                    message = null
                }
            }
        }
    }

    // Some devices have no gallery or document picker; show a message instead
    // of crashing.
    fun pickPhoto() {
        try {
            photoPicker.launch("image/*")
        } catch (error: ActivityNotFoundException) {
            message = "Este aparelho não tem galeria para escolher fotos. Troque a foto pelo app no celular." to false
        }
    }

    // Keyed on the bytes, so the bitmap is decoded again only when a new photo is picked. If
    // decoding fails, the result is null and the circle falls back to the server photo or the
    // initial.
    val localPhoto = remember(pendingPhoto) {
        pendingPhoto?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
    }

    val accent = Color(0xFF3B82F6)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Up/Down on a text field hides the keyboard and moves focus to the
    // neighbouring control instead of staying in the field.
    val downFromFields = Modifier.onPreviewKeyEvent { event ->
        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
        // Only key-down of Up or Down is handled; every other key returns false and reaches the
        // text field as usual.
        val direction = when (event.key) {
            Key.DirectionDown -> FocusDirection.Down
            Key.DirectionUp -> FocusDirection.Up
            else -> return@onPreviewKeyEvent false
        }
        keyboardController?.hide()
        // moveFocus returns whether focus actually moved, and that becomes the handler's result.
        // So at the first or last control the event is not consumed.
        focusManager.moveFocus(direction)
    }

    val fieldModifier = Modifier.widthIn(max = 520.dp).fillMaxWidth().then(downFromFields)
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = accent,
        focusedBorderColor = accent,
        unfocusedBorderColor = Color.White.copy(alpha = 0.25f),
        focusedLabelColor = accent,
        unfocusedLabelColor = Color(0xFF9AA3B2),
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Minha conta", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
        Text(
            "Esses dados aparecem no painel da sua revenda.",
            color = Color(0xFF9AA3B2),
            fontSize = 14.sp,
        )

        // Photo: click to pick a new one
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF1F2430))
                    .border(2.dp, accent.copy(alpha = 0.6f), CircleShape)
                    .clickable(onClick = { pickPhoto() }),
                contentAlignment = Alignment.Center,
            ) {
                when {
                    localPhoto != null -> Image(
                        bitmap = localPhoto,
                        contentDescription = null,
                        modifier = Modifier.size(96.dp),
                        contentScale = ContentScale.Crop,
                    )
                    // A pending remove hides the server photo right away, even though photoUrl
                    // stays set until the save succeeds.
                    !removePhoto && photoUrl != null -> AsyncImage(
                        model = photoUrl,
                        contentDescription = "Foto de perfil",
                        modifier = Modifier.size(96.dp),
                        contentScale = ContentScale.Crop,
                    )
                    else -> {
                        // For a name of "  ana", this shows "A"; for an empty or blank name it
                        // shows "?".
                        val initial = name.trim().take(1).uppercase()
                        Text(
                            initial.ifBlank { "?" },
                            color = Color.White,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The remove button appears only while some photo would be shown: a server photo
                // not marked for removal, or a pending local one.
                val hasPhoto = (photoUrl != null && !removePhoto) || pendingPhoto != null
                ProfileButton(
                    text = if (photoUrl == null && pendingPhoto == null) "Adicionar foto" else "Trocar foto",
                    color = accent,
                    onClick = { pickPhoto() },
                )
                if (hasPhoto) {
                    ProfileButton(
                        text = "Remover foto",
                        color = Color.White.copy(alpha = 0.12f),
                        onClick = { pendingPhoto = null; removePhoto = true },
                    )
                }
            }
        }

        OutlinedTextField(
            value = name,
            onValueChange = { name = it.take(120) },
            modifier = fieldModifier,
            enabled = !loading,
            label = { Text("Nome") },
            singleLine = true,
            colors = fieldColors,
        )

        OutlinedTextField(
            value = whatsapp,
            onValueChange = { whatsapp = phoneDigits(it) },
            modifier = fieldModifier,
            enabled = !loading,
            label = { Text("WhatsApp") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            colors = fieldColors,
        )

        message?.let { (text, ok) ->
            Text(
                text,
                color = if (ok) Color(0xFF22C55E) else Color(0xFFFF8A80),
                fontSize = 14.sp,
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Disabled while loading or saving, so a second save can't start before the first one
            // finishes.
            ProfileButton(
                text = if (saving) "Salvando…" else "Salvar",
                color = accent,
                enabled = !saving && !loading,
                onClick = {
                    scope.launch {
                        saving = true
                        message = null
                        try {
                            // The pending bytes and the remove flag go out together with the text
                            // fields. The returned profile then replaces all local state, so the
                            // screen shows what the server stored.
                            val profile = viewModel.panel.updateProfile(
                                name,
                                whatsapp,
                                pendingPhoto,
                                removePhoto,
                            )
                            name = profile.name
                            whatsapp = profile.whatsapp
                            photoUrl = profile.photoUrl
                            // Clearing pending state after success stops a later save from
                            // uploading the same photo or repeating the removal.
                            pendingPhoto = null
                            removePhoto = false
                            message = "Perfil salvo no painel." to true
                        } catch (cancel: CancellationException) {
                            throw cancel
                        } catch (error: Exception) {
                            // The server's exception message is shown as-is when there is one;
                            // otherwise a generic failure text.
                            message = (error.message ?: "Não foi possível salvar.") to false
                        } finally {
                            saving = false
                        }
                    }
                },
            )
            // Switching lists clears the cache and signs out of the current session.
            ProfileButton(
                text = "Trocar lista",
                color = Color(0xFFEF4444).copy(alpha = 0.85f),
                onClick = TxLista.wrap {
                    viewModel.xtream.clearCache()
                    viewModel.sessionStore.logout()
                } as () -> Unit,
            )
        }
    }
}

/**
 * Focusable rounded button that draws a white border while focused.
 */
@Composable
private fun ProfileButton(
    text: String,
    color: Color,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The focus flag drives only the white border; the unfocused border has zero width and a
    // transparent colour.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(14.dp)
    // onFocusChanged comes before clickable, so it sees the focus state of the clickable node that
    // follows it.
    Box(
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(shape)
            .background(if (enabled) color else color.copy(alpha = 0.4f))
            .border(
                width = if (focused) 3.dp else 0.dp,
                color = if (focused) Color.White else Color.Transparent,
                shape = shape,
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 11.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** Keeps only the characters a WhatsApp number can have. */
private fun phoneDigits(value: String): String =
    value.filter { it.isDigit() || it in "+()- " }.take(24)

/** Decodes the picked image, scales it to at most 512 px on the longer side and encodes it as JPEG. */
private fun compressPhoto(context: Context, uri: Uri): ByteArray {
    // The first pass reads only the image size, without allocating pixels. The stream is then
    // consumed, which is why a second stream is opened for the real decode.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    var scale = 1
    // Doubles the sample size while a further halving would still leave both sides at least 512.
    // For a 4000×3000 image: scale 1 gives 2000/1500 and scale 2 gives 1000/750, so both keep
    // going; at scale 4, 4000/8 = 500 fails, so scale stays 4. If the size read fails, the width
    // and height are not positive, so scale stays 1.
    while (bounds.outWidth / scale / 2 >= 512 && bounds.outHeight / scale / 2 >= 512) scale *= 2

    // error("decode") is thrown when the stream can't be opened or the decode returns null; the
    // picker's runCatching turns that into the read-error message.
    val sampled = context.contentResolver.openInputStream(uri)?.use { stream ->
        BitmapFactory.decodeStream(stream, null, BitmapFactory.Options().apply { inSampleSize = scale })
    } ?: error("decode")
    // Continuing the example, the 1000×750 sample gives a factor of 512/1000 = 0.512 and a 512×384
    // result. An image already at or under 512 on its longer side gives a factor of at least 1 and
    // is kept as is, never enlarged.
    val factor = 512f / maxOf(sampled.width, sampled.height)
    val scaled = if (factor < 1f) {
        Bitmap.createScaledBitmap(
            sampled,
            (sampled.width * factor).toInt(),
            (sampled.height * factor).toInt(),
            true,
        )
    } else {
        sampled
    }
    val output = ByteArrayOutputStream()
    // Quality 85 of 100 is applied to whichever bitmap was chosen, scaled or original.
    scaled.compress(Bitmap.CompressFormat.JPEG, 85, output)
    return output.toByteArray()
}

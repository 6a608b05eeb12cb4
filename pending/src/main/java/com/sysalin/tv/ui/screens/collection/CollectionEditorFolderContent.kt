/*
 * Renders the folder-editing screen of the collection editor from CollectionEditorUiState and
 * sends every edit back through CollectionEditorViewModel; the folder is never changed here
 * directly. A chain of flags in the state chooses between full-screen pickers (catalog, TMDB,
 * Trakt, emoji, genre) and the main form. The first flag that is set wins and the function returns
 * early, so only one view is composed at a time. The main form is a LazyColumn with the title,
 * cover and hero media fields, tile shape, a hide-title toggle and one row per source, followed by
 * buttons that set the picker flags again. Focus is steered explicitly: to the title field on
 * entry, to the selected tile shape when focus re-enters that row, and to a pending source row
 * after a row reports an index.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Switch
import androidx.tv.material3.SwitchDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.ui.theme.SysalinTheme

// ── Folder editor ──

@Composable
fun FolderEditorContent(
    viewModel: CollectionEditorViewModel,
    uiState: CollectionEditorUiState,
) {
    // With no folder under edit nothing is drawn and no BackHandler is registered here, so back
    // presses go to whatever else handles them.
    val folder = uiState.editingFolder ?: return

    // Each picker branch registers its own BackHandler and returns before the editor's BackHandler
    // further down is composed, so back only closes the open picker instead of cancelling the
    // whole folder edit. The order of these checks sets the priority: if showCatalogPicker and
    // showTmdbSourcePicker were both true, the catalog picker would win.
    if (uiState.showCatalogPicker) {
        BackHandler { viewModel.hideCatalogPicker() }
        // Toggling goes straight to toggleCatalogSource and nothing here closes the picker after a
        // toggle, so several catalogs can be toggled before the picker is dismissed.
        CatalogPickerContent(
            availableCatalogs = uiState.availableCatalogs,
            currentSources = folder.sources,
            onToggleCatalog = viewModel::toggleCatalogSource,
            onDismiss = viewModel::hideCatalogPicker,
        )
        return
    }

    if (uiState.showTmdbSourcePicker) {
        BackHandler { viewModel.hideTmdbSourcePicker() }
        // A non-null editingTmdbSourceIndex puts the picker into editing mode, so the same picker
        // serves both adding and editing. The view model's presets and its single, multiple,
        // from-input and discover add paths are all handed through.
        TmdbSourcePickerContent(
            state = uiState,
            presets = viewModel.tmdbPresets(),
            isEditing = uiState.editingTmdbSourceIndex != null,
            onSetTmdbBuilderMode = viewModel::setTmdbBuilderMode,
            onSetTmdbInput = viewModel::setTmdbInput,
            onSetTmdbTitleInput = viewModel::setTmdbTitleInput,
            onSetTmdbMediaType = viewModel::setTmdbMediaType,
            onSetTmdbMediaBoth = viewModel::setTmdbMediaBoth,
            onSetTmdbSortBy = viewModel::setTmdbSortBy,
            onSetTmdbFilters = viewModel::setTmdbFilters,
            onSearchTmdbCompanies = viewModel::searchTmdbCompanies,
            onSearchTmdbCollections = viewModel::searchTmdbCollections,
            onAddTmdbSource = viewModel::addTmdbSource,
            onAddTmdbSources = viewModel::addTmdbSources,
            onAddTmdbSourceFromInput = viewModel::addTmdbSourceFromInput,
            onAddDiscoverSource = viewModel::addDiscoverSource,
            onDismiss = viewModel::hideTmdbSourcePicker,
        )
        return
    }

    if (uiState.showTraktSourcePicker) {
        BackHandler { viewModel.hideTraktSourcePicker() }
        // As with TMDB, a non-null editingTraktSourceIndex switches to editing mode. Trakt has two
        // add paths, one from typed input and one from a search result.
        TraktSourcePickerContent(
            state = uiState,
            isEditing = uiState.editingTraktSourceIndex != null,
            onSetTraktInput = viewModel::setTraktInput,
            onSetTraktTitleInput = viewModel::setTraktTitleInput,
            onSetTraktMediaType = viewModel::setTraktMediaType,
            onSetTraktMediaBoth = viewModel::setTraktMediaBoth,
            onSetTraktSortBy = viewModel::setTraktSortBy,
            onSetTraktSortHow = viewModel::setTraktSortHow,
            onSearchTraktLists = viewModel::searchTraktLists,
            onAddTraktSourceFromInput = viewModel::addTraktSourceFromInput,
            onAddTraktSourceFromResult = viewModel::addTraktSourceFromResult,
            onDismiss = viewModel::hideTraktSourcePicker,
        )
        return
    }

    // Checked after the three source pickers, so the emoji picker only shows when none of them is
    // open.
    if (uiState.showEmojiPicker) {
        BackHandler { viewModel.hideEmojiPicker() }
        // Selecting an emoji first stores it and then hides the picker, so the editor reappears
        // already showing the new cover. Dismissing leaves the current emoji unchanged.
        EmojiPickerContent(
            currentEmoji = folder.coverEmoji,
            onEmojiSelected = { emoji ->
                viewModel.updateFolderCoverEmoji(emoji)
                viewModel.hideEmojiPicker()
            },
            onDismiss = viewModel::hideEmojiPicker,
        )
        return
    }

    // The genre picker needs four things to hold: a recorded source index, a source at that index,
    // that source being an addon catalog source, and a matching catalog with at least one genre
    // option. If any of them fails, for example index 2 points at a TMDB source so the safe cast
    // yields null, the flag is ignored and the main editor is shown with genrePickerSourceIndex
    // still set.
    val genrePicker = uiState.genrePickerSourceIndex
    val pickerSource = genrePicker?.let { folder.sources.getOrNull(it) as? AddonCatalogCollectionSource }
    // The first entry in availableCatalogs with the same addon id and catalog id, and whose type
    // passes catalogTypesMatch, is used.
    val pickerCatalog = pickerSource?.let { source ->
        uiState.availableCatalogs.find {
            it.addonId == source.addonId &&
                catalogTypesMatch(it.type, source.type) &&
                it.catalogId == source.catalogId
        }
    }
    if (genrePicker != null && pickerSource != null && pickerCatalog != null && pickerCatalog.genreOptions.isNotEmpty()) {
        BackHandler { viewModel.hideGenrePicker() }
        // The all-genres choice is offered only when the catalog does not require a genre.
        // onSelect writes the genre for the recorded index and then closes the picker.
        GenrePickerContent(
            catalogName = pickerCatalog.catalogName,
            currentGenre = pickerSource.genre,
            genreOptions = pickerCatalog.genreOptions,
            showAllGenresOption = !pickerCatalog.genreRequired,
            onSelect = { genre ->
                viewModel.updateCatalogSourceGenre(genrePicker, genre)
                viewModel.hideGenrePicker()
            },
            onDismiss = viewModel::hideGenrePicker,
        )
        return
    }

    // Registered only when no picker is open, so back on the main form cancels the edit. Because
    // everything below leaves composition whenever a picker is shown, its remembered values (the
    // source focus requesters and the pending index) are recreated each time a picker closes.
    BackHandler { viewModel.cancelFolderEdit() }
    // Initial focus on the title field
    val initialFocus = remember { FocusRequester() }
    // Keyed on Unit, so it runs once per entry into composition. That includes every return from a
    // picker, since the early returns above remove this part of the tree, so the title field is
    // focused again.
    LaunchedEffect(Unit) { initialFocus.requestFocus() }
    val spacing = SysalinTheme.spacing

    // The Column has no bottom padding. Bottom space comes from the LazyColumn's contentPadding,
    // which is applied inside the scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = spacing.xxxl, top = spacing.xxxl, end = spacing.xxxl),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.collections_editor_edit_folder),
                style = MaterialTheme.typography.headlineMedium,
                color = SysalinTheme.colors.textPrimary,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                SysalinButton(onClick = { viewModel.cancelFolderEdit() }) { Text("Cancel") }
                // Save stays disabled while the folder has no sources, so an empty folder can only
                // be cancelled. Both buttons only call the view model.
                SysalinButton(onClick = { viewModel.saveFolderEdit() }, enabled = folder.sources.isNotEmpty()) { Text("Save") }
            }
        }
        Spacer(modifier = Modifier.height(spacing.xl))

        // Maps each source's collectionSourceKey to a FocusRequester. Rows add their own entry
        // with getOrPut when they are composed, so a requester stays tied to its source when the
        // list is reordered. This is a plain map, not state: filling it never triggers
        // recomposition, and entries for removed sources stay in it.
        val sourcesRequesterByFolder = remember { mutableMapOf<Any, FocusRequester>() }
        // -1 means no focus request is pending. SourceRow sets a real index through
        // onRequestFocusAt.
        var pendingFocusSourceIndex by remember { mutableStateOf(-1) }

        // Focuses the source row whose index is pending
        LaunchedEffect(pendingFocusSourceIndex, folder.sources.size) {
            // The effect is also keyed on the number of sources, so it runs again when a row is
            // added or removed while an index is pending. For example, if a row asks for index 2
            // and the list shrinks from 4 to 3, the rerun focuses whichever source now sits at
            // position 2.
            val index = pendingFocusSourceIndex
            // getOrNull covers both the idle -1 and an index past the end. In that case the effect
            // exits without clearing the index, so the request stays pending until the size
            // changes again.
            val source = folder.sources.getOrNull(index) ?: return@LaunchedEffect
            // If the target row has not been composed yet, for instance because it is off-screen
            // in the LazyColumn, no requester exists and the call is skipped. The index is still
            // cleared below, so the request is dropped rather than retried.
            sourcesRequesterByFolder[collectionSourceKey(source)]?.requestFocus()
            pendingFocusSourceIndex = -1
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = spacing.xs, end = spacing.xs,
                bottom = spacing.xxxl,
            ),
            verticalArrangement = Arrangement.spacedBy(spacing.md),
        ) {
            // Folder title
            item {
                Text(
                    text = stringResource(R.string.collections_editor_folder_title),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                // The field shows the folder's title from state and carries initialFocus. Each
                // change goes to updateFolderTitle, so what is displayed is whatever the view
                // model stores.
                SysalinTextField(
                    value = folder.title,
                    onValueChange = viewModel::updateFolderTitle,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.collections_editor_placeholder_folder),
                    focusRequester = initialFocus,
                )
            }

            // Cover
            item {
                // A blank or whitespace-only emoji counts as no emoji.
                val hasEmoji = !folder.coverEmoji.isNullOrBlank()
                // Image mode takes precedence over emoji: any non-null coverImageUrl, even an
                // empty string, selects "image". So coverImageUrl = "" together with a stored
                // emoji gives "image", with an empty URL field and no preview.
                val coverMode = when {
                    folder.coverImageUrl != null -> "image"
                    hasEmoji -> "emoji"
                    else -> "none"
                }
                Text(
                    text = stringResource(R.string.collections_editor_cover),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.md),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The three cover buttons share one look. The button matching coverMode gets a
                    // secondary fill at 30% alpha and a solid secondary border, the others get the
                    // card background and no border, and focus overrides both with the theme focus
                    // ring. "None" asks the view model to clear the cover.
                    Button(
                        onClick = { viewModel.clearFolderCover() },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.md)),
                        colors = ButtonDefaults.colors(
                            containerColor = if (coverMode == "none") SysalinTheme.colors.secondary.copy(alpha = 0.3f) else SysalinTheme.colors.backgroundCard,
                            contentColor = if (coverMode == "none") SysalinTheme.colors.secondary else SysalinTheme.colors.textSecondary,
                            focusedContainerColor = SysalinTheme.colors.focusBackground,
                            focusedContentColor = SysalinTheme.colors.primary,
                        ),
                        border = ButtonDefaults.border(
                            border = if (coverMode == "none") {
                                Border(
                                    border = BorderStroke(spacing.xxs, SysalinTheme.colors.secondary),
                                    shape = RoundedCornerShape(SysalinTheme.radii.md),
                                )
                            } else {
                                Border.None
                            },
                            focusedBorder = Border(
                                border = SysalinTheme.focusRing.border(spacing.xxs),
                                shape = RoundedCornerShape(SysalinTheme.radii.md),
                            ),
                        ),
                    ) { Text("None") }
                    // This button only opens the emoji picker. The chosen emoji is stored by the
                    // picker branch above.
                    Button(
                        onClick = { viewModel.showEmojiPicker() },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.md)),
                        colors = ButtonDefaults.colors(
                            containerColor = if (coverMode == "emoji") SysalinTheme.colors.secondary.copy(alpha = 0.3f) else SysalinTheme.colors.backgroundCard,
                            contentColor = if (coverMode == "emoji") SysalinTheme.colors.secondary else SysalinTheme.colors.textSecondary,
                            focusedContainerColor = SysalinTheme.colors.focusBackground,
                            focusedContentColor = SysalinTheme.colors.primary,
                        ),
                        border = ButtonDefaults.border(
                            border = if (coverMode == "emoji") {
                                Border(
                                    border = BorderStroke(spacing.xxs, SysalinTheme.colors.secondary),
                                    shape = RoundedCornerShape(SysalinTheme.radii.md),
                                )
                            } else {
                                Border.None
                            },
                            focusedBorder = Border(
                                border = SysalinTheme.focusRing.border(spacing.xxs),
                                shape = RoundedCornerShape(SysalinTheme.radii.md),
                            ),
                        ),
                    ) {
                        // When an emoji is stored it appears before the label, separated by two
                        // spaces.
                        Text(if (hasEmoji) "${folder.coverEmoji}  ${stringResource(R.string.collections_editor_cover_emoji)}" else stringResource(R.string.collections_editor_cover_emoji))
                    }
                    // The URL field below appears only once coverImageUrl is non-null in the
                    // state, because that is the sole condition for coverMode being "image".
                    Button(
                        onClick = { viewModel.switchToImageMode() },
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.md)),
                        colors = ButtonDefaults.colors(
                            containerColor = if (coverMode == "image") SysalinTheme.colors.secondary.copy(alpha = 0.3f) else SysalinTheme.colors.backgroundCard,
                            contentColor = if (coverMode == "image") SysalinTheme.colors.secondary else SysalinTheme.colors.textSecondary,
                            focusedContainerColor = SysalinTheme.colors.focusBackground,
                            focusedContentColor = SysalinTheme.colors.primary,
                        ),
                        border = ButtonDefaults.border(
                            border = if (coverMode == "image") {
                                Border(
                                    border = BorderStroke(spacing.xxs, SysalinTheme.colors.secondary),
                                    shape = RoundedCornerShape(SysalinTheme.radii.md),
                                )
                            } else {
                                Border.None
                            },
                            focusedBorder = Border(
                                border = SysalinTheme.focusRing.border(spacing.xxs),
                                shape = RoundedCornerShape(SysalinTheme.radii.md),
                            ),
                        ),
                    ) { Text("Image") }
                }
                // Shown only in image mode. A null URL is displayed as an empty field.
                if (coverMode == "image") {
                    Spacer(modifier = Modifier.height(spacing.sm))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(spacing.md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SysalinTextField(
                            value = folder.coverImageUrl ?: "",
                            onValueChange = viewModel::updateFolderCoverImage,
                            modifier = Modifier.weight(1f),
                            placeholder = stringResource(R.string.collections_editor_url_short_placeholder),
                        )
                        // The preview is drawn only for a non-blank URL. Its card has a no-op
                        // onClick and focusedScale 1f, so it can take focus without growing or
                        // doing anything. FillBounds stretches the image to the square box without
                        // keeping its aspect ratio.
                        if (!folder.coverImageUrl.isNullOrBlank()) {
                            Card(
                                onClick = {},
                                modifier = Modifier.width(spacing.huge).height(spacing.huge),
                                shape = CardDefaults.shape(RoundedCornerShape(SysalinTheme.radii.md)),
                                colors = CardDefaults.colors(containerColor = SysalinTheme.colors.backgroundCard),
                                scale = CardDefaults.scale(focusedScale = 1f),
                            ) {
                                AsyncImage(
                                    model = folder.coverImageUrl,
                                    contentDescription = stringResource(R.string.cd_preview),
                                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(SysalinTheme.radii.md)),
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(spacing.md))
                Text(
                    text = stringResource(R.string.collections_editor_focus_gif),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                // A null focus GIF URL is displayed as empty text, and changes go to
                // updateFolderFocusGifUrl.
                SysalinTextField(
                    value = folder.focusGifUrl ?: "",
                    onValueChange = viewModel::updateFolderFocusGifUrl,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.collections_editor_placeholder_gif),
                )
                Spacer(modifier = Modifier.height(spacing.md))
                // The whole card is the toggle: clicking it sends the negated focusGifEnabled. The
                // Switch inside has onCheckedChange = null, so it only displays the value and
                // takes no input of its own.
                Card(
                    onClick = { viewModel.updateFolderFocusGifEnabled(!folder.focusGifEnabled) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = CardDefaults.shape(RoundedCornerShape(SysalinTheme.radii.md)),
                    colors = CardDefaults.colors(
                        containerColor = SysalinTheme.colors.backgroundCard,
                        focusedContainerColor = SysalinTheme.colors.focusBackground,
                    ),
                    scale = CardDefaults.scale(focusedScale = 1f),
                    border = CardDefaults.border(
                        focusedBorder = Border(
                            border = SysalinTheme.focusRing.border(spacing.xxs),
                            shape = RoundedCornerShape(SysalinTheme.radii.md),
                        ),
                    ),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.lg, vertical = 14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(stringResource(R.string.collections_editor_play_gif), color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
                        Switch(checked = folder.focusGifEnabled, onCheckedChange = null)
                    }
                }
                Spacer(modifier = Modifier.height(spacing.md))
                Text(
                    text = stringResource(R.string.collections_editor_hero_backdrop),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null hero backdrop URL shows as an empty field, and changes go to
                    // updateFolderHeroBackdropUrl.
                    SysalinTextField(
                        value = folder.heroBackdropUrl ?: "",
                        onValueChange = viewModel::updateFolderHeroBackdropUrl,
                        modifier = Modifier.weight(1f),
                        placeholder = stringResource(R.string.collections_editor_placeholder_hero_backdrop),
                    )
                    // Same preview rule as the cover image: non-blank URL only, a square box, and
                    // the image stretched to fill it.
                    if (!folder.heroBackdropUrl.isNullOrBlank()) {
                        Card(
                            onClick = {},
                            modifier = Modifier.width(spacing.huge).height(spacing.huge),
                            shape = CardDefaults.shape(RoundedCornerShape(SysalinTheme.radii.md)),
                            colors = CardDefaults.colors(containerColor = SysalinTheme.colors.backgroundCard),
                            scale = CardDefaults.scale(focusedScale = 1f),
                        ) {
                            AsyncImage(
                                model = folder.heroBackdropUrl,
                                contentDescription = stringResource(R.string.cd_preview),
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(SysalinTheme.radii.md)),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(spacing.md))
                Text(
                    text = stringResource(R.string.collections_editor_hero_video),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                // The hero video URL gets no preview, only the text field. A null value shows as
                // empty.
                SysalinTextField(
                    value = folder.heroVideoUrl ?: "",
                    onValueChange = viewModel::updateFolderHeroVideoUrl,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.collections_editor_placeholder_hero_video),
                )
                Spacer(modifier = Modifier.height(spacing.md))
                Text(
                    text = stringResource(R.string.collections_editor_title_logo),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SysalinTextField(
                        value = folder.titleLogoUrl ?: "",
                        onValueChange = viewModel::updateFolderTitleLogoUrl,
                        modifier = Modifier.weight(1f),
                        placeholder = stringResource(R.string.collections_editor_placeholder_title_logo),
                    )
                    if (!folder.titleLogoUrl.isNullOrBlank()) {
                        // The logo preview is a fixed 100dp wide and uses Fit, so a wide logo
                        // keeps its proportions inside the box instead of being stretched like the
                        // other previews.
                        Card(
                            onClick = {},
                            modifier = Modifier.width(100.dp).height(spacing.huge),
                            shape = CardDefaults.shape(RoundedCornerShape(SysalinTheme.radii.md)),
                            colors = CardDefaults.colors(containerColor = SysalinTheme.colors.backgroundCard),
                            scale = CardDefaults.scale(focusedScale = 1f),
                        ) {
                            AsyncImage(
                                model = folder.titleLogoUrl,
                                contentDescription = stringResource(R.string.cd_preview),
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(SysalinTheme.radii.md)),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }
                }
            }

            // Tile shape
            item {
                Text(
                    text = stringResource(R.string.collections_editor_tile_shape),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                // One FocusRequester per PosterShape entry, created once for this list item and
                // looked up by shape. The map is built from every entry, so the !! lookup on each
                // button cannot fail.
                val shapeFocusRequesters = remember { PosterShape.entries.associateWith { FocusRequester() } }
                // When focus re-enters this row, focusRestorer sends it to the button of the
                // currently selected shape. FocusRequester.Default is only the fallback for a
                // shape missing from the map.
                Row(
                    modifier = Modifier.focusRestorer {
                        shapeFocusRequesters[folder.tileShape] ?: FocusRequester.Default
                    },
                    horizontalArrangement = Arrangement.spacedBy(spacing.md),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The when below has no else branch, so adding a PosterShape constant will not
                    // compile until it gets a label here.
                    PosterShape.entries.forEach { shape ->
                        val label = when (shape) {
                            PosterShape.POSTER -> stringResource(R.string.collections_editor_shape_poster)
                            PosterShape.LANDSCAPE -> stringResource(R.string.collections_editor_shape_wide)
                            PosterShape.SQUARE -> stringResource(R.string.collections_editor_shape_square)
                        }
                        // The selected styling matches the cover buttons. A click sends this shape
                        // to updateFolderTileShape.
                        val selected = folder.tileShape == shape
                        Button(
                            onClick = { viewModel.updateFolderTileShape(shape) },
                            modifier = Modifier.focusRequester(shapeFocusRequesters[shape]!!),
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.md)),
                            colors = ButtonDefaults.colors(
                                containerColor = if (selected) SysalinTheme.colors.secondary.copy(alpha = 0.3f) else SysalinTheme.colors.backgroundCard,
                                contentColor = if (selected) SysalinTheme.colors.secondary else SysalinTheme.colors.textSecondary,
                                focusedContainerColor = SysalinTheme.colors.focusBackground,
                                focusedContentColor = SysalinTheme.colors.primary,
                            ),
                            border = ButtonDefaults.border(
                                border = if (selected) {
                                    Border(
                                        border = BorderStroke(spacing.xxs, SysalinTheme.colors.secondary),
                                        shape = RoundedCornerShape(SysalinTheme.radii.md),
                                    )
                                } else {
                                    Border.None
                                },
                                focusedBorder = Border(
                                    border = SysalinTheme.focusRing.border(spacing.xxs),
                                    shape = RoundedCornerShape(SysalinTheme.radii.md),
                                ),
                            ),
                        ) {
                            Text(label)
                        }
                    }
                }
            }

            // Hide title
            item {
                // This card works like the GIF card and sends the negated hideTitle on click.
                // Unlike the other cards, it grows slightly (scale 1.02) when focused.
                Card(
                    onClick = { viewModel.updateFolderHideTitle(!folder.hideTitle) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = CardDefaults.shape(RoundedCornerShape(SysalinTheme.radii.md)),
                    colors = CardDefaults.colors(
                        containerColor = SysalinTheme.colors.backgroundCard,
                        focusedContainerColor = SysalinTheme.colors.focusBackground,
                    ),
                    scale = CardDefaults.scale(focusedScale = 1.02f),
                    border = CardDefaults.border(
                        focusedBorder = Border(
                            border = SysalinTheme.focusRing.border(spacing.xxs),
                            shape = RoundedCornerShape(SysalinTheme.radii.md),
                        ),
                    ),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(stringResource(R.string.collections_editor_hide_title), color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
                            Spacer(modifier = Modifier.height(spacing.xs))
                            Text(stringResource(R.string.collections_editor_hide_title_desc), color = SysalinTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                        Spacer(modifier = Modifier.width(spacing.md))
                        // The Switch only displays the value and uses theme colors: a secondary
                        // thumb with a 30% secondary track when checked, and a muted thumb on the
                        // card background when unchecked.
                        Switch(
                            checked = folder.hideTitle,
                            onCheckedChange = null,
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = SysalinTheme.colors.secondary,
                                checkedTrackColor = SysalinTheme.colors.secondary.copy(alpha = 0.3f),
                                uncheckedThumbColor = SysalinTheme.colors.textSecondary,
                                uncheckedTrackColor = SysalinTheme.colors.backgroundCard,
                            ),
                        )
                    }
                }
            }


            // Catalogs header
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.collections_editor_catalogs), color = SysalinTheme.colors.textSecondary, style = MaterialTheme.typography.labelLarge)
                    // The count uses the raw number of sources followed by a lowercased resource
                    // string, so the wording is the same for one source as for many.
                    Text("${folder.sources.size} ${stringResource(R.string.collections_editor_sources).lowercase()}", color = SysalinTheme.colors.textTertiary, style = MaterialTheme.typography.bodySmall)
                }
            }


            // Source rows
            itemsIndexed(
                folder.sources,
                key = { _, source -> collectionSourceKey(source) },
            ) { idx, source ->
                val sourceFocusRequester = sourcesRequesterByFolder.getOrPut(collectionSourceKey(source)) { FocusRequester() }
                // Rows are keyed by collectionSourceKey, and LazyColumn requires these keys to be
                // unique. The same key fetches or creates the row's entry in
                // sourcesRequesterByFolder, so the requester the focus effect looks up is the one
                // this row attached. onRequestFocusAt only records the index; the focus itself is
                // applied later by the effect.
                SourceRow(
                    source = source,
                    index = idx,
                    folder = folder,
                    uiState = uiState,
                    viewModel = viewModel,
                    focusRequester = sourceFocusRequester,
                    onRequestFocusAt = { pendingFocusSourceIndex = it },
                )
            }

            // Action buttons
            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.md),
                    verticalAlignment = Alignment.Top,
                ) {
                    // These buttons only set picker flags in the view model. On the next
                    // composition the matching early return above replaces this editor with the
                    // picker, and closing it brings the editor back with fresh focus state.
                    SysalinButton(onClick = viewModel::showCatalogPicker) { Text("Catalogs") }
                    SysalinButton(onClick = viewModel::showTmdbSourcePicker) { Text("TMDB") }
                    SysalinButton(onClick = viewModel::showTraktSourcePicker) { Text("Trakt") }
                }
            }
        }
    }
}

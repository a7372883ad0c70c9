/*
 * Builds the TV home screen from the home view model's UI state. While the state is loading it
 * shows a loading screen; otherwise it shows a vertical lazy list where each numbered section
 * appears only when its part of the state has data. The row builders receive the collected State
 * object, the view model or the click callbacks, so navigation stays with the caller of
 * HomeScreen. The internal composables below draw the smaller pieces: a live viewer count, a
 * trending card, a continue-watching card with a progress bar, an account status bar coloured by
 * status and remaining days, and a dismissable admin message banner.
 */
package com.selrario.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.BrandGradient
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.ErrorRedSoft
import com.selrario.core.designsystem.theme.SuccessGreen
import com.selrario.core.designsystem.theme.SuccessGreenSoft
import com.selrario.core.designsystem.theme.SurfaceGlassBorder
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.WarningYellow
import com.selrario.core.designsystem.theme.WarningYellowSoft
import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AccountStatus
import com.selrario.core.model.AppMessage
import com.selrario.core.model.Channel
import com.selrario.core.model.MessageType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.feature.home.components.ContentCard

/**
 * Entry point for the home screen. Clicks on channels, movies and series go to the caller's
 * callbacks, and the view model comes from Hilt unless a caller passes one in.
 */
@Composable
fun HomeScreen(
    onChannelClick: (Channel) -> Unit,
    onMovieClick: (Movie) -> Unit,
    onSeriesClick: (Series) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Collection pauses while the screen is below STARTED, so state changes made in the background
    // arrive when it resumes.
    // The pieces below keep the State itself, so each reads the latest value when it recomposes.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // This delegated read of the same State drives only the branching in this function; the row
    // builders read the State object themselves.
    val uiState by state

    GradientBackground {
        // While loading, no part of the list is composed, so every row is built again once loading
        // ends.
        if (uiState.isLoading) {
            LoadingScreen(message = "Cargando contenido...")
        } else {
            // Rows appear in the numbered order below, with category rows last, one for each entry
            // of moviesByCategory. Only the account status and the message rows have explicit
            // keys. The other rows are keyed by position, so showing or hiding a conditional row
            // shifts the position of every unkeyed row after it.
            TvLazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // ── 1. Featured Banner ──
                uiState.featuredContent?.let { featured ->
                    item { HeroBannerItem(featured)(this) }
                }

                // ── 2. Account Status ──
                uiState.accountInfo?.let { info ->
                    item(key = "account_status") { AccountStatusItem(info, state)(this) }
                }

                // ── 3. Admin Messages ──
                uiState.messages.forEach { message ->
                    item(key = "msg_${message.id}") { MessageBannerItem(message, viewModel)(this) }
                }

                // ── 4. Active Viewers Indicator ──
                if (uiState.activeViewers > 0) {
                    // The row is shown only for a count above zero; zero or a negative count hides
                    // it.
                    item { ActiveViewersItem(state)(this) }
                }

                // ── 5. Continue Watching ──
                if (uiState.continueWatching.isNotEmpty()) {
                    // This row gets all three callbacks because its entries can be movies, series
                    // or channels.
                    item { ContinueWatchingSection(state, onMovieClick, onSeriesClick, onChannelClick)(this) }
                }

                // ── 6. Trending Now ──
                if (uiState.trendingNow.isNotEmpty()) {
                    item { TrendingNowSection(state)(this) }
                }

                // ── 7. Trending Channels ──
                if (uiState.trendingChannels.isNotEmpty()) {
                    item { PopularChannelsSection(state)(this) }
                }

                // ── 8. Live Channels ──
                if (uiState.liveChannels.isNotEmpty()) {
                    // The channel rows, recent movies and recent series each receive only the
                    // callbacks their content needs.
                    item { LiveChannelsSection(state, onChannelClick)(this) }
                }

                // ── 9. Recent Movies ──
                if (uiState.recentMovies.isNotEmpty()) {
                    item { RecentMoviesSection(state, onMovieClick)(this) }
                }

                // ── 10. Recent Series ──
                if (uiState.recentSeries.isNotEmpty()) {
                    item { SeriesCarouselItem(state, onSeriesClick)(this) }
                }

                // ── 11. Category Rows ──
                uiState.moviesByCategory.forEach { (category, movies) ->
                    item { MovieCarouselItem(category, movies, onMovieClick)(this) }
                }
            }
        }
    }
}

// ── Active Viewers Indicator ──

@Composable
internal fun ActiveViewersBanner(count: Int) {
    // Full-width row with the same 48dp side margin used by the status and message bars, so their
    // left edges line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An 8dp box clipped with a 4dp corner radius comes out as a green circle, which works as
        // a live dot.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(SuccessGreen),
        )
        // For example, a count of 12 reads "12 personas viendo ahora".
        Text(
            text = "$count personas viendo ahora",
            style = SelraRioTypography.labelMedium.copy(color = TextSecondary),
        )
    }
}

// ── Trending Card ──

@Composable
internal fun TrendingCard(
    name: String,
    type: String,
    viewers: Int,
    onClick: () -> Unit,
) {
    // Maps the raw content type to a Spanish label. "stream" and "channel" share the same label,
    // and any other type reads "En vivo".
    val typeLabel = when (type) {
        "episode" -> "Serie"
        "stream" -> "Canal"
        "movie" -> "Película"
        "radio" -> "Radio"
        "channel" -> "Canal"
        else -> "En vivo"
    }
    // For example, type "movie" with 42 viewers gives the badge "Película · 42 viendo". The live
    // badge is shown only for the stream, channel and radio types.
    ContentCard(
        title = name,
        imageUrl = "",
        badge = "$typeLabel · $viewers viendo",
        showLiveBadge = type in listOf("stream", "channel", "radio"),
        cardWidth = 200.dp,
        cardHeight = 130.dp,
        onClick = onClick,
    )
}

// ── Continue Watching Card ──

@Composable
internal fun ContinueWatchingCard(
    item: ContinueWatchingItem,
    onClick: () -> Unit,
) {
    // Stacks the card, a 4dp gap and a progress track that is 200dp wide, the same width as the
    // card.
    Column {
        ContentCard(
            title = item.name,
            imageUrl = item.imageUrl,
            cardWidth = 200.dp,
            cardHeight = 120.dp,
            onClick = onClick,
        )
        // Without this gap the progress bar would sit against the bottom of the card.
        Spacer(Modifier.height(4.dp))
        // Progress bar
        Box(
            modifier = Modifier
                .width(200.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(SurfaceGlassBorder),
        ) {
            // Treats progress as a percentage from 0 to 100. For example, a progress of 45 becomes
            // a width fraction of 0.45, which fills 90dp of the 200dp track.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(item.progress / 100f)
                    .clip(RoundedCornerShape(2.dp))
                    .background(BrandGradient),
            )
        }
    }
}

// ── Account Status Bar ──

@Composable
internal fun AccountStatusBar(
    accountInfo: AccountInfo,
    daysRemaining: Int?,
) {
    // Status checks come first, so an expired, disabled or banned account ignores the day count.
    // After that, the thresholds are tested from lowest to highest. For example, 2 days gives red,
    // 5 days gives yellow and 12 days gives green, each with the text "N días restantes". With no
    // day count, the text falls back to "Cuenta activa". In every branch the bar colour and the
    // text colour are the same.
    val (barColor, statusColor, statusText) = when {
        accountInfo.status == AccountStatus.EXPIRED -> Triple(ErrorRed, ErrorRed, "Cuenta expirada")
        accountInfo.status == AccountStatus.DISABLED -> Triple(ErrorRed, ErrorRed, "Cuenta deshabilitada")
        accountInfo.status == AccountStatus.BANNED -> Triple(ErrorRed, ErrorRed, "Cuenta bloqueada")
        daysRemaining != null && daysRemaining <= 3 -> Triple(ErrorRed, ErrorRed, "$daysRemaining días restantes")
        daysRemaining != null && daysRemaining <= 7 -> Triple(WarningYellow, WarningYellow, "$daysRemaining días restantes")
        daysRemaining != null -> Triple(SuccessGreen, SuccessGreen, "$daysRemaining días restantes")
        else -> Triple(SuccessGreen, SuccessGreen, "Cuenta activa")
    }

    // Any status other than ACTIVE gives the soft red background, whatever the day count.
    // Otherwise the same 3-day and 7-day thresholds as above pick the tint.
    val bgColor = when {
        accountInfo.status != AccountStatus.ACTIVE -> ErrorRedSoft
        daysRemaining != null && daysRemaining <= 3 -> ErrorRedSoft
        daysRemaining != null && daysRemaining <= 7 -> WarningYellowSoft
        else -> SuccessGreenSoft
    }

    // The first padding, applied before clip and background, is an outer margin. The second
    // padding is inner spacing inside the tinted, rounded area. Swapping the two would move the
    // tint out to the screen edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bgColor)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Status icon
        val icon = when {
            // Because 7 days is tested after the status, the bell icon also covers the 3-day red
            // range.
            accountInfo.status != AccountStatus.ACTIVE -> Icons.Default.Warning
            daysRemaining != null && daysRemaining <= 7 -> Icons.Default.Notifications
            else -> Icons.Default.Info
        }
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = statusColor,
        )
        Spacer(Modifier.width(10.dp))

        // This weighted column takes the free width, which pushes the days bar to the right end of
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = statusText,
                style = SelraRioTypography.labelLarge.copy(color = statusColor, fontWeight = FontWeight.Bold),
            )
            // Uses the same condition as the soft red background, so the renewal line appears only
            // when the bar is red.
            if (accountInfo.status != AccountStatus.ACTIVE || (daysRemaining != null && daysRemaining <= 3)) {
                Text(
                    text = "Renueva por WhatsApp: +1 (555) 010-0199",
                    style = SelraRioTypography.bodySmall.copy(color = statusColor.copy(alpha = 0.8f)),
                )
            }
        }

        // Days remaining progress
        if (daysRemaining != null && accountInfo.status == AccountStatus.ACTIVE) {
            // The days bar is drawn only for an active account with a known day count, on a fixed
            // 30-day scale.
            val maxDays = 30f
            // Clamping keeps the fraction between 0 and 1. For example, 45 days fills the whole
            // bar, 6 days gives 0.2 (20dp of the 100dp track), and a negative count gives an empty
            // bar.
            val progress = (daysRemaining.coerceIn(0, 30)) / maxDays
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(SurfaceGlassBorder),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .clip(RoundedCornerShape(2.dp))
                        .background(barColor),
                )
            }
        }
    }
}

// ── Admin Message Banner ──

@Composable
internal fun MessageBanner(
    message: AppMessage,
    onDismiss: () -> Unit,
) {
    // This when is used as a value and has no else branch, so every MessageType must be handled; a
    // new type would need its own colours and icon here before the code compiles.
    val (bgColor, accentColor, icon) = when (message.type) {
        MessageType.BILLING -> Triple(WarningYellowSoft, WarningYellow, Icons.Default.Notifications)
        MessageType.PROMOTION -> Triple(SuccessGreenSoft, SuccessGreen, Icons.Default.Star)
        MessageType.ALERT -> Triple(ErrorRedSoft, ErrorRed, Icons.Default.Warning)
        MessageType.ANNOUNCEMENT -> Triple(BrandPurple.copy(alpha = 0.15f), BrandPurpleLight, Icons.Default.Info)
    }

    // Uses the same margin-then-tint padding order as the account status bar, with a larger corner
    // radius and more vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Icon
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = accentColor,
        )

        Spacer(Modifier.width(12.dp))

        // Content
        Column(modifier = Modifier.weight(1f)) {
            // The title is always shown, even when the body is blank.
            Text(
                text = message.title,
                style = SelraRioTypography.labelLarge.copy(
                    color = TextPrimary,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // A blank body skips both the spacer and the text, so a title-only banner has no extra
            // gap. A longer body is cut to two lines.
            if (message.body.isNotBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = message.body,
                    style = SelraRioTypography.bodySmall.copy(color = TextSecondary),
                    maxLines = 2,
                )
            }
        }

        // Dismiss button
        Button(
            onClick = onDismiss,
            modifier = Modifier.size(36.dp),
            shape = ButtonDefaults.shape(shape = RoundedCornerShape(18.dp)),
            colors = ButtonDefaults.colors(
                containerColor = Color.Transparent,
                focusedContainerColor = SurfaceVariant,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // This icon has a content description because it is the dismiss button's only content;
            // the decorative icons elsewhere pass null.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Cerrar",
                modifier = Modifier.size(18.dp),
                tint = TextSecondary,
            )
        }
    }
}

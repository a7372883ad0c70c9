/*
 * Hosts the app's navigation graph and decides, after the splash, whether the user lands on Login,
 * Expired or Home from the saved default connection. The small open helpers turn clicks from every
 * screen into routes. openChannel also records the list a channel came from in zapChannels, state
 * shared across destinations that the Player route reads once for zapping. The side rail is drawn
 * only while the current route matches one of navItems, and picking from it keeps Home at the
 * bottom of the back stack. Dependencies come from Hilt's singleton component through
 * NavHostEntryPoint, since a composable takes no constructor injection.
 */
package com.selrario.app.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.selrario.app.ui.ExpiredScreen
import com.selrario.app.ui.SplashScreen
import com.selrario.core.common.PlayerMediaQueue
import com.selrario.core.database.dao.MovieDao
import com.selrario.core.database.mapper.toDomain
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.xtream.XtreamRepository
import com.selrario.feature.epg.EpgScreen
import com.selrario.feature.epg.EpgViewModel
import com.selrario.feature.favorites.FavoritesScreen
import com.selrario.feature.favorites.FavoritesViewModel
import com.selrario.feature.home.HomeScreen
import com.selrario.feature.home.HomeViewModel
import com.selrario.feature.livetv.LiveTvScreen
import com.selrario.feature.livetv.LiveTvViewModel
import com.selrario.feature.login.LoginScreen
import com.selrario.feature.player.PlayerScreen
import com.selrario.feature.player.PlayerViewModel
import com.selrario.feature.search.SearchScreen
import com.selrario.feature.search.SearchViewModel
import com.selrario.feature.series.SeriesDetailScreen
import com.selrario.feature.settings.SettingsScreen
import com.selrario.feature.series.SeriesScreen
import com.selrario.feature.vod.VodDetailScreen
import com.selrario.feature.vod.VodScreen
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lets this composable pull the repositories and DAO from Hilt's singleton component through
 * EntryPointAccessors, since a composable function cannot receive them by constructor injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NavHostEntryPoint {
    fun connectionRepository(): ConnectionRepository
    fun movieDao(): MovieDao
    fun xtreamRepository(): XtreamRepository
}

/**
 * The app's routes: the splash first, then Login when no default connection is saved, Expired when
 * its account is inactive, else Home.
 * The side rail stands beside the main sections.
 */
@Composable
fun SelraRioNavHost(navController: NavHostController) {
    val context = LocalContext.current
    // The lookup is not wrapped in remember, so it runs again on each recomposition of this
    // function; connectionRepository and entryPoint are captured by the lambdas below.
    val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, NavHostEntryPoint::class.java)
    val connectionRepository = entryPoint.connectionRepository()
    val scope = rememberCoroutineScope()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // destination.route is the declared route pattern, placeholders included, so it compares equal
    // to a Screen's route constant rather than to the filled-in path; it is null before the graph
    // has a destination.
    val currentRoute = backStackEntry?.destination?.route
    // The channel list that the playing channel was chosen from, for zapping in the player.
    var zapChannels by remember { mutableStateOf<List<Channel>>(emptyList()) }

    // The list must be stored before navigating, because the Player destination reads zapChannels
    // when it first composes; as plain remembered state it lives only as long as this composition.
    fun openChannel(channel: Channel, from: List<Channel>) {
        zapChannels = from
        navController.navigate(Screen.Player.createRoute(channel.streamUrl, channel.name, channel.streamId, ContentType.LIVE.name))
    }

    fun openMovie(movie: Movie) = navController.navigate(Screen.VodDetail.createRoute(movie.streamId))
    fun openSeries(series: Series) = navController.navigate(Screen.SeriesDetail.createRoute(series.seriesId))

    // Used by the rail. popUpTo(Home) without inclusive keeps Home and drops everything above it,
    // and launchSingleTop stops a second copy of a section already on top. Example: stack Home,
    // LiveTv, then picking Epg leaves Home, Epg, so Back goes to Home.
    fun openSection(screen: Screen) {
        navController.navigate(screen.route) {
            popUpTo(Screen.Home.route)
            launchSingleTop = true
        }
    }

    Row(modifier = Modifier.fillMaxSize()) {
        // Only routes listed in navItems get the rail; on any other route the Box below takes the
        // whole width.
        if (navItems.any { it.screen.route == currentRoute }) {
            SideNavRail(currentRoute = currentRoute, onNavigate = ::openSection)
        }
        // weight(1f) gives the NavHost all the width the rail leaves.
        Box(modifier = Modifier.weight(1f)) {
            NavHost(navController = navController, startDestination = Screen.Splash.route) {
                composable(Screen.Splash.route) {
                    SplashScreen(onSplashFinished = {
                        // NavController wants the main thread, whichever thread the lookup resumes on.
                        scope.launch(Dispatchers.Main) {
                            // An inactive account that the login saved opens the Expired screen again.
                            val connection = connectionRepository.getDefault()
                            // No default connection leads to Login, a saved but inactive one to
                            // Expired, otherwise Home; a missing expiry is sent as 0, which hides
                            // the date line on the Expired screen.
                            val next = when {
                                connection == null -> Screen.Login.route
                                !connection.isActive -> Screen.Expired.createRoute(connection.username, connection.expiresAt ?: 0L)
                                else -> Screen.Home.route
                            }
                            navController.navigate(next) {
                                // Removing the splash inclusively means Back from the next screen
                                // does not return to it.
                                popUpTo(Screen.Splash.route) { inclusive = true }
                            }
                        }
                    })
                }
                composable(Screen.Login.route) {
                    LoginScreen(
                        onLoginSuccess = {
                            navController.navigate(Screen.Home.route) {
                                // Login leaves the stack, so Back from Home does not show the
                                // login form again.
                                popUpTo(Screen.Login.route) { inclusive = true }
                            }
                        },
                        onLoginExpired = { username, expiredAt ->
                            navController.navigate(Screen.Expired.createRoute(username, expiredAt)) {
                                // Login is popped here too, so Back from Expired does not reopen
                                // the form.
                                popUpTo(Screen.Login.route) { inclusive = true }
                            }
                        },
                    )
                }
                // Only expiresAt is declared, as a Long; username is left undeclared and so
                // arrives as a String, which is how it is read below.
                composable(
                    Screen.Expired.route,
                    arguments = listOf(navArgument("expiresAt") { type = NavType.LongType }),
                ) { entry ->
                    ExpiredScreen(
                        username = entry.arguments?.getString("username").orEmpty(),
                        expiresAt = entry.arguments?.getLong("expiresAt") ?: 0L,
                        onBackToLogin = {
                            navController.navigate(Screen.Login.route) {
                                popUpTo(0) { inclusive = true }
                            }
                        },
                    )
                }
                // The view model is scoped to this back-stack entry, and uiState.value is read at
                // click time, so the zap list is whatever liveChannels holds when the channel is
                // chosen.
                composable(Screen.Home.route) {
                    val homeViewModel: HomeViewModel = hiltViewModel()
                    HomeScreen(
                        onChannelClick = { openChannel(it, homeViewModel.uiState.value.liveChannels) },
                        onMovieClick = ::openMovie,
                        onSeriesClick = ::openSeries,
                        viewModel = homeViewModel,
                    )
                }
                // Zapping steps through the same list this screen holds as filteredChannels at the
                // moment of the click.
                composable(Screen.LiveTv.route) {
                    val liveTvViewModel: LiveTvViewModel = hiltViewModel()
                    LiveTvScreen(
                        onChannelClick = { openChannel(it, liveTvViewModel.uiState.value.filteredChannels) },
                        viewModel = liveTvViewModel,
                    )
                }
                // As on Live TV, the zap list is the guide's filteredChannels when the channel is
                // chosen.
                composable(Screen.Epg.route) {
                    val epgViewModel: EpgViewModel = hiltViewModel()
                    EpgScreen(
                        onChannelClick = { openChannel(it, epgViewModel.uiState.value.filteredChannels) },
                        viewModel = epgViewModel,
                    )
                }
                // Zapping from a favourite steps only through favoriteChannels.
                composable(Screen.Favorites.route) {
                    val favoritesViewModel: FavoritesViewModel = hiltViewModel()
                    FavoritesScreen(
                        onChannelClick = { openChannel(it, favoritesViewModel.uiState.value.favoriteChannels) },
                        onMovieClick = ::openMovie,
                        onSeriesClick = ::openSeries,
                        viewModel = favoritesViewModel,
                    )
                }
                composable(Screen.Search.route) {
                    val searchViewModel: SearchViewModel = hiltViewModel()
                    SearchScreen(
                        onResultClick = { result ->
                            when (result.type) {
                                // A LIVE result whose channel cannot be found does nothing. The
                                // zap list keeps the order of the LIVE results and drops any that
                                // findChannel cannot resolve: results LIVE 5, VOD 9, LIVE 7 give
                                // the channels for 5 and 7.
                                ContentType.LIVE -> searchViewModel.findChannel(result.id)?.let { channel ->
                                    val results = searchViewModel.uiState.value.results
                                    openChannel(channel, results.filter { it.type == ContentType.LIVE }.mapNotNull { searchViewModel.findChannel(it.id) })
                                }
                                // Movie and series results are likewise ignored when the lookup
                                // returns null.
                                ContentType.VOD -> searchViewModel.findMovie(result.id)?.let(::openMovie)
                                ContentType.SERIES -> searchViewModel.findSeries(result.id)?.let(::openSeries)
                            }
                        },
                        viewModel = searchViewModel,
                    )
                }
                composable(Screen.Settings.route) {
                    // The blocked categories are picked among the default connection's live ones.
                    val liveCategories by produceState(emptyList<String>()) {
                        // Without a default connection the producer returns at once and the list
                        // stays empty; otherwise each emission of the categories flow replaces the
                        // names until the screen leaves composition and produceState cancels the
                        // collection.
                        val connectionId = connectionRepository.getDefault()?.id ?: return@produceState
                        entryPoint.xtreamRepository().getLiveCategories(connectionId).collect { list -> value = list.map { it.name } }
                    }
                    SettingsScreen(liveCategories = liveCategories, onLogout = {
                        navController.navigate(Screen.Login.route) {
                            popUpTo(0) { inclusive = true }
                        }
                    })
                }
                composable(Screen.Vod.route) { VodScreen(onMovieClick = ::openMovie) }
                // streamId is declared as Int so it reaches the bundle as a number; a missing
                // value reads as 0 below.
                composable(
                    Screen.VodDetail.route,
                    arguments = listOf(navArgument("streamId") { type = NavType.IntType }),
                ) { entry ->
                    val streamId = entry.arguments?.getInt("streamId") ?: 0
                    // The movie comes from the synced catalogue of the default connection.
                    val movie by produceState<Movie?>(null, streamId) {
                        // With no default connection the query runs with id 0. The producer is
                        // keyed on streamId, so a new id reloads the movie.
                        val connectionId = connectionRepository.getDefault()?.id ?: 0L
                        value = entryPoint.movieDao().getByStreamId(streamId, connectionId)?.toDomain()
                    }
                    // Until the query finishes, and when no row matches, movie is null and nothing
                    // is drawn for this route.
                    movie?.let {
                        // Playback of a movie passes VOD as the type, so the Player leaves
                        // zapChannels alone.
                        VodDetailScreen(movie = it, onPlayClick = { url, title ->
                            navController.navigate(Screen.Player.createRoute(url, title, it.streamId, ContentType.VOD.name))
                        })
                    }
                }
                composable(Screen.Series.route) { SeriesScreen(onSeriesClick = ::openSeries) }
                composable(
                    Screen.SeriesDetail.route,
                    arguments = listOf(navArgument("seriesId") { type = NavType.IntType }),
                ) {
                    // index is a position in PlayerMediaQueue.items, which must hold it or the
                    // lookup throws; the second parameter is ignored and the content type comes
                    // from the queued episode.
                    SeriesDetailScreen(onEpisodeClick = { seriesId, _, index ->
                        // The screen has loaded the season into PlayerMediaQueue from this episode on.
                        val episode = PlayerMediaQueue.items[index]
                        navController.navigate(Screen.Player.createRoute(episode.streamUrl, episode.title, seriesId, episode.contentType))
                    })
                }
                // contentId and contentType have defaults, used when the route leaves them out;
                // streamUrl and title are undeclared strings and read as empty when absent.
                composable(
                    Screen.Player.route,
                    arguments = listOf(
                        navArgument("contentId") { type = NavType.IntType; defaultValue = 0 },
                        navArgument("contentType") { type = NavType.StringType; defaultValue = "" },
                    ),
                ) { entry ->
                    val args = entry.arguments
                    val contentId = args?.getInt("contentId") ?: 0
                    val playerViewModel: PlayerViewModel = hiltViewModel()
                    // Keyed on the view model, the effect runs once per Player entry rather than
                    // on each recomposition, and only for LIVE content. Example: zapChannels with
                    // stream ids 10, 20, 30 and contentId 20 give index 1; an id not in the list,
                    // or an empty list, gives -1.
                    LaunchedEffect(playerViewModel) {
                        if (args?.getString("contentType") == ContentType.LIVE.name) {
                            playerViewModel.setChannelList(zapChannels, zapChannels.indexOfFirst { it.streamId == contentId })
                        }
                    }
                    PlayerScreen(
                        streamUrl = args?.getString("streamUrl").orEmpty(),
                        title = args?.getString("title").orEmpty(),
                        contentId = contentId,
                        contentType = args?.getString("contentType").orEmpty(),
                        onBack = { navController.popBackStack() },
                        viewModel = playerViewModel,
                    )
                }
            }
        }
    }
}

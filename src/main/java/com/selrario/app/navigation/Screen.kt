/*
 * Defines each navigation destination as a route pattern. Destinations that take arguments add a
 * createRoute builder that fills in the pattern's placeholders.
 */
package com.selrario.app.navigation

import android.net.Uri

sealed class Screen(val route: String) {
    data object Splash : Screen("splash")
    data object Login : Screen("login")
    data object Home : Screen("home")
    data object LiveTv : Screen("livetv")
    data object Epg : Screen("epg")
    data object Vod : Screen("vod")
    /**
     * createRoute fills the {streamId} placeholder, so createRoute(42) gives vod_detail/42.
     */
    data object VodDetail : Screen("vod_detail/{streamId}") {
        fun createRoute(streamId: Int) = "vod_detail/$streamId"
    }
    data object Series : Screen("series")
    data object SeriesDetail : Screen("series_detail/{seriesId}") {
        fun createRoute(seriesId: Int) = "series_detail/$seriesId"
    }
    data object Favorites : Screen("favorites")
    data object Search : Screen("search")
    data object Settings : Screen("settings")
    /**
     * The stream URL and title are required path segments, while contentId and contentType are
     * query arguments that createRoute defaults to 0 and an empty string.
     */
    data object Player : Screen("player/{streamUrl}/{title}?contentId={contentId}&contentType={contentType}") {
        /**
         * Each value is percent-encoded so a slash in it stays inside one path segment; Navigation
         * decodes it back, so spaces, plus and percent signs arrive as given.
         */
        fun createRoute(streamUrl: String, title: String, contentId: Int = 0, contentType: String = "") =
            "player/${Uri.encode(streamUrl)}/${Uri.encode(title)}?contentId=$contentId&contentType=$contentType"
    }
    /**
     * Only username is encoded, since expiresAt is a Long written as digits; for example,
     * createRoute("a b", 1700) gives expired/a%20b/1700.
     */
    data object Expired : Screen("expired/{username}/{expiresAt}") {
        fun createRoute(username: String, expiresAt: Long) =
            "expired/${Uri.encode(username)}/$expiresAt"
    }
}

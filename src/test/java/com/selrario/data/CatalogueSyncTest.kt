/*
 * Checks XtreamRepositoryImpl's login and catalogue syncs against PanelStandIn, using the real
 * panel API and an in-memory Room database whose DAOs the repository both writes and reads. Login
 * tries servers in order and returns the result together with a URL. Each sync fills categories,
 * channels, movies, series or the guide for one connection id, and the get methods read them back
 * as flows.
 */
package com.selrario.data

import com.selrario.core.common.Result
import com.selrario.core.model.Connection
import com.selrario.core.model.ConnectionType
import com.selrario.core.network.di.NetworkModule
import com.selrario.data.xtream.XtreamRepositoryImpl
import com.selrario.memoryDatabase
import com.selrario.panelApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class CatalogueSyncTest {
    /**
     * JUnit builds a new instance per test, so each test gets an empty database and no sync leaks
     * between tests.
     */
    private val db = memoryDatabase()
    private val repository = XtreamRepositoryImpl(
        panelApi(), db.channelDao(), db.categoryDao(), db.movieDao(), db.seriesDao(), db.epgDao(),
        NetworkModule.provideOkHttpClient(),
    )

    @Before
    fun startPanel() = PanelStandIn.start()

    @Test
    fun loginFallsBackToTheNextServerAndFailsWhenNoneAnswers() = runBlocking {
        // The first server does not answer, so the pair carries the second server's URL and its
        // successful login.
        val (result, url) = repository.loginWithFallback(
            listOf("http://127.0.0.1:9", "http://iptv.example:8880"), "demo", "demo123"
        )
        assertEquals("http://iptv.example:8880", url)
        assertEquals("demo", (result as Result.Success).data.username)

        // With only a dead server the result is an Error, and the URL returned is that server's.
        val (failed, firstUrl) = repository.loginWithFallback(listOf("http://127.0.0.1:9"), "demo", "demo123")
        assertTrue(failed is Result.Error)
        assertEquals("http://127.0.0.1:9", firstUrl)
    }

    @Test
    fun eachSyncStoresItsOwnTypeAndTheGuide() = runBlocking {
        val connection = Connection(id = 7, name = "demo", type = ConnectionType.XTREAM,
            serverUrl = "http://iptv.example:8880/", username = "demo", password = "demo123")
        assertTrue(repository.syncLiveData(connection) is Result.Success)
        assertTrue(repository.syncVodData(connection) is Result.Success)
        assertTrue(repository.syncSeriesData(connection) is Result.Success)

        assertEquals(listOf("Deportes", "Noticias"), repository.getLiveCategories(7).first().map { it.name })
        assertEquals(listOf("Accion", "Comedia"), repository.getVodCategories(7).first().map { it.name })
        assertEquals(listOf("Drama", "Misterio"), repository.getSeriesCategories(7).first().map { it.name })
        assertEquals(4, repository.getLiveChannels(7).first().size)
        val movie = repository.getVodStreams(7).first().single { it.streamId == 202 }
        // The URL joins the server, user, password and stream id, and the trailing slash of
        // serverUrl is not doubled.
        assertEquals("http://iptv.example:8880/movie/demo/demo123/202.mkv", movie.streamUrl)
        assertEquals(2, repository.getSeries(7).first().size)
        val now = System.currentTimeMillis()
        assertEquals(1, db.epgDao().getForTimeRangeSync("mundo", now, now + 1).size)
        // Exactly one programme covers the current millisecond under key mundo, and none is stored
        // under an empty key.
        assertEquals(0, db.epgDao().getForTimeRangeSync("", now, now + 1).size)
    }

    @Test
    fun anM3uListFillsItsConnectionsChannelsAndAFailingListIsAnError() = runBlocking {
        val list = Connection(id = 3, name = "m3u", type = ConnectionType.M3U,
            serverUrl = "http://iptv.example:8880/get.php?username=demo&password=demo123&type=m3u_plus")
        assertTrue(repository.syncM3uData(list) is Result.Success)
        val channels = repository.getLiveChannels(3).first()
        assertEquals(listOf("Canal Noticias 24", "Mundo Informativo", "Deportes Max", "Futbol Total"), channels.map { it.name })
        assertEquals("Deportes", channels[2].groupTitle)
        assertEquals("http://iptv.example:8880/demo/demo123/103", channels[2].streamUrl)
        val now = System.currentTimeMillis()
        assertEquals(1, db.epgDao().getForTimeRangeSync("deportesmax", now, now + 1).size)

        // With a wrong password in the playlist URL, the sync returns an Error rather than
        // Success.
        assertTrue(repository.syncM3uData(list.copy(serverUrl = "http://iptv.example:8880/get.php?username=demo&password=x")) is Result.Error)
    }
}

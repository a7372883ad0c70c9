/*
 * Exercises BillingRepositoryImpl through the real network module's Retrofit service, against the
 * billing panel that useBillingStandIn starts. The first test reads the profile, packages, a line
 * lookup and live connections. It then takes one new line through create, renew, disable, enable
 * and terminate, reading getLines after each step. The second test checks that a wrong password,
 * an unknown line and a changed API key all come back as Result.Error.
 */
package com.selrario.data

import com.selrario.core.common.Result
import com.selrario.core.network.di.NetworkModule
import com.selrario.data.billing.BillingCredentialsProvider
import com.selrario.data.billing.BillingRepositoryImpl
import com.selrario.useBillingStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private lateinit var credentials: BillingCredentialsProvider
    private lateinit var billing: BillingRepositoryImpl

    @Before
    fun connect() {
        credentials = useBillingStandIn()
        // The same credentials object goes to both Retrofit and the repository, so changing apiKey
        // in the second test affects the calls made after it.
        val api = NetworkModule.provideOneStreamApiService(NetworkModule.provideBillingRetrofit(NetworkModule.provideJson(), credentials))
        billing = BillingRepositoryImpl(api, credentials)
    }

    /**
     * Casts to Success and unwraps; an Error result fails the test here with a ClassCastException.
     */
    private fun <T> ok(result: Result<T>): T = (result as Result.Success).data

    @Test
    fun eachCallReachesThePanelAndALineGoesThroughItsLife() = runBlocking {
        assertEquals("Revendedor Demo", ok(billing.getProfile()).name)
        assertEquals(listOf("Mensual", "Anual"), ok(billing.getPackages()).map { it.name })
        assertEquals("L1", ok(billing.findLine("demo", "demo123")))
        assertEquals(6, ok(billing.getLiveConnections()).size)

        val id = ok(billing.createLine(packageId = 1, username = "nuevo", password = "clave1"))
        val created = ok(billing.getLines()).single { it.lineId == id }
        assertEquals("nuevo", created.username)
        assertEquals(id, ok(billing.renewLine(id, packageId = 2)))
        assertEquals(2, ok(billing.getLines()).single { it.lineId == id }.packageId)
        // Renewing onto package 2 must push the expiry past the one set at creation.
        assertTrue(ok(billing.getLines()).single { it.lineId == id }.expireAt!! > created.expireAt!!)
        ok(billing.disableLine(id))
        assertEquals(false, ok(billing.getLines()).single { it.lineId == id }.isEnabled)
        ok(billing.enableLine(id))
        assertEquals(true, ok(billing.getLines()).single { it.lineId == id }.isEnabled)
        ok(billing.terminateLine(id))
        assertTrue(ok(billing.getLines()).none { it.lineId == id })
    }

    @Test
    fun badCredentialsAndUnknownLinesFailAsErrors() = runBlocking {
        assertTrue(billing.findLine("demo", "mala") is Result.Error)
        assertTrue(billing.renewLine("L999") is Result.Error)
        credentials.apiKey = "otra"
        assertTrue(billing.getProfile() is Result.Error)
        assertTrue(billing.createLine(packageId = 1) is Result.Error)
        assertTrue(billing.getLiveConnections() is Result.Error)
    }
}

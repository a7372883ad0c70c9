/*
 * Runs a login screen with three modes (credentials, a six-digit code, or an M3U list URL),
 * keeping all input, progress and outcome in one LoginUiState flow. Input handlers only edit that
 * state. onLoginClick picks the flow for the selected tab; each flow validates its fields, then
 * sets isLoading in viewModelScope and calls the repositories. Credential and code logins go
 * through loginWithFallback and handleLoginResult, which saves the connection as default and, for
 * an active account, syncs its data before flagging success. The M3U flow saves first and then
 * syncs the list.
 */
package com.selrario.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.common.Result
import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AccountStatus
import com.selrario.core.model.Connection
import com.selrario.core.model.ConnectionType
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.xtream.XtreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val xtreamRepository: XtreamRepository,
    private val connectionRepository: ConnectionRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the screen sees the read-only view exposed below.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    companion object {
        // Servidores fallback
        private val DEFAULT_SERVERS = listOf(
            "http://iptv.example:8880"
        )
    }

    fun onTabSelected(tab: LoginTab) {
        // Every input change clears error, so an old error vanishes once the user edits.
        _uiState.update { it.copy(selectedTab = tab, error = null) }
    }

    fun onUsernameChanged(value: String) = _uiState.update { it.copy(username = value, error = null) }
    fun onPasswordChanged(value: String) = _uiState.update { it.copy(password = value, error = null) }
    /**
     * Keeps digits only, then the first six, so "12a-3456789" becomes "123456".
     */
    fun onActivationCodeChanged(value: String) = _uiState.update { it.copy(activationCode = value.filter { c -> c.isDigit() }.take(6), error = null) }
    fun onM3uUrlChanged(value: String) = _uiState.update { it.copy(m3uUrl = value, error = null) }

    /**
     * Dispatches on the tab held in state at click time, not on which fields are filled.
     */
    fun onLoginClick() {
        when (_uiState.value.selectedTab) {
            LoginTab.CREDENTIALS -> loginWithCredentials()
            LoginTab.CODE -> loginWithCode()
            LoginTab.M3U -> loginM3u()
        }
    }

    private fun loginWithCredentials() {
        // The state is read once before launching, so edits made while the request runs don't
        // change what is sent or saved.
        val state = _uiState.value
        // isBlank rejects whitespace-only input, but accepted values are passed on untrimmed.
        if (state.username.isBlank() || state.password.isBlank()) {
            _uiState.update { it.copy(error = "Ingresa tu usuario y contraseña") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // The result comes paired with the server URL it was obtained from, and that URL is
            // stored as the connection's serverUrl.
            val (result, activeUrl) = xtreamRepository.loginWithFallback(
                DEFAULT_SERVERS, state.username, state.password
            )
            handleLoginResult(result, activeUrl, state.username, state.password)
        }
    }

    private fun loginWithCode() {
        val state = _uiState.value
        // Since onActivationCodeChanged caps the code at six digits, this check passes only at
        // exactly six.
        if (state.activationCode.length < 6) {
            _uiState.update { it.copy(error = "El código debe tener 6 dígitos") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Con código, el código se usa como usuario Y contraseña
            val (result, activeUrl) = xtreamRepository.loginWithFallback(
                DEFAULT_SERVERS, state.activationCode, state.activationCode
            )
            handleLoginResult(result, activeUrl, state.activationCode, state.activationCode)
        }
    }

    /**
     * Runs inside the caller's launched coroutine, so isLoading stays true through saving and
     * syncing; a Loading result changes nothing and leaves it true.
     */
    private suspend fun handleLoginResult(
        result: Result<AccountInfo>,
        activeUrl: String,
        username: String,
        password: String
    ) {
        when (result) {
            is Result.Success -> {
                val info = result.data
                // Si la cuenta está inactiva, no sincronizar ni navegar
                val isActive = info.status == AccountStatus.ACTIVE
                // backupUrls holds every default server except the one that answered; with
                // activeUrl equal to the only entry, it is empty.
                val conn = Connection(
                    name = "$username@SelraRio",
                    type = ConnectionType.XTREAM,
                    serverUrl = activeUrl,
                    username = username,
                    password = password,
                    isActive = isActive,
                    expiresAt = info.expiresAt,
                    maxConnections = info.maxConnections,
                    backupUrls = DEFAULT_SERVERS.filter { it != activeUrl }
                )
                val id = connectionRepository.save(conn)
                // Uses the id returned by save, so the row just written becomes the default.
                connectionRepository.setDefault(id)

                // An inactive account is still saved as default and marked expired, and loginSuccess
                // stays false so the screen does not move on; a missing expiry shows as 0.
                if (!isActive) {
                    // Cuenta inactiva: NO navegar
                    _uiState.update { it.copy(
                        isLoading = false,
                        loginExpired = true,
                        expiredUsername = username,
                        expiredAt = info.expiresAt ?: 0L
                    ) }
                    return
                }

                // Cuenta activa: sincronizar canales
                val saved = connectionRepository.getById(id)!!
                // Waits for all three syncs before loginSuccess is set; if one throws, the others are
                // cancelled and the exception leaves this function.
                coroutineScope {
                    // The three syncs run at the same time as child coroutines, each given the
                    // stored copy read back by id.
                    launch { xtreamRepository.syncLiveData(saved) }
                    launch { xtreamRepository.syncVodData(saved) }
                    launch { xtreamRepository.syncSeriesData(saved) }
                }
                _uiState.update { it.copy(isLoading = false, loginSuccess = true) }
            }
            is Result.Error -> _uiState.update {
                // The Error's details are not shown; the user always sees the same message.
                it.copy(isLoading = false, error = "No se pudo conectar. Verifica tus datos e intenta de nuevo.")
            }
            is Result.Loading -> {}
        }
    }

    private fun loginM3u() {
        val state = _uiState.value
        if (state.m3uUrl.isBlank()) {
            _uiState.update { it.copy(error = "Ingresa la URL de la lista M3U") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                // Only name, type and serverUrl are set; every other field keeps its default.
                val conn = Connection(
                    name = "M3U - ${extractHost(state.m3uUrl)}",
                    type = ConnectionType.M3U,
                    serverUrl = state.m3uUrl
                )
                // Saved as default first, so the list's channels are stored under its id.
                val id = connectionRepository.save(conn)
                connectionRepository.setDefault(id)
                // The sync returns a Result rather than throwing, so an Error is turned into an
                // exception below and both paths end in the same catch.
                val result = xtreamRepository.syncM3uData(connectionRepository.getById(id)!!)
                // An Error without an exception becomes an IllegalStateException with no message,
                // which the catch shows as "Error: null".
                if (result is Result.Error) throw result.exception ?: IllegalStateException()
                _uiState.update { it.copy(isLoading = false, loginSuccess = true) }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = "Error: ${e.message}") }
            }
        }
    }

    private fun extractHost(url: String) = url
        .removePrefix("http://").removePrefix("https://")
        .substringBefore("/").substringBefore(":")
}

/*
 * Contract for stored connections: a live list as a Flow, lookup by id or default, insert
 * returning a Long id, default switching and deletion.
 */
package com.selrario.data.repository

import com.selrario.core.model.Connection
import kotlinx.coroutines.flow.Flow

interface ConnectionRepository {
    fun getAll(): Flow<List<Connection>>
    suspend fun getById(id: Long): Connection?
    suspend fun getDefault(): Connection?
    suspend fun save(connection: Connection): Long
    suspend fun setDefault(id: Long)
    suspend fun delete(connection: Connection)
}

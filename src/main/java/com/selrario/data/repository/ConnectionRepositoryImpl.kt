package com.selrario.data.repository

import com.selrario.core.database.dao.ConnectionDao
import com.selrario.core.database.mapper.toDomain
import com.selrario.core.database.mapper.toEntity
import com.selrario.core.model.Connection
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConnectionRepositoryImpl @Inject constructor(
    private val connectionDao: ConnectionDao
) : ConnectionRepository {

    override fun getAll(): Flow<List<Connection>> =
        connectionDao.getAll().map { list -> list.map { it.toDomain() } }

    override suspend fun getById(id: Long): Connection? =
        connectionDao.getById(id)?.toDomain()

    override suspend fun getDefault(): Connection? =
        connectionDao.getDefault()?.toDomain()

    /**
     * Returns the Long that ConnectionDao.insert gives for the entity.
     */
    override suspend fun save(connection: Connection): Long =
        connectionDao.insert(connection.toEntity())

    /**
     * Defaults are cleared before the lookup, so an id with no stored connection leaves no
     * connection marked default.
     */
    override suspend fun setDefault(id: Long) {
        connectionDao.clearDefaults()
        connectionDao.getById(id)?.let { entity ->
            connectionDao.update(entity.copy(isDefault = true))
        }
    }

    override suspend fun delete(connection: Connection) {
        connectionDao.delete(connection.toEntity())
    }
}

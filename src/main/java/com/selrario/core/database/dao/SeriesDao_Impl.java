/*
 * Stores and reads rows of the series table in Room's SQLite database, where each row belongs to
 * one connection_id. The two writes are suspending calls run through CoroutinesRoom.execute, each
 * wrapped in its own explicit transaction. The three reads return Flows that run their SELECT
 * again whenever Room sees the series table change, so an insertAll or deleteByConnection leads to
 * a new emission. Every read turns rows into entities the same way: it looks up each column index
 * by name once, then builds one SeriesEntity per row. The insert adapter and the delete statement
 * are built once in the constructor and reused by every call.
 */
package com.selrario.core.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrario.core.database.entity.SeriesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesDao_Impl implements SeriesDao {
  // Database that every query and transaction here runs against; the insert adapter and delete
  // statement below are also tied to it.
  private final RoomDatabase db;

  // Compiles the INSERT OR REPLACE once and reuses it for each entity in a batch, binding that
  // entity's twelve columns in turn.
  private final EntityInsertionAdapter<SeriesEntity> insertionAdapterOfSeriesEntity;

  // Reusable DELETE statement; each use must acquire it and later release it, as
  // deleteByConnection does in its outer finally.
  private final SharedSQLiteStatement preparedStmtOfDeleteByConnection;

  public SeriesDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfSeriesEntity = new EntityInsertionAdapter<SeriesEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is inserted
        // without an explicit key and the table supplies one. A nonzero id is kept, and OR REPLACE
        // then removes any existing row that clashes on a unique key before inserting. Example: id
        // 0 becomes NULL and gets a new key, while id 42 with a stored row 42 overwrites that row.
        return "INSERT OR REPLACE INTO `series` (`id`,`series_id`,`name`,`poster_url`,`backdrop_url`,`plot`,`genre`,`release_date`,`rating`,`category_id`,`seasons_count`,`connection_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SeriesEntity entity) {
        // Indexes 1 to 12 follow the column list in createQuery, so reordering one side without
        // the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSeriesId());
        // Android's framework SQLite statements reject a null bindString argument, so each string
        // getter here must return a value; empty strings are stored as they are.
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getPosterUrl());
        statement.bindString(5, entity.getBackdropUrl());
        statement.bindString(6, entity.getPlot());
        statement.bindString(7, entity.getGenre());
        statement.bindString(8, entity.getReleaseDate());
        statement.bindDouble(9, entity.getRating());
        statement.bindLong(10, entity.getCategoryId());
        statement.bindLong(11, entity.getSeasonsCount());
        statement.bindLong(12, entity.getConnectionId());
      }
    };
    this.preparedStmtOfDeleteByConnection = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the connection alone, so one call clears every series of that connection
        // whatever its category.
        final String _query = "DELETE FROM series WHERE connection_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<SeriesEntity> series,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in Room's transaction context. The explicit begin and end
    // below wrap the whole batch, so a failure part way rolls back the rows already inserted.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfSeriesEntity.insert(series);
          // Reached only if every insert succeeded; if insert throws, endTransaction in the
          // finally sees no success mark and rolls back. An empty list inserts nothing and
          // commits.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByConnection(final long connectionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before binding, and the outer finally releases it even
        // when the delete or the transaction fails, so the next call can acquire it again.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteByConnection.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, connectionId);
        try {
          db.beginTransaction();
          try {
            // Removes every matching row; a connection with no rows deletes nothing and still
            // commits.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteByConnection.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<SeriesEntity>> getByConnection(final long connectionId) {
    // Sorting by name uses SQLite's default BINARY collation unless the column declares another,
    // so "Zebra" comes before "apple".
    final String _sql = "SELECT * FROM series WHERE connection_id = ? ORDER BY name";
    // The argument is bound once here, so every rerun of this Flow queries the same connectionId;
    // another connection needs a new Flow from another call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    // false runs the read without a transaction. Naming the series table tells Room's invalidation
    // tracker which writes should make this Flow run call again and emit a fresh list.
    return CoroutinesRoom.createFlow(db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      @NonNull
      public List<SeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up once per query rather than once per row. getColumnIndexOrThrow
          // throws if the result lacks a column, so a table missing any of these twelve columns
          // fails here instead of yielding default values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
          final int _cursorIndexOfBackdropUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_url");
          final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfSeasonsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_count");
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
          // Pre-sizing to the row count avoids regrowing the list; a query that matches no rows
          // gives an empty list, not null.
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            // series_id, category_id and seasons_count are read as int, while id and connection_id
            // are read as long, matching the types the entity constructor takes.
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPosterUrl;
            _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
            final String _tmpBackdropUrl;
            _tmpBackdropUrl = _cursor.getString(_cursorIndexOfBackdropUrl);
            final String _tmpPlot;
            _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            final String _tmpReleaseDate;
            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final int _tmpSeasonsCount;
            _tmpSeasonsCount = _cursor.getInt(_cursorIndexOfSeasonsCount);
            final long _tmpConnectionId;
            _tmpConnectionId = _cursor.getLong(_cursorIndexOfConnectionId);
            // Each row becomes a new entity holding copied values, so the returned list stays
            // usable after the cursor is closed below.
            final SeriesEntity _item = new SeriesEntity(_tmpId,_tmpSeriesId,_tmpName,_tmpPosterUrl,_tmpBackdropUrl,_tmpPlot,_tmpGenre,_tmpReleaseDate,_tmpRating,_tmpCategoryId,_tmpSeasonsCount,_tmpConnectionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in the finally frees the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room's pool only when this callable is garbage collected,
        // because the Flow may run the same bound query any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SeriesEntity>> getByCategory(final long connectionId, final int categoryId) {
    final String _sql = "SELECT * FROM series WHERE connection_id = ? AND category_id = ? ORDER BY name";
    // The argument count 2 must equal the number of placeholders: index 1 takes the connection and
    // index 2 the category.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // The int categoryId widens to long for binding, and SQLite compares it with the stored
    // integer directly.
    _statement.bindLong(_argIndex, categoryId);
    return CoroutinesRoom.createFlow(db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      @NonNull
      public List<SeriesEntity> call() throws Exception {
        // Each emission runs with the connection and category bound when the Flow was created.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
          final int _cursorIndexOfBackdropUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_url");
          final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfSeasonsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_count");
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPosterUrl;
            _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
            final String _tmpBackdropUrl;
            _tmpBackdropUrl = _cursor.getString(_cursorIndexOfBackdropUrl);
            final String _tmpPlot;
            _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            final String _tmpReleaseDate;
            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final int _tmpSeasonsCount;
            _tmpSeasonsCount = _cursor.getInt(_cursorIndexOfSeasonsCount);
            final long _tmpConnectionId;
            _tmpConnectionId = _cursor.getLong(_cursorIndexOfConnectionId);
            final SeriesEntity _item = new SeriesEntity(_tmpId,_tmpSeriesId,_tmpName,_tmpPosterUrl,_tmpBackdropUrl,_tmpPlot,_tmpGenre,_tmpReleaseDate,_tmpRating,_tmpCategoryId,_tmpSeasonsCount,_tmpConnectionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SeriesEntity>> search(final long connectionId, final String query) {
    // Matches names that contain the query text anywhere, and SQLite's LIKE ignores case for ASCII
    // letters by default. Example: "man" matches both "Batman" and "Mandalorian". An empty query
    // matches every row of the connection with a non-null name. Unlike the other two reads, this
    // one has no ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM series WHERE connection_id = ? AND name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // The text is bound as a value rather than placed in the SQL, so a quote in it is matched as a
    // character, while % and _ in it still act as LIKE wildcards.
    _statement.bindString(_argIndex, query);
    return CoroutinesRoom.createFlow(db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      @NonNull
      public List<SeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_url");
          final int _cursorIndexOfBackdropUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_url");
          final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "release_date");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfSeasonsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons_count");
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
          // The mapping below is the same as in the other two reads, so a change to the entity's
          // columns must be made in all three.
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPosterUrl;
            _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
            final String _tmpBackdropUrl;
            _tmpBackdropUrl = _cursor.getString(_cursorIndexOfBackdropUrl);
            final String _tmpPlot;
            _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            final String _tmpReleaseDate;
            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final int _tmpSeasonsCount;
            _tmpSeasonsCount = _cursor.getInt(_cursorIndexOfSeasonsCount);
            final long _tmpConnectionId;
            _tmpConnectionId = _cursor.getLong(_cursorIndexOfConnectionId);
            final SeriesEntity _item = new SeriesEntity(_tmpId,_tmpSeriesId,_tmpName,_tmpPosterUrl,_tmpBackdropUrl,_tmpPlot,_tmpGenre,_tmpReleaseDate,_tmpRating,_tmpCategoryId,_tmpSeasonsCount,_tmpConnectionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when the callable is collected, as in the other reads, because
        // the search Flow can run it again on each change.
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column bound or read here maps straight to a SQLite
  // integer, real or text value, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

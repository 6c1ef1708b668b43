/*
 * Implements the LapDao interface on top of a Room database, turning Lap objects into SQL rows and
 * back. The constructor builds one reusable statement holder per write: insert, delete by id,
 * update by id, and delete all rows. Each write method runs its statement inside its own
 * transaction on the calling thread. The two read methods instead return LiveData that re-runs a
 * SELECT and rebuilds the Lap list whenever the Lap table is reported changed. Booleans are stored
 * as 1 or 0, and string columns may hold NULL.
 */
package com.garlario.swimwatch.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlario.swimwatch.data.model.Lap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LapDao_Impl implements LapDao {
  // Database that every adapter, statement and query in this class runs against; it also supplies
  // the transactions and the invalidation tracker.
  private final RoomDatabase __db;

  // Holds the compiled INSERT and binds a Lap's nine columns to it; insert uses it to write one
  // row and get back its rowid.
  private final EntityInsertionAdapter<Lap> __insertionAdapterOfLap;

  // Deletes by primary key only, so only the Lap's id matters here.
  private final EntityDeletionOrUpdateAdapter<Lap> __deletionAdapterOfLap;

  // Rewrites every column of the row whose id equals the Lap's id.
  private final EntityDeletionOrUpdateAdapter<Lap> __updateAdapterOfLap;

  // Parameterless DELETE shared across calls; deleteAll must acquire it and release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLap = new EntityInsertionAdapter<Lap>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is removed and this one
        // written in its place. nullif(?, 0) turns a bound id of 0 into NULL, so a new Lap left at
        // id 0 is not stored with a literal key of 0.
        return "INSERT OR REPLACE INTO `Lap` (`nr`,`lapTime`,`lapTotal`,`id`,`raceId`,`stringValue`,`totalStringValue`,`slowest`,`fastest`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lap value) {
        // Positions 1 to 9 follow the column list in createQuery, so reordering either one alone
        // writes values into the wrong columns.
        stmt.bindLong(1, value.getNr());
        stmt.bindLong(2, value.getLapTime());
        stmt.bindLong(3, value.getLapTotal());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getRaceId());
        if (value.getStringValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStringValue());
        }
        if (value.getTotalStringValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalStringValue());
        }
        // SQLite has no boolean type, so slowest and fastest are written as 1 for true and 0 for
        // false; the read paths treat any non-zero value as true.
        final int _tmp;
        _tmp = value.getSlowest() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFastest() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfLap = new EntityDeletionOrUpdateAdapter<Lap>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Lap` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lap value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLap = new EntityDeletionOrUpdateAdapter<Lap>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT rolls back this statement on a constraint clash and raises an error instead of
        // replacing another row.
        return "UPDATE OR ABORT `Lap` SET `nr` = ?,`lapTime` = ?,`lapTotal` = ?,`id` = ?,`raceId` = ?,`stringValue` = ?,`totalStringValue` = ?,`slowest` = ?,`fastest` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lap value) {
        stmt.bindLong(1, value.getNr());
        stmt.bindLong(2, value.getLapTime());
        stmt.bindLong(3, value.getLapTotal());
        // The id is bound twice, here as the new value and at position 10 as the WHERE key; both
        // come from the same Lap, so the key of the row never changes.
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getRaceId());
        if (value.getStringValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStringValue());
        }
        if (value.getTotalStringValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalStringValue());
        }
        final int _tmp;
        _tmp = value.getSlowest() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFastest() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Lap";
      }
    };
  }

  @Override
  public long insert(final Lap lap) {
    // Fails fast if called from inside a coroutine-suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back.
      long _result = __insertionAdapterOfLap.insertAndReturnId(lap);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Lap lap) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this Lap; a Lap whose id matches no row changes nothing and
      // raises no error.
      __deletionAdapterOfLap.handle(lap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Lap lap) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, a Lap whose id is not in the table leaves the table untouched.
      __updateAdapterOfLap.handle(lap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Lap>> getAll() {
    final String _sql = "SELECT * FROM Lap";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Lap table is the only one watched, and false means the query is not wrapped in a
    // transaction. Room calls the Callable again after each committed change to Lap, so observers
    // get a fresh, complete list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Lap"}, false, new Callable<List<Lap>>() {
      @Override
      public List<Lap> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so the mapping holds even if SELECT
          // * returns them in another order; a missing column throws.
          final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
          final int _cursorIndexOfLapTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lapTime");
          final int _cursorIndexOfLapTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "lapTotal");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "raceId");
          final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
          final int _cursorIndexOfTotalStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStringValue");
          final int _cursorIndexOfSlowest = CursorUtil.getColumnIndexOrThrow(_cursor, "slowest");
          final int _cursorIndexOfFastest = CursorUtil.getColumnIndexOrThrow(_cursor, "fastest");
          // The list is sized up front from the row count; an empty table gives an empty list, not
          // null.
          final List<Lap> _result = new ArrayList<Lap>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Lap _item;
            final int _tmpNr;
            _tmpNr = _cursor.getInt(_cursorIndexOfNr);
            final long _tmpLapTime;
            _tmpLapTime = _cursor.getLong(_cursorIndexOfLapTime);
            final long _tmpLapTotal;
            _tmpLapTotal = _cursor.getLong(_cursorIndexOfLapTotal);
            // Only nr, lapTime and lapTotal go through the constructor; the other six columns are
            // copied in through setters afterwards.
            _item = new Lap(_tmpNr,_tmpLapTime,_tmpLapTotal);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpRaceId;
            _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
            _item.setRaceId(_tmpRaceId);
            final String _tmpStringValue;
            // A NULL column is kept as a null String instead of reading it with getString.
            if (_cursor.isNull(_cursorIndexOfStringValue)) {
              _tmpStringValue = null;
            } else {
              _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
            }
            _item.setStringValue(_tmpStringValue);
            final String _tmpTotalStringValue;
            if (_cursor.isNull(_cursorIndexOfTotalStringValue)) {
              _tmpTotalStringValue = null;
            } else {
              _tmpTotalStringValue = _cursor.getString(_cursorIndexOfTotalStringValue);
            }
            _item.setTotalStringValue(_tmpTotalStringValue);
            final boolean _tmpSlowest;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSlowest);
            // Reverses the 1 or 0 encoding from bind: for example, a stored 1 gives true and a
            // stored 0 gives false.
            _tmpSlowest = _tmp != 0;
            _item.setSlowest(_tmpSlowest);
            final boolean _tmpFastest;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFastest);
            _tmpFastest = _tmp_1 != 0;
            _item.setFastest(_tmpFastest);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is re-run on every invalidation, so it is released only when this
        // Callable is collected, not after each call.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Lap>> getByRaceId(final long id) {
    final String _sql = "SELECT * FROM Lap WHERE raceId == ?";
    // The race id is bound once, here, so the returned LiveData keeps following that one race for
    // as long as it is observed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQLite, == in the WHERE clause matches the same rows as =, so this selects every lap of
    // the given race and no others.
    _statement.bindLong(_argIndex, id);
    // Any change to the Lap table, even one in another race, re-runs this query and pushes a new
    // list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Lap"}, false, new Callable<List<Lap>>() {
      @Override
      public List<Lap> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNr = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
          final int _cursorIndexOfLapTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lapTime");
          final int _cursorIndexOfLapTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "lapTotal");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "raceId");
          final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
          final int _cursorIndexOfTotalStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStringValue");
          final int _cursorIndexOfSlowest = CursorUtil.getColumnIndexOrThrow(_cursor, "slowest");
          final int _cursorIndexOfFastest = CursorUtil.getColumnIndexOrThrow(_cursor, "fastest");
          final List<Lap> _result = new ArrayList<Lap>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Lap _item;
            final int _tmpNr;
            _tmpNr = _cursor.getInt(_cursorIndexOfNr);
            final long _tmpLapTime;
            _tmpLapTime = _cursor.getLong(_cursorIndexOfLapTime);
            final long _tmpLapTotal;
            _tmpLapTotal = _cursor.getLong(_cursorIndexOfLapTotal);
            _item = new Lap(_tmpNr,_tmpLapTime,_tmpLapTotal);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpRaceId;
            _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
            _item.setRaceId(_tmpRaceId);
            final String _tmpStringValue;
            if (_cursor.isNull(_cursorIndexOfStringValue)) {
              _tmpStringValue = null;
            } else {
              _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
            }
            _item.setStringValue(_tmpStringValue);
            final String _tmpTotalStringValue;
            if (_cursor.isNull(_cursorIndexOfTotalStringValue)) {
              _tmpTotalStringValue = null;
            } else {
              _tmpTotalStringValue = _cursor.getString(_cursorIndexOfTotalStringValue);
            }
            _item.setTotalStringValue(_tmpTotalStringValue);
            final boolean _tmpSlowest;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSlowest);
            _tmpSlowest = _tmp != 0;
            _item.setSlowest(_tmpSlowest);
            final boolean _tmpFastest;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFastest);
            _tmpFastest = _tmp_1 != 0;
            _item.setFastest(_tmpFastest);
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

  // An empty list means no type converters are needed to map Lap rows, since every column is a
  // plain integer or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

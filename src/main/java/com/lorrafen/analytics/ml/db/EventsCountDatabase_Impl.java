/*
 * Room database implementation with one table, events_count, which keys an integer count by a text
 * name. createOpenHelper hands a delegate to a SupportSQLiteOpenHelper built by the configured
 * factory, and that delegate creates, drops, validates and opens the schema. On open the delegate
 * stores the database and starts the invalidation tracker, which watches events_count.
 * clearAllTables empties that table off the main thread, and eventCountDao hands out one lazily
 * built DAO shared by all callers.
 */
package com.lorrafen.analytics.ml.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.events.EventsCountDao;
import app.events.EventsCountDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventsCountDatabase_Impl extends EventsCountDatabase {
    /**
     * Cached DAO, volatile so the unlocked read in eventCountDao sees a fully published instance.
     */
    public volatile EventsCountDaoImpl _eventsCountDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1. If the table in createAllTables changes, this number must go up and a
        // migration must be supplied, or validation fails.
        RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Must match onValidateSchema column for column; name is the only primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0e60e2bc220751776f7920d25132dfe')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on destructive migration: the data table is dropped, room_master_table is
                // left in place, and each registered callback is then told in list order.
                db.execSQL("DROP TABLE IF EXISTS `events_count`");
                if (EventsCountDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EventsCountDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) EventsCountDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (EventsCountDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EventsCountDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) EventsCountDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored and the tracker set up before callbacks run, so a
                // callback that queries or observes already has a working database.
                EventsCountDatabase_Impl.this.mDatabase = _db;
                EventsCountDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (EventsCountDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EventsCountDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) EventsCountDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsEventsCount = new HashMap<>(2);
                // The arguments are name, type, notNull, primary-key position (0 = not in key),
                // default and origin. name is position 1.
                _columnsEventsCount.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventsCount.put("event_count", new TableInfo.Column("event_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysEventsCount = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEventsCount = new HashSet<>(0);
                TableInfo _infoEventsCount = new TableInfo("events_count", _columnsEventsCount, _foreignKeysEventsCount, _indicesEventsCount);
                // read takes the table as it is on disk; when it differs from the expected shape,
                // opening fails and the message prints both shapes.
                TableInfo _existingEventsCount = TableInfo.read(db, "events_count");
                if (!_infoEventsCount.equals(_existingEventsCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "events_count(app.eventcount.EventCountDbo).\n Expected:\n" + _infoEventsCount + "\n Found:\n" + _existingEventsCount);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f0e60e2bc220751776f7920d25132dfe", "f0e60e2bc220751776f7920d25132dfe");
        // The helper is named by config.name and uses the RoomOpenHelper as its callback, so
        // create, upgrade and open events all pass through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_roomOpenHelper)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only events_count is observed; no shadow tables or views map onto it.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events_count");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events_count`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // delete rolls back, and the cleanup still runs.
            super.endTransaction();
            // The full WAL checkpoint writes logged pages back to the main file before VACUUM
            // rebuilds it to reclaim space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so VACUUM is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The events count DAO needs no type converters.
        _typeConvertersMap.put(EventsCountDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public EventsCountDao eventCountDao() {
        // Double-checked lazy init: the fast path skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from each building one.
        if (_eventsCountDao != null) {
            return _eventsCountDao;
        }
        synchronized (this) {
            if (_eventsCountDao == null) {
                _eventsCountDao = new EventsCountDaoImpl(this);
            }
            return _eventsCountDao;
        }
    }
}

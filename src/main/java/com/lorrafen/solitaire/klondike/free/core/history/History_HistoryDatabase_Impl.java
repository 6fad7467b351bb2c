/*
 * Room database implementation holding one table, Action, with an auto-increment id, an undoScore
 * integer and a serialized text column, at schema version 1. historyDao lazily builds a single DAO
 * bound to this database. createOpenHelper supplies create, drop, open and validation callbacks
 * through a RoomOpenHelper, and Room uses the identity hash written to room_master_table to spot a
 * schema mismatch on open. The invalidation tracker watches Action only, so observers are notified
 * only for changes to that table.
 */
package com.lorrafen.solitaire.klondike.free.core.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class History_HistoryDatabase_Impl extends History.HistoryDatabase {
    /**
     * Declared volatile so that the unlocked first read in historyDao sees a fully constructed DAO
     * published by another thread.
     */
    public volatile History.HistoryDao actionDao;

    @Override
    public History.HistoryDao historyDao() {
        if (this.actionDao != null) {
            return this.actionDao;
        } else {
            // Double-checked locking: the null check is repeated under the lock, so two racing
            // threads still end up sharing one DAO instance.
            synchronized(this) {
                if (this.actionDao == null) {
                    this.actionDao = new History_HistoryDao_Impl(this);
                }

                History.HistoryDao dao = this.actionDao;
                return dao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Removes every row but keeps the table; the next AUTOINCREMENT id continues from the
        // previous maximum.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Action`");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // No shadow or view tables are registered, so "Action" is the only name observers can
        // react to.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"Action"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version checked against the file on disk.
        RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Action` (`undoScore` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serialized` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash has to equal the identity hash argument passed to RoomOpenHelper
                // below, or Room treats the stored schema as different.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7ae59d9ca9d26e29e382f2c4321c320')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // After the drop, each registered callback is told that a destructive migration
                // happened.
                db.execSQL("DROP TABLE IF EXISTS `Action`");
                if (History_HistoryDatabase_Impl.this.mCallbacks != null) {
                    int _i = 0;

                    for(int _size = History_HistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; ++_i) {
                        ((RoomDatabase.Callback)History_HistoryDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (History_HistoryDatabase_Impl.this.mCallbacks != null) {
                    int _i = 0;

                    for(int _size = History_HistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; ++_i) {
                        ((RoomDatabase.Callback)History_HistoryDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker initialised before callbacks run, so a
                // callback that queries the database already has both.
                History_HistoryDatabase_Impl.this.mDatabase = _db;
                History_HistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (History_HistoryDatabase_Impl.this.mCallbacks != null) {
                    int _i = 0;

                    for(int _size = History_HistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; ++_i) {
                        ((RoomDatabase.Callback)History_HistoryDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any migration step alters tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, notNull, primary key position, default and
                // origin; only id has primary key position 1.
                HashMap _columnsAction = new HashMap(3);
                _columnsAction.put("undoScore", new TableInfo.Column("undoScore", "INTEGER", true, 0, (String)null, 1));
                _columnsAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
                _columnsAction.put("serialized", new TableInfo.Column("serialized", "TEXT", true, 0, (String)null, 1));
                HashSet _foreignKeysAction = new HashSet(0);
                HashSet _indicesAction = new HashSet(0);
                TableInfo _infoAction = new TableInfo("Action", _columnsAction, _foreignKeysAction, _indicesAction);
                // Reads the table's actual shape from the opened file, which is compared with the
                // expected shape built above.
                TableInfo _existingAction = TableInfo.read(db, "Action");
                // On a mismatch, the result carries both the expected and the found table
                // descriptions, and Room reports them when it rejects the schema.
                return !_infoAction.equals(_existingAction) ? new RoomOpenHelper.ValidationResult(false, "Action(com.lorrafen.solitaire.klondike.free.core.history.Action).\n Expected:\n" + _infoAction + "\n" + " Found:\n" + _existingAction) : new RoomOpenHelper.ValidationResult(true, (String)null);
            }
        }, "a7ae59d9ca9d26e29e382f2c4321c320", "8bbcda6283e4f42064d57491877d1914");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(_roomOpenHelper);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        // The RoomOpenHelper is set as the SQLite callback, so its delegate runs on each create,
        // open and upgrade of the named database.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}

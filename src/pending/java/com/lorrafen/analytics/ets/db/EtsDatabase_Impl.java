/*
 * Room database implementation for a single events table, built on the open-delegate API instead
 * of an open helper. Schema handling goes to an OpenDelegate that is given this database. The
 * invalidation tracker watches only the events table, and eventsDao hands out one lazily built DAO
 * shared by all callers.
 */
package com.lorrafen.analytics.ets.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.events2.EventDao;
import app.events2.EventDaoImpl;
import app.serialization.OpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EtsDatabase_Impl extends EtsDatabase {
    public volatile EventDaoImpl _eventDao;
    public static final int INIT_MARKER = 0;

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new OpenDelegate(this);
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Clears only the events table, through the base class's clearing routine.
        performClear(false, "events");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so both the spec set and the migration list come back
        // empty.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap typeConvertersMap = new HashMap();
        // The events DAO needs no type converters, so its list is empty.
        typeConvertersMap.put(EventDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override // com.lorrafen.analytics.ets.db.EtsDatabase
    public final EventDao eventsDao() {
        EventDaoImpl _eventDaoObj;
        // Double-checked locking: the volatile field gives a lock-free fast path, and the recheck
        // under the lock ensures only one DAO is built.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new EventDaoImpl(this);
            }
            _eventDaoObj = this._eventDao;
        }
        return _eventDaoObj;
    }
}

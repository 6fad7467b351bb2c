package com.lorrafen.analytics.ml.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.eventscount.OpenDelegate;

import app.events.EventsCountDao;
import app.events.EventsCountDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventsCountDatabase_Impl extends EventsCountDatabase {
    /**
     * Volatile lets the unsynchronized fast path in eventCountDao() see a fully constructed DAO.
     */
    public volatile EventsCountDaoImpl _eventsCountDao;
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
        // Only "events_count" is tracked, with no shadow tables or views. It must stay in step
        // with the table cleared in clearAllTables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events_count");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        performClear(false, "events_count");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared for this database.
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
        // The events count DAO is registered with an empty converter list, so it requires no type
        // converters.
        typeConvertersMap.put(EventsCountDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override // com.lorrafen.analytics.ml.db.EventsCountDatabase
    public final EventsCountDao eventCountDao() {
        EventsCountDaoImpl _eventsCountDaoObj;
        // Double-checked locking creates at most one DAO. Later calls return it without taking the
        // lock.
        if (this._eventsCountDao != null) {
            return this._eventsCountDao;
        }
        synchronized (this) {
            if (this._eventsCountDao == null) {
                this._eventsCountDao = new EventsCountDaoImpl(this);
            }
            _eventsCountDaoObj = this._eventsCountDao;
        }
        return _eventsCountDaoObj;
    }
}

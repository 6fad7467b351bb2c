/*
 * Inserts one EventDbo through the DAO's insert adapter on the SQLite connection passed to invoke
 * and returns the id the adapter reports.
 */
package app.events2;

import androidx.sqlite.SQLiteConnection;

import app.events3.EventDbo;

import functions.Function1;

public final class InsertEventCallable implements Function1 {
    public final EventDaoImpl dao;
    public final EventDbo event;

    public InsertEventCallable(EventDaoImpl dao, EventDbo event) {
        this.dao = dao;
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The dao and the event are fixed at construction; only the connection arrives with each
        // call.
        return this.dao.insertAdapter.insertAndReturnId(connection, this.event);
    }
}

/*
 * Maps the event DAO operations onto the analytics database through Room's
 * DBUtil.performSuspending, each with its own query object and the caller's continuation, while
 * the non-immediate count is exposed as a Flow built by FlowUtil. The database and the three
 * adapter fields are shared by all calls, and the lambdas that receive this can use them. Calls
 * need no fixed order; each is independent and completes through the continuation passed to it.
 */
package app.events2;

import androidx.annotation.NonNull;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.analytics.batch.CleanUpOutdatedEventContinuation;
import app.analytics.batch.ImmediateConvertContinuation;
import app.analytics.batch.SaveEventSuspendLambda;
import app.analytics.batch.StopContinuation;
import app.events3.EventDbo;

import analytics.ets.TriggerBatchSendContinuation;
import analytics.ets.TriggerImmediateSendContinuation;

import com.lorrafen.analytics.ets.db.EtsDatabase_Impl;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Every operation runs a query function through DBUtil.performSuspending and completes through the
 * given continuation. Writes pass read-only false and run in a transaction.
 */
public final class EventDaoImpl implements EventDao {
    /**
     * The one database every operation and the count flow run against; it is assigned only in the
     * constructor.
     */
    public final EtsDatabase_Impl database;
    /**
     * Adapters are created once per DAO and reused for every call.
     */
    public final EventInsertAdapter insertAdapter = new EventInsertAdapter();
    public final EventDeleteAdapter deleteAdapter = new EventDeleteAdapter();
    public final EventUpdateAdapter updateAdapter = new EventUpdateAdapter();

    /**
     * Field initializers run before this body, so the adapters already exist when the database is
     * assigned.
     */
    public EventDaoImpl(@NonNull EtsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public final Object clearImmediateEvents(@NonNull ImmediateConvertContinuation immediateConvertContinuation) {
        // The returned Object follows Kotlin's suspend calling convention: it is either the
        // finished result or the marker that the call suspended and will resume through the
        // continuation.
        return DBUtil.performSuspending(this.database, false, true, new com.renlarix.sdk.c_2(2), immediateConvertContinuation);
    }

    @Override
    public final Object deleteAllEvents(@NonNull StopContinuation stopContinuation) {
        return DBUtil.performSuspending(this.database, false, true, new EventsQueryFunction(0), stopContinuation);
    }

    @Override
    public final Object deleteEvent(@NonNull EventDbo eventDbo, @NonNull TriggerImmediateSendContinuation triggerImmediateSendContinuation) {
        return DBUtil.performSuspending(this.database, false, true, new PairDescriptorLambda(0, this, eventDbo), triggerImmediateSendContinuation);
    }

    @Override
    public final Object deleteEvents(@NonNull List list, @NonNull TriggerBatchSendContinuation triggerBatchSendContinuation) {
        return DBUtil.performSuspending(this.database, false, true, new BannerSizeLambda(0, this, list), triggerBatchSendContinuation);
    }

    @Override
    public final Object deleteEventsBefore(long cutoffTime, @NonNull CleanUpOutdatedEventContinuation cleanUpOutdatedEventContinuation) {
        // The cutoff goes into the query unchecked, so zero or negative values pass straight
        // through.
        return DBUtil.performSuspending(this.database, false, true, new DeleteOldEventsQuery(cutoffTime), cleanUpOutdatedEventContinuation);
    }

    /**
     * Unlike the other methods this takes no continuation; the flow is cold, so its query runs
     * only once collected, and outside a transaction.
     */
    @Override
    public final Flow<Long> countNonImmediateEvents() {
        // The flow reruns its query whenever the events table changes, so the count follows
        // inserts and deletes.
        return FlowUtil.createFlow(this.database, false, new String[]{"events"}, new CountLambda(0));
    }

    @Override
    public final Object getEventById(long id, @NonNull TriggerImmediateSendContinuation triggerImmediateSendContinuation) {
        // Read-only and outside a transaction. The result is null when the id is absent.
        return DBUtil.performSuspending(this.database, true, false, new EventByIdQuery(id), triggerImmediateSendContinuation);
    }

    @Override
    public final Object getNonImmediateEvents(int limit, @NonNull TriggerBatchSendContinuation triggerBatchSendContinuation) {
        // The limit reaches the query unchecked, and the read runs without a transaction.
        return DBUtil.performSuspending(this.database, true, false, new SelectEventsLimitQuery(limit), triggerBatchSendContinuation);
    }

    @Override
    public final Object insertEvent(@NonNull EventDbo eventDbo, @NonNull SaveEventSuspendLambda saveEventSuspendLambda) {
        // Completes with the row id of the inserted event.
        return DBUtil.performSuspending(this.database, false, true, new InsertEventCallable(this, eventDbo), saveEventSuspendLambda);
    }

    @Override
    public final Object updateEvent(@NonNull EventDbo eventDbo, @NonNull TriggerImmediateSendContinuation triggerImmediateSendContinuation) {
        // Same write shape as deleteEvent, with the DAO and event handed to a different lambda.
        return DBUtil.performSuspending(this.database, false, true, new MapDescriptorLambda(0, this, eventDbo), triggerImmediateSendContinuation);
    }
}

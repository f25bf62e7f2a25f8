/*
 * Writes analytics data into the SQLite store: each event becomes a new row in events, while user
 * and conditional attributes are upserted or deleted by app id and name. Every write goes through
 * the store's writable database. Callers such as MeasurementService call prepare first, which
 * checks the worker thread and component readiness.
 */
package measurement;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** Stores events and attributes in the store. */
public final class MeasurementEngine {
    public final MeasurementStore storage;
    public final ConfigStore configStore;
    public final MeasurementUtils utils;

    public MeasurementEngine(MeasurementStore storage, ConfigStore configStore) {
        this.storage = storage;
        this.configStore = configStore;
        // Utils are read from the store's runtime once, here, so a later replacement of
        // runtime.utils is not seen by this engine.
        this.utils = storage.utils();
    }

    public static void checkInitialized(Object component) {
        MeasurementRuntime.checkInitialized(component);
    }

    /** Checks that this runs on the worker thread with a ready store. */
    public void prepare() {
        // The thread check runs first, so a call off the worker thread throws
        // IllegalStateException before readiness is looked at.
        storage.checkThread();
        storage.checkReady();
    }

    public Logger logger() {
        return storage.logger();
    }

    public void logEvent(Event event, String appId) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("origin", event.origin);
        values.put("timestamp", event.timestamp);
        // Params are flattened with nesting on, so bundle values become lists of maps, then stored
        // as the map's text, e.g. {count=3}.
        values.put("parameters", MeasurementUtils.toMap(event.params.bundle, true).toString());
        storage.database().insert("events", null, values);
    }

    public void setAttribute(UserAttribute attribute, AppInfo appInfo) {
        put("user_attributes", attribute, appInfo);
    }

    public void removeAttribute(String name, AppInfo appInfo) {
        delete("user_attributes", name, appInfo);
    }

    public void setConditionalAttribute(ConditionalAttribute conditional, AppInfo appInfo) {
        put("conditional_attributes", conditional.attribute, appInfo);
    }

    public void removeConditionalAttribute(ConditionalAttribute conditional, AppInfo appInfo) {
        delete("conditional_attributes", conditional.attribute.name, appInfo);
    }

    private void put(String table, UserAttribute attribute, AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put("app_id", appInfo.appId);
        values.put("name", attribute.name);
        values.putObject("value", attribute.getValue());
        // CONFLICT_REPLACE on the (app_id, name) key makes this an upsert: setting one name twice
        // keeps only the last value.
        storage.database().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String table, String name, AppInfo appInfo) {
        // Deleting a name that has no row changes nothing.
        storage.database().delete(table, "app_id = ? AND name = ?", new String[] {appInfo.appId, name});
    }
}

/*
 * SQLiteOpenHelper for measurement.db at schema version 1, creating five tables on first open. It
 * also answers for the runtime: thread checks go to the runtime's scheduler, and readiness, utils
 * and logger are read from the runtime's fields at call time. database() is called afresh for each
 * write.
 */
package measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite store of default params, events, attributes and instance ids. */
public final class MeasurementStore extends SQLiteOpenHelper {
    public final MeasurementRuntime runtime;

    public MeasurementStore(Context context, MeasurementRuntime runtime) {
        super(context, "measurement.db", null, 1);
        this.runtime = runtime;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB)");
        db.execSQL("CREATE TABLE events (app_id TEXT, name TEXT, origin TEXT, timestamp INTEGER, parameters TEXT)");
        // The composite primary key lets CONFLICT_REPLACE inserts overwrite one attribute per app
        // and name; value has no declared type, so it keeps whatever type is stored.
        db.execSQL("CREATE TABLE user_attributes (app_id TEXT, name TEXT, value, PRIMARY KEY (app_id, name))");
        db.execSQL("CREATE TABLE conditional_attributes (app_id TEXT, name TEXT, value, PRIMARY KEY (app_id, name))");
        // app_id as primary key allows at most one instance id per app, which MeasurementService
        // relies on when it inserts with CONFLICT_IGNORE.
        db.execSQL("CREATE TABLE app_instance_ids (app_id TEXT PRIMARY KEY, instance_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void checkThread() {
        runtime.scheduler.checkThread();
    }

    /** Throws IllegalStateException unless the parts the store uses are there. */
    public void checkReady() {
        MeasurementRuntime.checkInitialized(runtime.logger);
        // Logger is checked before utils, so a runtime missing both reports "Component not
        // initialized".
        MeasurementRuntime.checkCreated(runtime.utils);
    }

    public MeasurementUtils utils() {
        return runtime.utils;
    }

    public Logger logger() {
        return runtime.logger;
    }

    public SQLiteDatabase database() {
        // getWritableDatabase opens the file on first use, running onCreate if the database is
        // new, and returns the cached instance afterward.
        return getWritableDatabase();
    }
}

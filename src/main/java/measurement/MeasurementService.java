package measurement;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.UUID;

import app.worker.TaskRunner;

/** The service side: runs calls against the engine. */
public final class MeasurementService implements ServiceApi {
    public final MeasurementEngine engine;

    public MeasurementService(MeasurementEngine engine) {
        this.engine = engine;
    }

    /** Logs the event for the app; on the worker thread. */
    public void dispatchEvent(Event event, AppInfo appInfo) {
        // Throws on the wrong thread or when runtime parts are missing, before anything is
        // written.
        engine.prepare();
        engine.logEvent(event, appInfo.appId);
    }

    /** The app's instance id, made and stored on first use. */
    @Override
    public String getAppInstanceId(AppInfo appInfo) {
        // A fresh id is made on every call, but CONFLICT_IGNORE keeps the first one stored for the
        // app, so the query always returns that one.
        ContentValues values = new ContentValues();
        values.put("app_id", appInfo.appId);
        // A 36-character UUID less its 4 dashes leaves 32 hex characters.
        values.put("instance_id", UUID.randomUUID().toString().replace("-", ""));
        SQLiteDatabase db = engine.storage.database();
        db.insertWithOnConflict("app_instance_ids", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return DatabaseUtils.stringForQuery(db, "SELECT instance_id FROM app_instance_ids WHERE app_id = ?", new String[] {appInfo.appId});
    }

    /** Saves the params on the worker thread. */
    @Override
    public void setDefaultEventParameters(AppInfo appInfo, Bundle params) {
        // Returns at once, and the params are saved later on the worker thread.
        engine.storage.runtime.scheduler.post(new TaskRunner(params, this, appInfo.appId, 1));
    }
}

/*
 * Runs one of several unrelated jobs from run(), chosen by the integer type, with the three
 * untyped slots cast to whatever that branch needs. Types 0 through 12 have their own branches,
 * and any other value, including the 13 set by the image constructor, falls to the image-saving
 * default. The jobs include posting a Callable's result to a Handler, storing or sending default
 * event parameters, setting or removing attributes, filtering and dispatching events, fetching an
 * app instance id, running an HTTP request, finishing a job or session, sending a report, and
 * saving an image. Callers must fill the slots with exactly the types their branch casts, or run()
 * fails with ClassCastException.
 */
package app.worker;

import measurement.AppInfo;
import measurement.ConditionalAttribute;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.Event;
import measurement.EventNames;
import measurement.EventParams;
import measurement.JobHelper;
import measurement.LogChannel;
import measurement.Logger;
import measurement.MeasurementEngine;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.MeasurementStore;
import measurement.MeasurementUtils;
import measurement.NetworkClient;
import measurement.ParamUtils;
import measurement.ResponseTask;
import measurement.Scheduler;
import measurement.ServiceApi;
import measurement.ServiceClient;
import measurement.UserAttribute;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.Image;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.J_2;
import com.google.android.gms.internal.measurement.T0_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.g1;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.w_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import callback.ResultCallback;
import camera.CameraController;
import capture.ImageSaveCallback;
import common.Checks;
import completion.ResultSource;
import dispatch.CallbackTask;
import network.ResponseListener;
import report.CrashReport;
import session.Session;
import session.SessionRegistry;
import tasks.TaskSource;
import upload.ReportSender;

/**
 * Runs one of several small tasks; the type chosen at construction selects the task
 * and how the three generic slots are interpreted.
 */
public final class TaskRunner implements Runnable {
    /**
     * Fixed at construction and read only by the switch in run(); it decides both the job and how
     * first, second and third are cast.
     */
    public final int type;
    /**
     * The three slots are public and untyped; for example, type 6 reads a NetworkClient, a URL and
     * a listener, while the default branch reads a callback, an Image and a File.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Leaves all three slots null, so the caller must assign them before run(); every branch casts
     * and dereferences at least one of them.
     */
    public TaskRunner(int type) {
        this.type = type;
    }

    /**
     * Publishes the fetched id through the AtomicReference in second and wakes a waiter through
     * its monitor. The notify in finally runs on every path: consent denied, no service, remote
     * failure or success. With no service, the reference keeps whatever value it already held.
     */
    private final void fetchAppInstanceId() {
        // notify() is only legal while holding this object's monitor, so the whole body runs
        // inside the synchronized block; without it the finally step would throw
        // IllegalMonitorStateException.
        synchronized ((AtomicReference) this.second) {
            try {
                try {
                    // Consent is checked before any remote call; when it is denied, the cached id
                    // is cleared in identity, settings and the reference, so no earlier id
                    // survives.
                    if (!((ServiceClient) this.first).settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        ((ServiceClient) this.first).logger().info.log("Analytics storage consent denied; will not get app instance id");
                        ((ServiceClient) this.first).identity().setAppInstanceId(null);
                        ((ServiceClient) this.first).settings().appInstanceId.set(null);
                        ((AtomicReference) this.second).set(null);
                        return;
                    }
                    ServiceApi service = ((ServiceClient) this.first).service;
                    if (service == null) {
                        ((ServiceClient) this.first).logger().error.log("Failed to get app instance id");
                        return;
                    }
                    Checks.checkNotNull(third);
                    ((AtomicReference) this.second).set(service.getAppInstanceId((AppInfo) third));
                    // Reads back the value just stored, so a null answer from the service leaves
                    // the cached ids in identity and settings untouched.
                    String instanceId = (String) ((AtomicReference) this.second).get();
                    if (instanceId != null) {
                        ((ServiceClient) this.first).identity().setAppInstanceId(instanceId);
                        ((ServiceClient) this.first).settings().appInstanceId.set(instanceId);
                    }
                    ((ServiceClient) this.first).onServiceUsed();
                } catch (RemoteException e) {
                    ((ServiceClient) this.first).logger().error.logValue(e, "Failed to get app instance id");
                }
            } finally {
                // wakes the thread waiting for the id
                ((AtomicReference) this.second).notify();
            }
        }
    }

    /**
     * Completes the session while holding the registry's shared lock, then resolves the
     * ResultSource after the lock is released; the result value is always null, so it only signals
     * completion.
     */
    private final void finishSessionSync() {
        synchronized (SessionRegistry.LOCK) {
            SessionRegistry.complete((SessionRegistry) first, (Session) second);
        }
        ((ResultSource) third).setResult(null);
    }

    /**
     * Wraps status, error and body in a ResponseTask that keeps a reference to this runner, then
     * posts it to the client's scheduler instead of handling it on the calling thread.
     */
    public void deliverResult(int statusCode, IOException error, byte[] response, Map headers) {
        Scheduler scheduler = ((NetworkClient) this.first).scheduler();
        ResponseTask taskResult = new ResponseTask(0);
        taskResult.runner = this;
        taskResult.status = statusCode;
        taskResult.error = error;
        taskResult.body = response;
        scheduler.post(taskResult);
    }

    @Override
    public final void run() {

        switch (this.type) {
            // first is a Handler, second a Callable, third a ResultCallback; the Callable runs on
            // the current thread and only the callback is posted to the Handler's thread.
            case 0: {
                Object obj = null;
                try {
                    obj = ((Callable) this.second).call();
                } catch (Exception e) {
                    // the callback receives null on failure
                }
                ResultCallback callback = (ResultCallback) this.third;
                CallbackTask task = new CallbackTask(callback, 2, obj);
                ((Handler) this.first).post(task);
                return;
            }
            // first is the parameter Bundle, which may be null, second the service, third the app
            // id; it normalizes the parameters and saves them as one row per app.
            case 1: {
                MeasurementStore store = ((MeasurementService) this.second).engine.storage;
                // These checks make sure the store is initialized and running on its own thread
                // before any database access below.
                MeasurementEngine.checkInitialized(store);
                store.checkThread();
                store.checkReady();
                String appId = (String) this.third;
                Checks.checkNotEmpty(appId);
                Bundle input = (Bundle) this.first;
                MeasurementRuntime runtime = store.runtime;
                EventParams params;
                if (input != null && !input.isEmpty()) {
                    // Works on a copy, so removing invalid keys never changes the caller's Bundle.
                    Bundle bundle = new Bundle(input);
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // A null key, or a value that normalizes to null, falls through to
                        // iterator.remove(); valid values are rewritten and skip removal through
                        // continue. For {"a": 1, "b": null}, "a" is kept and "b" is logged and
                        // dropped.
                        if (key == null) {
                            Logger logger = runtime.logger;
                            MeasurementRuntime.checkInitialized(logger);
                            logger.error.log("Param name can't be null");
                        } else {
                            ParamUtils paramUtils = runtime.paramUtils;
                            MeasurementRuntime.checkCreated(paramUtils);
                            Object value = paramUtils.normalizeValue(bundle.get(key), key);
                            if (value != null) {
                                paramUtils.putValue(bundle, key, value);
                                continue;
                            }
                            Logger logger = runtime.logger;
                            MeasurementRuntime.checkInitialized(logger);
                            String paramName = runtime.formatter.formatParam(key);
                            logger.warning.logValue(paramName, "Param value can't be null");
                        }
                        iterator.remove();
                    }
                    params = new EventParams(bundle);
                } else {
                    // Null or empty input still produces a row with no parameters, which replaces
                    // any defaults saved earlier for this app.
                    Bundle bundle = new Bundle();
                    params = new EventParams(bundle);
                }
                MeasurementUtils utils = store.utils();
                g1 builder = h1_2.E();
                builder.d();
                h1_2.B(0L, builder.w);
                BaseBundle paramBundle = params.bundle;
                for (String name : paramBundle.keySet()) {
                    j1_2 param = k1_2.F();
                    param.g(name);
                    Object value = paramBundle.get(name);
                    // The value cannot be null here, because the loop above removed every key
                    // whose value normalized to null.
                    Checks.checkNotNull(value);
                    utils.setParamValue(param, value);
                    builder.f(param);
                }

                // These serialized bytes are what is stored in the parameters column; only their
                // length is logged, not their contents.
                byte[] data = builder.b().c();
                Logger logger = store.logger();
                String appIdLabel = runtime.formatter.formatAppId(appId);
                logger.verbose.logValues("Saving default event parameters, appId, data size", appIdLabel, data.length);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", data);
                try {
                    // With SQLiteDatabase.CONFLICT_REPLACE, a second save
                    // for the same app id overwrites the earlier row instead of failing; -1 means
                    // the insert did not happen.
                    if (store.database().insertWithOnConflict("default_event_params", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                        // safeAppId is used when logging the app id rather than the raw value.
                        store.logger().error.logValue(Logger.safeAppId(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e2) {
                    store.logger().error.logValues("Error storing default event parameters. appId", Logger.safeAppId(appId), e2);
                }
                return;
            }
            // first is the service, second the conditional attribute, third the AppInfo; a null
            // attribute value means removal rather than setting.
            case 2: {
                MeasurementService service = (MeasurementService) this.first;
                service.engine.prepare();
                ConditionalAttribute conditional = (ConditionalAttribute) this.second;
                Object value = conditional.attribute.getValue();
                AppInfo appInfo = (AppInfo) this.third;
                if (value == null) {
                    service.engine.removeConditionalAttribute(conditional, appInfo);
                } else {
                    service.engine.setConditionalAttribute(conditional, appInfo);
                }
                return;
            }
            // Prepares the engine, then logs the event with the String in third.
            case 3: {
                MeasurementService service = (MeasurementService) this.first;
                service.engine.prepare();
                service.engine.logEvent((Event) this.second, (String) this.third);
                return;
            }
            // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API" is
            // rebuilt as "_cmpx" with the same params, origin and timestamp, so later steps see
            // only the renamed event.
            case 4: {
                MeasurementService service = (MeasurementService) this.first;
                Event event = (Event) this.second;
                if ("_cmp".equals(event.name)) {
                    EventParams eventParams = event.params;
                    if (eventParams != null) {
                        BaseBundle bundle = eventParams.bundle;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                LogChannel channel = service.engine.logger().debug;
                                channel.logValue(event.toString(), "Event has been filtered ");
                                event = new Event("_cmpx", eventParams, event.origin, event.timestamp);
                            }
                        }
                    }
                }
                String eventName = event.name;
                // The evaluator path runs only when appKey is non-empty, a config exists whose r()
                // is nonzero, and an evaluator is cached for the key; otherwise the event is
                // dispatched unchanged.
                ConfigStore configStore = service.engine.configStore;
                MeasurementUtils utils = service.engine.utils;
                MeasurementEngine.checkInitialized(configStore);
                AppInfo appInfo = (AppInfo) this.third;
                String appKey = appInfo.appKey;
                w_2 evaluator = null;
                boolean applied = false;
                if (!TextUtils.isEmpty(appKey)) {
                    T0_2 config = configStore.evaluatorConfigs.getOrDefault(appKey, null);
                    if (config == null || config.r() == 0) {
                        service.dispatchEvent(event, appInfo);
                        return;
                    }
                    LogChannel channel = service.engine.logger().verbose;
                    channel.logValue(appKey, "EES config found for");
                    if (!TextUtils.isEmpty(appKey)) {
                        evaluator = configStore.evaluatorCache.lookup(appKey);
                    }
                    if (evaluator == null) {
                        service.engine.logger().verbose.logValue(appKey, "EES not loaded for");
                        service.dispatchEvent(event, appInfo);
                        return;
                    }
                    try {
                        MeasurementEngine.checkInitialized(utils);
                        // Copies the params into a map and translates the name with the EventNames
                        // tables; when translate returns null, the original name is used.
                        HashMap values = MeasurementUtils.toMap(event.params.copyBundle(), true);
                        String mappedName = EventNames.translate(eventName, EventNames.sourceNames, EventNames.targetNames);
                        if (mappedName == null) {
                            mappedName = eventName;
                        }
                        applied = evaluator.b(new com.google.android.gms.internal.measurement.d_2(mappedName, event.timestamp, values));
                    } catch (J_2 e4) {
                        service.engine.logger().error.logValues("EES error. appId, eventName", appInfo.appId, eventName);
                    }
                    // When the evaluator applied, every path returns from inside this block. If
                    // state.b differs from state.a, the event rebuilt from state.b is dispatched
                    // in place of the original; otherwise the original is dispatched.
                    if (applied) {
                        com.google.android.gms.internal.measurement.c_2 state = evaluator.c;
                        if (!state.b.equals(state.a)) {
                            service.engine.logger().verbose.logValue(eventName, "EES edited event");
                            MeasurementEngine.checkInitialized(utils);
                            service.dispatchEvent(MeasurementUtils.toEvent(state.b), appInfo);
                        } else {
                            service.dispatchEvent(event, appInfo);
                        }
                        // Each event in state.c is then dispatched as an extra event, after the
                        // main one.
                        if (!evaluator.c.c.isEmpty()) {
                            for (com.google.android.gms.internal.measurement.d_2 created : state.c) {
                                service.engine.logger().verbose.logValue(created.a, "EES logging created event");
                                MeasurementEngine.checkInitialized(utils);
                                service.dispatchEvent(MeasurementUtils.toEvent(created), appInfo);
                            }
                            return;
                        }
                        return;
                    }
                    service.engine.logger().verbose.logValue(eventName, "EES was not applied to event");
                }
                // Reached when appKey is empty or the evaluator did not apply.
                service.dispatchEvent(event, appInfo);
                return;
            }
            // Same shape as case 2, but for a user attribute; a null value removes it by name.
            case 5: {
                MeasurementService service = (MeasurementService) this.first;
                service.engine.prepare();
                UserAttribute attribute = (UserAttribute) this.second;
                Object obj3 = attribute.getValue();
                AppInfo appInfo = (AppInfo) this.third;
                if (obj3 == null) {
                    service.engine.removeAttribute(attribute.name, appInfo);
                } else {
                    service.engine.setAttribute(attribute, appInfo);
                }
                return;
            }
            // first is the NetworkClient, second the URL, third the listener; it must run on the
            // scheduler's thread, which checkThread enforces before any I/O.
            case 6: {
                Scheduler scheduler = ((NetworkClient) this.first).runtime.scheduler;
                MeasurementRuntime.checkInitialized(scheduler);
                scheduler.checkThread();
                // status stays 0 and headers stay null when the failure happens before a response
                // arrives.
                int status = 0;
                Map<String, List<String>> headers = null;
                HttpURLConnection httpURLConnection = null;
                byte[] body;
                try {
                    URL url = (URL) this.second;
                    synchronized (com.google.android.gms.internal.measurement.Q_2.class) {
                    }
                    URLConnection openConnection = url.openConnection();
                    // A URL whose connection is not HTTP, such as a file URL, becomes an
                    // IOException and is reported to deliverResult as an error.
                    if (!(openConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setDefaultUseCaches(false);
                    // Allows 60 s to connect and 61 s to read. No request method is set, so
                    // HttpURLConnection uses GET.
                    httpURLConnection.setConnectTimeout(60000);
                    httpURLConnection.setReadTimeout(61000);
                    // Redirects are not followed, so a 3xx status is delivered as is, together
                    // with its body.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setDoInput(true);
                    // getResponseCode sends the request; if readBody later fails, the IOException
                    // branch delivers the real status, for example 200, with the error and a null
                    // body.
                    status = httpURLConnection.getResponseCode();
                    headers = httpURLConnection.getHeaderFields();
                    body = NetworkClient.readBody(httpURLConnection);
                } catch (IOException e2) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    deliverResult(status, e2, null, headers);
                    return;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    deliverResult(status, null, null, headers);
                    throw th;
                }
                // On success the connection is closed before delivery, and the body has already
                // been fully read.
                httpURLConnection.disconnect();
                deliverResult(status, null, body, headers);
                return;
            }
            // Same steps as fetchAppInstanceId, but the result goes to the receiver in third
            // instead of a shared reference; instanceId stays null when consent is denied, the
            // service is missing or the call fails.
            case 7: {
                AppInfo appInfo = (AppInfo) this.second;
                W_2 receiver = (W_2) this.third;
                ServiceClient client = (ServiceClient) this.first;
                String instanceId = null;
                try {
                    if (!client.settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        client.logger().info.log("Analytics storage consent denied; will not get app instance id");
                        client.identity().setAppInstanceId(null);
                        client.settings().appInstanceId.set(null);
                    } else {
                        ServiceApi service = client.service;
                        if (service == null) {
                            client.logger().error.log("Failed to get app instance id");
                        } else {
                            Checks.checkNotNull(appInfo);
                            instanceId = service.getAppInstanceId(appInfo);
                            if (instanceId != null) {
                                client.identity().setAppInstanceId(instanceId);
                                client.settings().appInstanceId.set(instanceId);
                            }
                            client.onServiceUsed();
                        }
                    }
                } catch (RemoteException e22) {
                    client.logger().error.logValue(e22, "Failed to get app instance id");
                } finally {
                    // Running in finally makes the receiver get exactly one reply on every path,
                    // null included, even when an unchecked exception then propagates.
                    client.resultSender().sendString(instanceId, receiver);
                }
                return;
            }
            case 8:
                fetchAppInstanceId();
                return;
            // Forwards the Bundle in third to the connected service; with no service, the
            // parameters are only logged as not sent, and nothing is retried here.
            case 9: {
                AppInfo appInfo = (AppInfo) this.second;
                ServiceClient client = (ServiceClient) this.first;
                ServiceApi service = client.service;
                if (service == null) {
                    client.logger().error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        Checks.checkNotNull(appInfo);
                        service.setDefaultEventParameters(appInfo, (Bundle) this.third);
                    } catch (RemoteException e32) {
                        client.logger().error.logValue(e32, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            // first is the JobParameters, second the helper, third a Logger; it logs, then tells
            // the helper's host that the job is finished.
            case 10: {
                JobHelper helper = (JobHelper) this.second;
                ((Logger) this.third).verbose.log("AppMeasurementJobService processed last upload request.");
                helper.host.finishJob((JobParameters) this.first);
                return;
            }
            case 11:
                finishSessionSync();
                return;
            // Sends the report, resets the limiter's count, then blocks this thread for the
            // computed delay. The delay is min(3600000, base^step × 60000 / ratePerMinute) ms; for
            // example, a rate of 10, base 2 and step 3 give 6000 × 8 = 48000 ms. A rate of 0 gives
            // Infinity, which the cap turns into one hour.
            case 12: {
                ReportSender sender = (ReportSender) this.first;
                CrashReport report = (CrashReport) this.second;
                sender.sendReport(report, (TaskSource) this.third);
                sender.limiter.sentCount.set(0);
                double baseDelay = 60000.0 / sender.ratePerMinute;
                double step = sender.backoffStep();
                final double delay = Math.min(3600000.0, Math.pow(sender.base, step) * baseDelay);

                // Locale.US keeps a dot as the decimal separator, for example "48.00"; the message
                // is built even when debug logging is off.
                String message = "Delay for: " + String.format(Locale.US, "%.2f", delay / 1000.0) + " s for report: " + report.id;
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }

                try {
                    // An interrupt only ends the wait early; the method then returns normally.
                    Thread.sleep((long) delay);
                } catch (InterruptedException e4) {
                }
                return;
            }
            // The default branch serves type 13 and any type without a case; first is the
            // callback, second the Image, third the target File.
            default: {
                // saves the first image plane to the file
                File file = (File) this.third;
                ImageSaveCallback callback = (ImageSaveCallback) this.first;
                Image image = (Image) this.second;
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(file);
                    output.write(bytes);
                    // onSaved runs only after the write succeeds, while the stream is still open.
                    callback.onSaved(file.getAbsolutePath());
                } catch (IOException e) {
                    CameraController controller = callback.controller;
                    controller.events.sendError(controller.id, "IOError", "Failed saving image");
                } finally {
                    // The image is closed on every path, including write failure; a failure when
                    // closing the stream is reported separately with the "cameraAccess" code and
                    // the exception's message.
                    image.close();
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            String closeMessage = e.getMessage();
                            CameraController controller = callback.controller;
                            controller.events.sendError(controller.id, "cameraAccess", closeMessage);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds a type 6 HTTP task; str is checked to be non-empty but not stored.
     */
    public TaskRunner(NetworkClient client, String str, URL url, ResponseListener listener) {
        this.type = 6;
        this.first = client;
        Checks.checkNotEmpty(str);
        this.second = url;
        this.third = listener;
    }

    /**
     * Uses type 13, which has no case of its own and so runs the default image-saving branch.
     */
    public TaskRunner(Image image, File file, ImageSaveCallback callback) {
        this.type = 13;
        this.second = image;
        this.third = file;
        this.first = callback;
    }

    /**
     * type comes last here, after the three slots; each slot must already match what that type's
     * branch casts.
     */
    public TaskRunner(Object first, Object second, Object third, int type) {
        this.type = type;
        this.second = second;
        this.third = third;
        this.first = first;
    }
}

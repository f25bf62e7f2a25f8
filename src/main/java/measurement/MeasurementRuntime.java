/*
 * Holds the shared measurement components as public, replaceable fields, each built with a
 * default. The two static checks both throw IllegalStateException for a null component and differ
 * only in message.
 */
package measurement;

import java.util.EnumSet;

/** The shared components; each starts with a default and may be replaced. */
public final class MeasurementRuntime {
    public Logger logger = new Logger();
    public ParamUtils paramUtils = new ParamUtils();
    public LogFormatter formatter = new LogFormatter();
    /**
     * Each runtime starts its own worker thread, because Scheduler's constructor starts one.
     */
    public Scheduler scheduler = new Scheduler();
    /**
     * Built after logger, so it holds this runtime's logger; replacing logger later does not reach
     * utils.
     */
    public MeasurementUtils utils = new MeasurementUtils(logger);
    /**
     * By default every ConsentType is granted.
     */
    public Settings settings = new Settings(new Consent(EnumSet.allOf(ConsentType.class)));
    public Identity identity = new Identity();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public static void checkCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}

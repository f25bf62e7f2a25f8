package measurement;

/** Kinds of consent. */
public enum ConsentType {
    /**
     * The only kind, and MeasurementRuntime grants every kind by default.
     */
    ANALYTICS_STORAGE
}

package callback;

/**
 * Receives the result of a background call, null when the call failed.
 */
public interface ResultCallback {
    /**
     * A null result means the call failed, so no call can report a null value.
     */
    void onResult(Object result);
}

package measurement;

/** Keeps the cached app instance id. */
public final class Identity {
    /**
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    public volatile String appInstanceId;

    public void setAppInstanceId(String id) {
        appInstanceId = id;
    }
}

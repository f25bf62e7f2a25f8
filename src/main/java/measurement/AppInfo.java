package measurement;

/** The app that a call is made for. */
public final class AppInfo {
    public final String appId;
    public final String appKey;

    /**
     * appId keys stored rows, while appKey keys ConfigStore's configs and evaluators.
     */
    public AppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}

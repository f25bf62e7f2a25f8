/*
 * Turns names into the form log lines show.
 */
package measurement;

/** Names as log lines show them. */
public final class LogFormatter {
    public String formatParam(String name) {
        // Internal names map to public ones, e.g. "_e" becomes "user_engagement"; a name not in
        // the table comes back unchanged.
        String mapped = EventNames.translate(name, EventNames.sourceNames, EventNames.targetNames);
        return mapped == null ? name : mapped;
    }

    public String formatAppId(String appId) {
        return Logger.safeAppId(appId);
    }
}

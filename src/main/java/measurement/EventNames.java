package measurement;

/** Internal event names and their public names, at the same index. */
public final class EventNames {
    /**
     * sourceNames[i] pairs with targetNames[i], so keep both arrays in the same order and length.
     */
    public static final String[] sourceNames = {"_cmp", "_e", "_f", "_s"};
    public static final String[] targetNames = {"campaign_details", "user_engagement", "first_open", "session_start"};

    /** The name in {@code to} at the index of name in {@code from}, or null. */
    public static String translate(String name, String[] from, String[] to) {
        // Swapping from and to maps names in the other direction.
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        // Null on no match, so callers can fall back to the name as given.
        return null;
    }
}

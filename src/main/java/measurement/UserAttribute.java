package measurement;

/** A named user attribute; a null value clears it. */
public final class UserAttribute {
    public final String name;
    private final Object value;

    /**
     * name keys the attribute within one app; value may be null.
     */
    public UserAttribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

package measurement;

/** A user attribute that is set on a condition. */
public final class ConditionalAttribute {
    public final UserAttribute attribute;

    /**
     * The wrapped attribute goes to conditional_attributes, not user_attributes.
     */
    public ConditionalAttribute(UserAttribute attribute) {
        this.attribute = attribute;
    }
}

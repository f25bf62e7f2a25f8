package completion;

/**
 * The producing side of a pending result.
 */
public interface ResultSource {
    /**
     * The producer calls this to complete the pending result with the given value.
     */
    void setResult(Object result);
}

/*
 * Static argument guards that throw IllegalArgumentException for a null reference, or for a null
 * or empty string; the private constructor keeps the class uninstantiable.
 */
package common;

/**
 * Argument checks that throw IllegalArgumentException.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null reference");
        }
    }

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}

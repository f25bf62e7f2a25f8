package measurement;

import android.os.Bundle;
import android.os.Parcelable;

/** Normalizes param values to Long, Double or String. */
public final class ParamUtils {
    /** The normalized value, or null for a type params can't hold; the key is not used. */
    public Object normalizeValue(Object value, String key) {
        // Whole-number types widen to Long, e.g. Integer 5 becomes 5L.
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            // true becomes 1L and false becomes 0L.
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Float || value instanceof Double) {
            // Float widens to Double, e.g. 0.1f becomes 0.10000000149011612.
            return ((Number) value).doubleValue();
        }
        // Any CharSequence becomes a String; anything else, null included, gives null.
        return value instanceof CharSequence ? value.toString() : null;
    }

    /**
     * Only Long, Double, String and Parcelable arrays are put; other values, null included, leave
     * the key unset.
     */
    public void putValue(Bundle bundle, String key, Object value) {
        if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        }
    }
}

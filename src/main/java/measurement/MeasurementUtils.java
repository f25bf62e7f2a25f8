/*
 * Converts event params among Bundles, nested maps and the evaluator types, and returns string
 * results to a remote receiver. toMap flattens a Bundle into a HashMap in which nested bundles
 * become lists of maps, one level deep. toEvent goes the other way, rebuilding Bundles through
 * ParamUtils.putValue and renaming public event names to internal ones. sendString logs a
 * RemoteException on the shared logger instead of throwing it.
 */
package measurement;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.j1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Converts params between bundles, records and evaluator events, and returns results. */
public final class MeasurementUtils {
    private final Logger logger;

    public MeasurementUtils(Logger logger) {
        this.logger = logger;
    }

    /**
     * String, Long and Double each go to a different method of the param; any other type, or null,
     * leaves it untouched.
     */
    public void setParamValue(j1_2 param, Object value) {
        if (value instanceof String) {
            param.h((String) value);
        } else if (value instanceof Long) {
            param.i((Long) value);
        } else if (value instanceof Double) {
            param.j((Double) value);
        }
    }

    /** The bundle as a map; with nested, bundle values become lists of maps, else they are left out. */
    public static HashMap<String, Object> toMap(Bundle bundle, boolean nested) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                // A single Bundle is treated as a one-element array, so it takes the same path as
                // an array.
                value = new Parcelable[] {(Bundle) value};
            }
            if (value instanceof Parcelable[]) {
                // Recursion passes false, so only one level survives: a bundle inside an array
                // inside the top bundle is left out.
                if (!nested) {
                    continue;
                }
                ArrayList<Map<String, Object>> list = new ArrayList<>();
                for (Parcelable item : (Parcelable[]) value) {
                    // Array elements must be Bundles; each becomes its own map.
                    list.add(toMap((Bundle) item, false));
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }

    /** The evaluator's event as an app event, under its internal name where one exists. */
    public static Event toEvent(d_2 event) {
        // Reverse lookup: a public name such as "session_start" becomes "_s", and a name without a
        // match is kept.
        String name = EventNames.translate(event.a, EventNames.targetNames, EventNames.sourceNames);
        // The origin is always "app".
        return new Event(name == null ? event.a : name, new EventParams(toBundle(event.c)), "app", event.b);
    }

    private static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                Bundle[] bundles = new Bundle[list.size()];
                for (int i = 0; i < bundles.length; i++) {
                    // List elements must be maps; each is rebuilt into a Bundle, so a list made by
                    // toMap comes back as a Bundle array.
                    bundles[i] = toBundle((Map<String, Object>) list.get(i));
                }
                value = bundles;
            }
            // putValue keeps only Long, Double, String and Parcelable arrays, so a value such as
            // an Integer or Boolean is dropped.
            new ParamUtils().putValue(bundle, entry.getKey(), value);
        }
        return bundle;
    }

    /** Hands the value under "r" to the receiver. */
    public void sendString(String value, W_2 receiver) {
        Bundle bundle = new Bundle();
        // The receiver reads the value under the key "r".
        bundle.putString("r", value);
        try {
            receiver.a(bundle);
        } catch (RemoteException e) {
            logger.error.logValue(e, "Failed to return the string value");
        }
    }
}

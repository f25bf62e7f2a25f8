/*
 * Keeps evaluator configs and loaded evaluators in two HashMaps keyed by app key, exposed as
 * public fields so callers share and change them directly.
 */
package measurement;

import com.google.android.gms.internal.measurement.T0_2;
import com.google.android.gms.internal.measurement.w_2;

import java.util.HashMap;
import java.util.Map;

/** Evaluator configs and loaded evaluators, by app key. */
public final class ConfigStore {
    public final Map<String, T0_2> evaluatorConfigs = new HashMap<>();
    public final EvaluatorCache evaluatorCache = new EvaluatorCache();

    public static final class EvaluatorCache {
        public final Map<String, w_2> loaded = new HashMap<>();

        /**
         * Returns null when nothing is stored for the key.
         */
        public w_2 lookup(String appKey) {
            return loaded.get(appKey);
        }
    }
}

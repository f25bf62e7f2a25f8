// Stands in for the gms evaluator config of an app: its rules.
package com.google.android.gms.internal.measurement;

public final class T0_2 {
    private final String[] rules;

    public T0_2(String... rules) {
        this.rules = rules;
    }

    public int r() {
        return rules.length;
    }
}

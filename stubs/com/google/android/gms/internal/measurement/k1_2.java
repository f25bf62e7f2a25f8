// Stands in for the gms event param record: a name and a String, Long or Double value.
package com.google.android.gms.internal.measurement;

public final class k1_2 {
    String name;
    Object value;

    public static j1_2 F() {
        return new j1_2();
    }
}

// Stands in for the builder of the gms event param record k1_2.
package com.google.android.gms.internal.measurement;

public final class j1_2 {
    final k1_2 w = new k1_2();

    public void g(String name) {
        w.name = name;
    }

    public void h(String value) {
        w.value = value;
    }

    public void i(long value) {
        w.value = value;
    }

    public void j(double value) {
        w.value = value;
    }
}

// Stands in for the builder of the gms event record h1_2.
package com.google.android.gms.internal.measurement;

public final class g1 {
    public final h1_2 w = new h1_2();

    /** Readies the record for edits; this record is always editable. */
    public void d() {
    }

    public void f(j1_2 param) {
        w.params.add(param.w);
    }

    public h1_2 b() {
        return w;
    }
}

// Stands in for the builder of the gms event record h1_2.
package com.google.android.gms.internal.measurement;

public final class g1 {
    public h1_2 w = new h1_2();
    private boolean built;

    /** Copies the record before an edit if it was already built. */
    public void d() {
        if (built) {
            w = w.copy();
            built = false;
        }
    }

    public void f(j1_2 param) {
        d();
        w.params.add(param.w);
    }

    public h1_2 b() {
        built = true;
        return w;
    }
}

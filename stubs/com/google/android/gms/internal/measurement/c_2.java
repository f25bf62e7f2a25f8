// Stands in for the gms evaluator state: original event, current event and created events.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public final class c_2 {
    public d_2 a;
    public d_2 b;
    public final ArrayList<d_2> c = new ArrayList<>();
}

// Stands in for a gms class whose class lock guards network setup; only the lock is used.
package com.google.android.gms.internal.measurement;

public final class Q_2 {
}

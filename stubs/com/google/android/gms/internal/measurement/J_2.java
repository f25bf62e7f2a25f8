// Stands in for the gms evaluator's error.
package com.google.android.gms.internal.measurement;

public class J_2 extends Exception {
}

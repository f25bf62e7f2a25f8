// Stands in for the gms event evaluation engine (EES): runs the rules it was given over its state.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.List;

public final class w_2 {
    /** A rule may replace state.b or add to state.c; it returns whether it applied. */
    public interface Rule {
        boolean apply(c_2 state) throws J_2;
    }

    public final c_2 c = new c_2();
    private final List<Rule> rules;

    public w_2(Rule... rules) {
        this.rules = List.of(rules);
    }

    /** Runs every rule on the event; true if any applied. */
    public boolean b(d_2 event) throws J_2 {
        c.a = event;
        c.b = new d_2(event.a, event.b, new HashMap<>(event.c));
        c.c.clear();
        boolean applied = false;
        for (Rule rule : rules) {
            applied |= rule.apply(c);
        }
        return applied;
    }
}

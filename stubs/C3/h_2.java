// Stand-in for the obfuscated mapper C3.h_2; only kind 14 (a cue, here its text, to a Bundle) is stood in for.
package C3;

import android.os.Bundle;

public class h_2 {
    private final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    public Object apply(Object o) {
        if (kind != 14) throw new UnsupportedOperationException();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("a", (CharSequence) o);
        return bundle;
    }
}

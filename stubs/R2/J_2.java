// Stand-in for the obfuscated list type R2.J_2 (a list of cues) that NullPlatform.packBundle takes.
package R2;

import java.util.ArrayList;

public class J_2 extends ArrayList<Object> {}

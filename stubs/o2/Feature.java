// Stand-in for Play services' Feature (obfuscated o2): a name and a version.
package o2;

public class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}

// Stand-in for the obfuscated location client D2.k_2: its features and its service proxy.
package D2;

import o2.Feature;

public class k_2 {
    private final Feature[] features;
    private final z_2 service;

    public k_2(Feature[] features, z_2 service) {
        this.features = features;
        this.service = service;
    }

    public Feature[] getAvailableFeatures() {
        return features;
    }

    public Object getService() {
        return service;
    }
}

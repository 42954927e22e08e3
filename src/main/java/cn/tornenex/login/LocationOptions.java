package cn.tornenex.login;

/**
 * Which location providers LocationFinder listens to, and how long it waits for a fix.
 */
public class LocationOptions {
    boolean useGps, useNetwork, usePassive;
    long timeoutMillis = 20000;

    public LocationOptions setUseGps(boolean useGps) {
        this.useGps = useGps;
        return this;
    }

    public LocationOptions setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public LocationOptions setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }
}

package app.env;

/**
 * How registration treats an environment: 0 a test server, 1 a local server, 2 the live
 * server.
 */
public final class EnvironmentSetting implements EnvironmentValue {

    public final int type;

    public EnvironmentSetting(int type) {
        this.type = type;
    }
}

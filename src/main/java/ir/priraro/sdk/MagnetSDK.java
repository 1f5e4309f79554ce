/*
 * Holds one process-wide settings object behind a static getter.
 */
package ir.priraro.sdk;

public class MagnetSDK {
    private static final MagnetSettings settings = new MagnetSettings();

    public static MagnetSettings getSettings() {
        return settings;
    }
}

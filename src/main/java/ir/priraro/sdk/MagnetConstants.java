/*
 * Data strings for reward listeners: reward for rewarded ads, earning otherwise.
 */
package ir.priraro.sdk;

public class MagnetConstants {
    public static final String MAGNET_REWARD = "MAGNET_REWARD";
    public static final String MAGNET_EARNING = "MAGNET_EARNING";
}

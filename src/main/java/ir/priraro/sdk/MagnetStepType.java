/*
 * Step types; their names are sent as the step query and parsed from JSON.
 */
package ir.priraro.sdk;

public enum MagnetStepType {
    MobileBanner,
    Interstitial
}

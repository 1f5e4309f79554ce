/*
 * Public callbacks told whether loading an ad succeeded or failed.
 */
package ir.priraro.sdk;

public interface MagnetAdLoadListener {
    void success();

    void failure();
}

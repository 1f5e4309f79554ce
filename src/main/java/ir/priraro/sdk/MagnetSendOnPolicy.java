/*
 * The names a step's sendOnPolicy string must match exactly.
 */
package ir.priraro.sdk;

enum MagnetSendOnPolicy {
    onClick,
    onShow
}

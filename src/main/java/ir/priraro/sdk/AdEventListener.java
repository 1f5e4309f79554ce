/*
 * An empty marker type handed to an ad surface's setListener.
 */
package ir.priraro.sdk;

interface AdEventListener {
}

/*
 * An empty package-private class that declares no fields or methods.
 */
package ir.priraro.sdk;

class JsBridge {
}

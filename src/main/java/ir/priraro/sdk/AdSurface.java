/*
 * Common face of ad views, which callers release and cast to View.
 */
package ir.priraro.sdk;

interface AdSurface {
    void release();

    void setListener(AdEventListener listener);
}

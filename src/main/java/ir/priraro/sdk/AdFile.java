/*
 * One file of a step: its local name, where to fetch it, and its size.
 */
package ir.priraro.sdk;

import android.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

class AdFile {
    private final String fileName;
    private final String url;
    private final Size size;

    AdFile(JSONObject json) throws JSONException {
        fileName = json.getString("fileName");
        url = json.getString("url");
        // optInt yields 0 for an absent width or height, so the file gets a 0x0 size instead of an
        // error.
        size = new Size(json.optInt("width"), json.optInt("height"));
    }

    String getFileName() {
        return fileName;
    }

    String getUrl() {
        return url;
    }

    Size getSize() {
        return size;
    }
}

/*
 * Parses an ad server reply into a refresh interval and steps keyed by name; any missing key or
 * bad step throws, so no partial detail exists.
 */
package ir.priraro.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class ImpressionDetail {
    /**
     * Keeps the order keys() yielded, which is the order AsyncRequest downloads in.
     */
    private final Map<String, AdStep> steps = new LinkedHashMap<>();
    private final long refreshInterval;

    ImpressionDetail(JSONObject json) throws JSONException {
        refreshInterval = json.getLong("refreshInterval");
        JSONObject stepsJson = json.getJSONObject("steps");
        for (Iterator<String> names = stepsJson.keys(); names.hasNext(); ) {
            String name = names.next();
            steps.put(name, new AdStep(stepsJson.getJSONObject(name)));
        }
    }

    Map<String, AdStep> getSteps() {
        return steps;
    }

    long getRefreshInterval() {
        return refreshInterval;
    }
}

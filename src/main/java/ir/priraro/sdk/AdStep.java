/*
 * Parses one step of an impression from JSON and keeps what the ad views need: its type, files,
 * timing, screen mode, send policy and landing URL. Every step key is required. A missing key
 * throws JSONException, and an unknown type or policy name throws IllegalArgumentException from
 * valueOf. AsyncRequest catches both.
 */
package ir.priraro.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdStep {
    private final String impressionId;
    private final MagnetStepType stepType;
    private final List<AdFile> files = new ArrayList<>();
    private final long duration;
    private final long delay;
    private final boolean fullScreen;
    private final MagnetSendOnPolicy sendOnPolicy;
    private final String landingUrl;
    /**
     * Read directly by package code such as ClickThroughTest; both stay 0 until the matching
     * setter runs.
     */
    long shownTime;
    long clickedTime;

    AdStep(JSONObject json) throws JSONException {
        impressionId = json.getString("impressionId");
        stepType = MagnetStepType.valueOf(json.getString("stepType"));
        duration = json.getLong("duration");
        delay = json.getLong("delay");
        fullScreen = json.getBoolean("fullScreen");
        sendOnPolicy = MagnetSendOnPolicy.valueOf(json.getString("sendOnPolicy"));
        landingUrl = json.getString("landingUrl");
        // An empty array leaves files empty; each element must be an object with fileName and url.
        JSONArray filesJson = json.getJSONArray("files");
        for (int i = 0; i < filesJson.length(); i++) {
            files.add(new AdFile(filesJson.getJSONObject(i)));
        }
    }

    String getImpressionId() {
        return impressionId;
    }

    MagnetStepType getStepType() {
        return stepType;
    }

    List<AdFile> getFiles() {
        return files;
    }

    long getDuration() {
        return duration;
    }

    long getDelay() {
        return delay;
    }

    boolean isFullScreen() {
        return fullScreen;
    }

    MagnetSendOnPolicy getSendOnPolicy() {
        return sendOnPolicy;
    }

    String getLandingUrl() {
        return landingUrl;
    }

    void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    void setClickedTime(long clickedTime) {
        this.clickedTime = clickedTime;
    }
}

package ir.priraro.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

// Keeps the latest state (opened or failed) of each impression's step until the next ad request.
enum ImpressionRecordHolder {
    INSTANCE;

    private final Map<String, Boolean> records = new LinkedHashMap<>();

    synchronized void openedSuccessfully(String impressionId, String stepName) {
        records.put(impressionId + ":" + stepName, true);
    }

    synchronized void openingFailed(String impressionId, String stepName) {
        records.put(impressionId + ":" + stepName, false);
    }

    // The query part "&opened=ID:STEP,...&failed=ID:STEP,..." of the held records, which are then cleared.
    synchronized String takeQuery() {
        StringBuilder opened = new StringBuilder();
        StringBuilder failed = new StringBuilder();
        for (Map.Entry<String, Boolean> record : records.entrySet()) {
            StringBuilder list = record.getValue() ? opened : failed;
            list.append(list.length() == 0 ? "" : ",").append(record.getKey());
        }
        records.clear();
        return (opened.length() == 0 ? "" : "&opened=" + opened)
                + (failed.length() == 0 ? "" : "&failed=" + failed);
    }
}

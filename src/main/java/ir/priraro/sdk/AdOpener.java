/*
 * Opens a step's landing URL in whatever app handles view intents.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

enum AdOpener {
    INSTANCE;

    // Opens the landing page of the impression's step.
    void open(ImpressionDetail detail, String stepName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getSteps().get(stepName).getLandingUrl()));
        // Needed when the context is not an activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

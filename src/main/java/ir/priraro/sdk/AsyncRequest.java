/*
 * doInBackground builds the request URL, parses the reply and downloads every step's files into
 * the cache folder, all off the main thread. onPostExecute then runs on the main thread and either
 * reports the error or starts the ad and signals that it loaded. errorCode and errorDescription
 * carry a failure from one half to the other. errorCode stays -1 unless some reply had a status
 * other than 200.
 */
package ir.priraro.sdk;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// Asks the ad server for the ad's step, downloads the ad's files, then starts the ad.
class AsyncRequest extends AsyncTask<Void, Void, ImpressionDetail> {
    private final AbstractAdView ad;
    private int errorCode = -1;
    private String errorDescription;

    AsyncRequest(AbstractAdView ad) {
        this.ad = ad;
    }

    @Override
    protected ImpressionDetail doInBackground(Void... params) {
        try {
            // takeQuery empties the record holder, so each record goes into one request URL only;
            // for step MobileBanner with one opened record the URL ends in
            // ?step=MobileBanner&opened=5:MobileBanner.
            String url = AdConfig.serverUrl + "?step=" + ad.getStepName() + ImpressionRecordHolder.INSTANCE.takeQuery();
            ImpressionDetail detail = new ImpressionDetail(new JSONObject(new String(fetch(url, null), StandardCharsets.UTF_8)));
            File dir = SdkHelper.getStorageDir(ad.getContext());
            for (AdStep step : detail.getSteps().values()) {
                for (AdFile file : step.getFiles()) {
                    fetch(file.getUrl(), new File(dir, file.getFileName()));
                }
            }
            return detail;
        } catch (Exception e) {
            Logger.error(e);
            errorDescription = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ImpressionDetail detail) {
        if (detail == null) {
            ad.reportError(errorCode, errorDescription);
        } else {
            // start runs before notifyLoaded, which is why BannerAdTest sees appear before
            // success.
            ad.start(detail);
            ad.notifyLoaded();
        }
    }

    // Reads the URL's body into the file, or returns it when no file is given.
    private byte[] fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorCode = connection.getResponseCode();
                throw new IOException("HTTP " + errorCode + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = file == null ? new ByteArrayOutputStream() : new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                return file == null ? ((ByteArrayOutputStream) out).toByteArray() : null;
            }
        } finally {
            connection.disconnect();
        }
    }
}

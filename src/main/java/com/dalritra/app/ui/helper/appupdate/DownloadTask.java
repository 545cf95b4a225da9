/*
 * Runs on AsyncTask's threads: onPreExecute and the listener calls happen on the main thread,
 * while doInBackground streams the response body to the file in 8 KB chunks. The result string is
 * the file path on success or null on failure, and the reason for a failure is kept in mError for
 * onPostExecute to pass to the listener.
 */
package com.dalritra.app.ui.helper.appupdate;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url given to execute into the file at the path given here, and tells the listener
 * of its start, its progress in percent, and the file's path or the error at the end. A cancelled
 * task stops and leaves no partial file.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private String mFilePath;
    private DownloadListener mListener;
    /**
     * Written in doInBackground and read in onPostExecute after doInBackground returns.
     */
    private String mError;

    public DownloadTask(Context context, String filePath, DownloadListener listener) {
        this.mFilePath = filePath;
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.start();
    }

    @Override
    protected String doInBackground(String... urls) {
        File file = new File(mFilePath);
        HttpURLConnection connection = null;
        try {
            // Only the first url is used.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.connect();
            // Any status but 200 ends with an error message made of the code and its reason
            // phrase, before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                mError = "HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                return null;
            }
            // This is -1 when the server sends no length, and then no progress is published.
            int total = connection.getContentLength();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        // Computed in long so large files don't overflow: 4,096,000 of 8,192,000
                        // bytes gives 50.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            // When the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // the listener hears neither complete nor error.
            if (isCancelled()) {
                file.delete();
                return null;
            }
            return mFilePath;
        } catch (IOException e) {
            // Any streams opened were already closed by try-with-resources, so the partial file
            // can be deleted.
            file.delete();
            mError = e.toString();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mListener.progress(values[0]);
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (filePath != null) {
            mListener.complete(filePath);
        } else {
            mListener.error(mError);
        }
    }

    public interface DownloadListener {
        void start();

        void progress(int progress);

        void complete(String filePath);

        void error(String errorMessage);
    }
}

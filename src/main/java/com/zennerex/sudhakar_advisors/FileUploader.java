/*
 * Uploads files one at a time on a background thread, each as its own multipart/form-data POST to
 * the same URL, and reports back on the main thread. uploadFiles streams each file in 8192-byte
 * chunks and posts per-file and overall percentages through progress. It then parses each reply as
 * JSON into ServerResponse. The first non-2xx status, failed or unparsable reply, or exception
 * stops the run and posts onError. onFinish is posted only after every file succeeds, with one
 * message per file in input order.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileUploader {

    /**
     * Every callback is delivered through handler, so it runs on the main thread.
     */
    public interface FileUploaderCallback {
        void onError();

        void onFinish(String[] responses);

        void onProgressUpdate(int currentpercent, int totalpercent, int filenumber);
    }

    /**
     * The handler is bound to the main looper, so callbacks may touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public void uploadFiles(final String url, final String filekey, Context context, final File[] files, final FileUploaderCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This array is indexed like files; an empty files array skips the loop and
                // finishes with an empty array.
                final String[] responses = new String[files.length];
                long totalBytes = 0, sentBytes = 0;
                for (File file : files) {
                    // The total is summed up front, so the overall percentage keeps one
                    // denominator across all files.
                    totalBytes += file.length();
                }
                try {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // The boundary is built from the current time, so each file's request gets
                        // its own.
                        String boundary = "*****" + System.currentTimeMillis() + "*****";
                        // The content type is guessed from the file name; names it cannot map fall
                        // back to a generic binary type.
                        String contentType = URLConnection.guessContentTypeFromName(file.getName());
                        if (contentType == null) {
                            contentType = "application/octet-stream";
                        }
                        byte[] head = ("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + filekey + "\"; filename=\"" + file.getName() + "\"\r\n"
                                + "Content-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8");
                        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        // The declared length must equal the bytes written below (head, file,
                        // tail); HttpURLConnection throws on a mismatch, and the catch handles
                        // that.
                        conn.setFixedLengthStreamingMode(head.length + file.length() + tail.length);

                        OutputStream out = conn.getOutputStream();
                        out.write(head);
                        InputStream in = new FileInputStream(file);
                        byte[] buffer = new byte[8192];
                        long fileSent = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            fileSent += read;
                            sentBytes += read;
                            // For example, take a 20000-byte file out of 50000 total bytes: the
                            // first 8192-byte read gives 8192*100/20000 = 40 and 8192*100/50000 =
                            // 16. The math is done in long before the cast, and filenumber counts
                            // from 1.
                            progress((int) (fileSent * 100 / file.length()), (int) (sentBytes * 100 / totalBytes), i + 1, callback);
                        }
                        in.close();
                        out.write(tail);
                        out.close();

                        int code = conn.getResponseCode();
                        // Any status outside 200–299 ends the whole batch: later files are never
                        // sent, and earlier ones are not undone here.
                        if (code < 200 || code > 299) {
                            conn.disconnect();
                            error(callback);
                            return;
                        }
                        InputStream replyStream = conn.getInputStream();
                        ByteArrayOutputStream reply = new ByteArrayOutputStream();
                        while ((read = replyStream.read(buffer)) != -1) {
                            reply.write(buffer, 0, read);
                        }
                        replyStream.close();
                        conn.disconnect();

                        ServerResponse serverResponse = new Gson().fromJson(reply.toString("UTF-8"), ServerResponse.class);
                        // A null parse result or a false success flag is treated like an HTTP
                        // failure.
                        if (serverResponse == null || !serverResponse.getSuccess()) {
                            error(callback);
                            return;
                        }
                        responses[i] = serverResponse.getMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error(callback);
                    return;
                }
                // This line is reached only if every file passed, so for one call either onFinish
                // or a single onError fires, never both.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(responses);
                    }
                });
            }
        }).start();
    }

    /**
     * Each chunk makes one post to the main thread, so a large file queues many updates.
     */
    private void progress(final int currentpercent, final int totalpercent, final int filenumber, final FileUploaderCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressUpdate(currentpercent, totalpercent, filenumber);
            }
        });
    }

    private void error(final FileUploaderCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}

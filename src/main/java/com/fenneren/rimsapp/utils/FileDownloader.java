/*
 * Copies a remote file over HTTP into a local file and reports success or failure to the user with
 * a toast. downloadFile blocks for the whole transfer and posts its toasts through runOnUiThread,
 * so it can run on a worker thread, which Android requires for network calls. Nested finally
 * blocks first close the output, deleting the partial file on failure, then close the input
 * stream, then disconnect.
 */
package com.fenneren.rimsapp.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private Context context;
    /**
     * Copy buffer size, 1024 × 1024 = 1,048,576 bytes, allocated anew on each download.
     */
    private static final int MEGABYTE = 1024 * 1024;


    /**
     * Downloads the file at fileUrl into the given file and reports the result with a toast.
     */
    public void downloadFile(String fileUrl, File directory , Activity activity) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                try {


                    // The directory parameter is used as the destination file itself. Opening it
                    // creates or truncates the file, and a missing parent folder throws
                    // FileNotFoundException, which ends in the File Not Found toast.
                    FileOutputStream fileOutputStream = new FileOutputStream(directory);
                    boolean complete = false;
                    try {

                        urlConnection.getContentLength();

                        byte[] buffer = new byte[MEGABYTE];
                        int bufferLength = 0;


                        // read returns -1 at end of stream, which ends the loop. With a non-empty
                        // buffer it never returns 0, so the > 0 test stops only at the end.
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, bufferLength);

                        }
                        // Because the close happens inside the try, a failed close also leaves
                        // complete false, so the finally deletes the file instead of keeping a
                        // possibly short one.
                        fileOutputStream.close();
                        complete = true;
                    } finally {
                        if (!complete) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException ignored) {
                            }
                            directory.delete();
                        }
                    }
                } finally {
                    inputStream.close();
                }
            } finally {
                urlConnection.disconnect();
            }

            // Reached only when copying and all three cleanups finished without throwing; the
            // toast is posted to the UI thread because a toast must be shown from a looper thread
            // such as the main one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(activity.getApplication().getApplicationContext(),"Invoice Downloaded in phone storage",Toast.LENGTH_SHORT).show();

                }
            });

        } catch (final FileNotFoundException e) {
            // HttpURLConnection.getInputStream throws FileNotFoundException for a 404 or 410
            // response, so a missing server file lands here, as does a local file that cannot be
            // opened.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(activity.getApplication().getApplicationContext(),"Invoice Download Failed, File Not Found",Toast.LENGTH_SHORT).show();

                }
            });

            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(activity.getApplication().getApplicationContext(),"Invoice Download Failed, File Not Found",Toast.LENGTH_SHORT).show();

                }
            });


        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(activity.getApplication().getApplicationContext()
                            ,"Invoice Download Failed, File Not Found",Toast.LENGTH_SHORT).show();

                }
            });


            e.printStackTrace();
        }
    }


}

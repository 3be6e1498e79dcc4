/*
 * Fetches an image over a URL connection and decodes it into a Bitmap, returning null when the URL
 * is malformed, the connection fails or the stream cannot be decoded.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoader {
    private static final  String TAG = BitmapLoader.class.getName();
    public static Bitmap loadBitmap(String url) {
        return decodeUrl(url);
    }
    
    private static Bitmap decodeUrl(String url) {
        Bitmap bitmap = null;
        InputStream is = null;
        FlushedInputStream fis = null;
        try {
            URLConnection c = new URL(url).openConnection();
            c.connect();
            is = c.getInputStream();
            // The wrapper keeps a skip going when the underlying stream skips zero bytes before
            // its end.
            fis = new FlushedInputStream(is);
            bitmap = BitmapFactory.decodeStream(fis);
            
        } catch (MalformedURLException e) {
            // bitmap stays null
        } catch (IOException e) {
            // bitmap stays null
        } finally {
            // Errors while closing are swallowed so that the decoded bitmap, or null, is still
            // returned.
            try {
                if (is != null) is.close();
                if (fis != null) fis.close();
            } catch (IOException ie) {
                // ignore on close
            }
        }
        return bitmap;
    }  
}

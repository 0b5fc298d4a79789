/*
 * Reads one puzzle thumbnail off the main thread. execute is given a list position, doInBackground
 * looks up that record's iconPath in cacheDir, and onPostExecute passes the result and the target
 * ImageView to the listener on the main thread. Because the ImageView travels with the result, one
 * listener can serve many loaders.
 */
package com.fenvidex.crossword.us;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/** Loads the thumbnail of the record at the given position, or gives the fallback. */
public class ThumbnailLoader extends AsyncTask<Integer, Void, Bitmap> {
    public interface Listener {
        void onBitmapLoaded(Bitmap b, ImageView iv);
    }

    /**
     * Public, and checked for null only after loading, so setting it to null before the task
     * finishes drops the result.
     */
    public Listener listener;
    private final Bitmap fallback;
    private final ImageView imageView;
    private final List<PuzzleRecord> records;
    private final File cacheDir;

    public ThumbnailLoader(Listener listener, Bitmap fallback, ImageView imageView,
            List<PuzzleRecord> records, File cacheDir) {
        this.listener = listener;
        this.fallback = fallback;
        this.imageView = imageView;
        this.records = records;
        this.cacheDir = cacheDir;
    }

    @Override
    protected Bitmap doInBackground(Integer... positions) {
        File file = new File(cacheDir, records.get(positions[0]).iconPath);
        // A missing file gives the fallback. An existing file that BitmapFactory cannot decode
        // gives null, which the listener then receives. For example, record 4 of "pack3" reads
        // "pack3_4.png".
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : fallback;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapLoaded(bitmap, imageView);
        }
    }
}

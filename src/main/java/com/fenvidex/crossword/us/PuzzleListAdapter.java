/*
 * Backs the list of puzzles in one pack: titles feed the ArrayAdapter and a parallel items list
 * gives each row's play state and index. Each row gets a status icon (completed, locked or blank)
 * and starts a ThumbnailLoader whose placeholder bitmap depends on that state; the loader hands
 * its result back through onBitmapLoaded. Loaders are tracked by a random tag on each row's status
 * icon, so binding a recycled row cancels the load it started earlier before the new one runs.
 */
package com.fenvidex.crossword.us;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PuzzleListAdapter extends ArrayAdapter<String> implements ThumbnailLoader.Listener {
    private PuzzleListActivity activity = null;
	public String filter = "";
    public ArrayList<PuzzleRecord> items;
    public int selectedIndex = 0;
    public String packId;
    public int unlockLevel = 2;
    private Bitmap placeholderBitmap = null;
    private Bitmap completedBitmap = null;
    private Bitmap lockedBitmap = null;
    private Context context;
    private Random random = new Random();
    /**
     * Keyed by the Integer tag of a row's status ImageView, holding the latest loader started for
     * that row.
     */
    private Map<Integer, ThumbnailLoader> loaderTasks = new HashMap<Integer, ThumbnailLoader>();
    /**
     * Indexed by the same position as items, so both lists must keep the same order and length.
     */
    private ArrayList<String> titles;
    
    /**
     * loads a list of the puzzles in a pack
     */

    public PuzzleListAdapter(Context context, int textViewResourceId, ArrayList<String> titles, ArrayList<PuzzleRecord> items, 
            PuzzleListActivity activity, int unlockLevel, String packId) {
        super(context, textViewResourceId, titles);
        this.packId = packId;
        this.titles = titles;
        this.items = items;
        this.activity = activity;
        this.unlockLevel = unlockLevel;
        this.context = context;
        // create the image view placeholders
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.completedIcon);
        completedBitmap =  BitmapFactory.decodeResource(context.getResources(), DrawableIds.completedImage);
        lockedBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lockedIcon);
    }
    
    /**
     * Cancels the row's earlier loader and detaches its listener, so a late result cannot land on
     * a view that now shows another puzzle. It must run before execute, and the view's tag must be
     * an Integer or the cast throws.
     */
    private void bindLoader(ImageView iv, ThumbnailLoader loader) {
        //cancel previous loader for this ImageView
        ThumbnailLoader task = loaderTasks.get(iv.getTag());
        if (task != null) {
                task.cancel(true);
                task.listener = null;
        }

        // remember the new loader under the view's tag
        loaderTasks.put((Integer)iv.getTag(), loader);
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;

    if (v == null) {
        LayoutInflater vi;
        vi = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        v = vi.inflate(LayoutIds.puzzleListItem, null);
        ImageView iv = v.findViewById(ViewIds.puzzleThumbnail);
        ImageView lockDoneIv = v.findViewById(ViewIds.puzzleStatusIcon);
        // Random tags are set once per inflated row; they become the loaderTasks keys for that
        // row.
        iv.setTag(random.nextInt());
        lockDoneIv.setTag(random.nextInt());
    }

    String title = titles.get(position);
    if (title != null) {
        TextView lw = v.findViewById(ViewIds.puzzleTitle);
        lw.setText(title);
        
        Resources res = this.context.getResources();
        if (this.items != null) {
            ImageView iv = v.findViewById(ViewIds.puzzleThumbnail);
            ImageView lockDoneIv = v.findViewById(ViewIds.puzzleStatusIcon);
            int state = this.items.get(position).playState;
            if (state == 4) {
                lockDoneIv.setImageResource(DrawableIds.completedIcon);
                lockDoneIv.setContentDescription(res.getString(StringIds.completedDescription));
            } else {
                // A transparent image clears a completed tick left over from a recycled row.
                lockDoneIv.setImageResource(android.R.color.transparent);
            }
            // The lock overrides the completed icon and description. With unlockLevel 2, indices 0
            // and 1 stay open and index 2 onward lock until the pack is unlocked.
            if ((this.items.get(position).index >= this.unlockLevel) && !PackListActivity.isPackUnlocked(this.packId)) {
                lockDoneIv.setImageResource(DrawableIds.lockedIcon);
                lockDoneIv.setContentDescription(res.getString(StringIds.lockedDescription));
            }
            
            // use the loaded image stored on the item if present, replace with a placeholder if needed
            if (state == 4) {
                ThumbnailLoader loader = new ThumbnailLoader(this, placeholderBitmap, iv, items, context.getCacheDir());
                bindLoader(lockDoneIv, loader);
                loader.execute(position);
            } else if (state == 3) {
                ThumbnailLoader loader = new ThumbnailLoader(this, null, iv, items, context.getCacheDir());
                bindLoader(lockDoneIv, loader);
                loader.execute(position);
                lockDoneIv.setContentDescription(res.getString(StringIds.inProgressDescription));
            } else if ((items.get(position).index >= PuzzleListAdapter.this.unlockLevel) && !PackListActivity.isPackUnlocked(packId)) {
                ThumbnailLoader loader = new ThumbnailLoader(this, lockedBitmap, iv, items, context.getCacheDir());
                bindLoader(lockDoneIv, loader);
                loader.execute(position);
                lockDoneIv.setContentDescription(res.getString(StringIds.lockedDescription));
            } else {
                ThumbnailLoader loader = new ThumbnailLoader(this, null, iv, items, context.getCacheDir());
                bindLoader(lockDoneIv, loader);
                loader.execute(position);
                lockDoneIv.setContentDescription(res.getString(StringIds.notStartedDescription));
            }
        }
    }

    return v;
}

/**
 * Called back by a loader with the loaded bitmap and the thumbnail view it was built with.
 */
@Override
public void onBitmapLoaded(Bitmap b, ImageView iv) {
    iv.setImageBitmap(b);
}
}

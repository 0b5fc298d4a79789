/*
 * Builds a pack's puzzle list screen. It works out the pack name from the intent, makes ten
 * PuzzleRecords with titles, saved play states and thumbnail paths, hands them to
 * PuzzleListAdapter, and scrolls to a requested puzzle. Titles and records are filled in one loop,
 * so list position i is puzzle index i.
 */
package com.fenvidex.crossword.us;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists a pack's puzzles. The puzzle screen saves each puzzle's play state under
 * "state_<pack>_<index>" and its thumbnail as "<pack>_<index>.png" in the cache folder.
 */
public class PuzzleListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.puzzleList);

        // A missing extra gives 0, so an intent without packId opens the first pack.
        int pack = getIntent().getIntExtra("packId", 0);
        String packName = getIntent().getStringExtra("pack");
        // A tap in the pack grid sends the name along, for example packId 2 with "pack3". Without
        // it the name is built from packId, so packId 1 gives "pack2".
        if (packName == null) {
            // the resume button names only packId: PACK_(packId + 1)
            packName = "pack" + (pack + 1);
        }
        SharedPreferences sp = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<PuzzleRecord> records = new ArrayList<PuzzleRecord>();
        // Always ten puzzles, indices 0 to 9. For i = 4 in "pack3" the title is "Puzzle 5", the
        // state key is "state_pack3_4" and the thumbnail is "pack3_4.png"; the state is 0 when
        // none is saved.
        for (int i = 0; i < 10; i++) {
            PuzzleRecord record = new PuzzleRecord();
            record.index = i;
            record.name = "Puzzle " + (i + 1);
            record.playState = sp.getInt("state_" + packName + "_" + i, 0);
            record.iconPath = packName + "_" + i + ".png";
            titles.add(record.name);
            records.add(record);
        }
        ListView list = findViewById(ViewIds.puzzleList);
        list.setAdapter(new PuzzleListAdapter(this, LayoutIds.puzzleListItem, titles, records, this, 2, packName));
        // -1, which is also the default, means no puzzle was asked for. The resume path passes the
        // saved puzzleId, so the list opens scrolled to it.
        int selected = getIntent().getIntExtra("puzzleId", -1);
        if (selected != -1) {
            list.setSelection(selected);
        }
    }
}

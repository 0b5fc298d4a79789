/*
 * Abstract base that holds a puzzle's metadata and play statistics. describeProgress builds a
 * localised progress summary from counts passed in, and reads playState only to decide whether a
 * selection line follows. toString gives a one-line debug dump.
 */
package com.fenvidex.crossword.us;

import android.content.Context;
import android.content.res.Resources;

public abstract class PuzzleItem {
	public int id;
	public String name;
	public int type;
	public String category;
	public String description;
	public int difficulty;
	protected String imagePath = "";
	protected String iconPath = "";
	protected String subtitle = "";
	public String startText = "";
	public String endText = "";
	public int rank;
	public int plays = 0;
	public int wins = 0;
	public int losses = 0;
	public int bestScore = -1;
	public int bestTime =-1;
	public int playState = 0;
	public long createdTime;
	public long keepTime;
	
	/**
	 * The headline is chosen in order: none played, all but one, exactly one, then integer
	 * division total/played. For total 10, played 6, 10/6 is 1, so the "most" text shows 6 and 4;
	 * played 3 gives 3, so the "few" text is used. played 0 is caught first, so the division never
	 * sees zero. With total 2 and played 1, all-but-one wins over exactly-one.
	 */
	public String describeProgress(Context ctx, int total, int played, int selected) {
		Resources res = ctx.getResources();
		String title = (played == 0) ? res.getString(StringIds.progressNonePlayed)	: 
			(played == total-1)? res.getString(StringIds.progressAllButOne) :
				(played == 1)? res.getString(StringIds.progressOnePlayed) : 
			    (total/played < 2)? res.getString(StringIds.progressMostPrefix) + " " + played + " " + res.getString(StringIds.progressMostMiddle) + " "  + (total - played) + " " + res.getString(StringIds.progressMostSuffix) :
					res.getString(StringIds.progressFewPrefix) + " " +  played + " " + res.getString(StringIds.progressFewMiddle) + " " + (total - played) + " " + res.getString(StringIds.progressFewSuffix);
		title += " ";
		// state 4: completed
		if (playState == 4)
			return title;
		// Selection line: played but none selected gives the none text, one selected gives the one
		// text even when nothing was played, and a count only appears when something was played.
		if ((played > 0) && (selected == 0)) 
			title += "\n" + res.getString(StringIds.selectionNone); 
			else
			if (selected == 1)
				title += "\n" + res.getString(StringIds.selectionOne);
			else if (played != 0)
				title += "\n" + selected + " " +  res.getString(StringIds.selectionCountSuffix);

		return title;
	}
	
	@Override
	public String toString() {
	  String s = " id = " + id;
	  s += " name = " + name;
	  s += " type = " + type;
	  s += " category = " + category;
	  s += " desc = " + description;
	  s += " playState = " + playState;
	  s += " createdTime = " + createdTime;
	  s += " keepTime = " + keepTime;
	  s += " startText = " + startText;
	  s += " endText = " + endText;
	  s += " plays = " + plays;
	  return s;
	}
}

/*
 * Builds list rows for promotional entries. Each row shows the promo's image, title and a button,
 * and when the promo is present it also gets a tap handler, a height and a gradient background.
 * Tapping either the button or the whole row logs a select-promotion analytics event and opens the
 * promo's target URI with ACTION_VIEW. Promoted entries get twice the normal minimum height, and
 * parseColours turns up to three stored colour strings into the gradient. Recycled row views
 * passed in by the list are reused rather than inflated again.
 */
package com.fenvidex.crossword.us;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvidex.crossword.us.data.Promo;

import java.util.ArrayList;

public class PromoAdapter extends ArrayAdapter<Promo> {
	private final ArrayList<Promo> promos;
	private final Context context;

	public PromoAdapter(Context context, int textViewResourceId, ArrayList<Promo> promos) {
		super(context, textViewResourceId, promos);
		this.promos = promos;
		this.context = context;
	}

	/**
	 * Turns the promo's colour strings into an array for GradientDrawable.setColors: each string
	 * loses its first two characters and gets a "#" prefix, so "xxAABBCC" becomes "#AABBCC". A
	 * string shorter than two characters, or one Color.parseColor rejects, throws. A null colour1
	 * gives null even when colour2 is set.
	 */
	private int[] parseColours(Promo p) {
		int[] c = new int[3];
		if (p.colour1 == null)
			return null;
		c[0] = Color.parseColor("#" + p.colour1.substring(2));
		if (p.colour2 == null) {
			// a gradient needs two colours, so repeat the first one
			int[] c2 = new int[2];
			c2[1] = c2[0] = Color.parseColor("#" + p.colour1.substring(2));
			return c2;
		}
		// colour2 is only read once colour1 is known to be present.
		c[1] = Color.parseColor("#" + p.colour2.substring(2));

		if (p.colour3 == null) {
			// With exactly two colours the result is rebuilt as a two-element array; passing c
			// would add its unset third entry, 0 (transparent), as an extra gradient stop.
			int[] c2 = new int[2];
			c2[0] = Color.parseColor("#" + p.colour1.substring(2));
			c2[1] = Color.parseColor("#" + p.colour2.substring(2));
			return c2;
		}
		c[2] = Color.parseColor("#" + p.colour3.substring(2));
		return c;
	}
	
	@Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		   View v = convertView;
	
		   if (v == null) {
		       LayoutInflater vi;
		       vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       v = vi.inflate(LayoutIds.promoItem, null);
		   }
		
		   Promo promo = promos.get(position);
		   if (promo != null) {
		   
		            // The inflated row root must be a LinearLayout or this cast throws.
		            LinearLayout promoItem = (LinearLayout) v;
		            ImageView iv = promoItem.findViewById(ViewIds.promoImage);
		          
		            TextView title = promoItem.findViewById(ViewIds.promoTitle);
		            Button getButton = promoItem.findViewById(ViewIds.promoButton);
		            String image = promo.image;
                if (!image.startsWith("file://")) {
                    image = "https://www.publisher.example/updatesList/" + promo.image;
		            }
                Glide.with(v).load(image).into(iv);
		            
		        // b1 describes the promoted item and b wraps it in the ITEMS array; both are final
		        // so the click listeners below can send the same parameters.
		        final Bundle b1 = new Bundle();
	            b1.putString(FirebaseAnalytics.Param.ITEM_ID, promo.title);
	            b1.putString(FirebaseAnalytics.Param.ITEM_NAME, promo.title);
	            b1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "game");
	            b1.putString(FirebaseAnalytics.Param.ITEM_BRAND, "google");
	            b1.putString(FirebaseAnalytics.Param.PRICE, "0.00");

	            final Bundle b = new Bundle();
	            b.putString(FirebaseAnalytics.Param.PROMOTION_ID, "more_games_slot");
	            b.putString(FirebaseAnalytics.Param.PROMOTION_NAME, "more_games_slot");
	            b.putString(FirebaseAnalytics.Param.CREATIVE_NAME, "more_games_slot");
	            b.putString(FirebaseAnalytics.Param.CREATIVE_SLOT, "more_games_slot");
	            b.putString(FirebaseAnalytics.Param.LOCATION_ID, "more_games_slot");
	            b.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{b1});

		        title.setText(promo.title);
		        getButton.setText(StringIds.promoButtonText);
		        getButton.setOnClickListener(new Button.OnClickListener() {
		            public void onClick(View v) {
		        		// The static analytics instance may not exist yet; the event is then
		        		// skipped but the target still opens.
		        		if (PackListActivity.analytics != null)
		        			PackListActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_PROMOTION, b);
		                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(promo.target));
		                v.getContext().startActivity(goToMarket);
		                
		            }
		        });
		        // The row repeats the button's handler so a tap anywhere on it behaves the same.
		        promoItem.setOnClickListener(new Button.OnClickListener() {
		            public void onClick(View v) {
		        		if (PackListActivity.analytics != null)
		        			PackListActivity.analytics.logEvent(FirebaseAnalytics.Event.SELECT_PROMOTION, b);

		                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(promo.target));
		                v.getContext().startActivity(goToMarket);
		                
		            }
		        });
		        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		        Display dd = null;
		        int smallestDimension = 0;
		        if (wm != null) {
		            dd = wm.getDefaultDisplay();
		            smallestDimension = (dd.getWidth() > dd.getHeight()) ? dd.getHeight() : dd.getWidth();
		        }
		        // getDimension gives the height in pixels as a float; a 60.5 px resource gives a
		        // minimum of 121 px for a promoted row and 60 px otherwise, after the int cast
		        // truncates.
		        float dimension = context.getResources().getDimension(DimenIds.promoItemHeight);
		        if (promo.promote)
		            v.setMinimumHeight((int) (2*dimension));
		        else
		            v.setMinimumHeight((int) (dimension));

		       // Each bind builds a fresh drawable, so a recycled row never keeps another promo's
		       // colours.
		       GradientDrawable g = new GradientDrawable();
	            g.setColors(parseColours(promo));
	            g.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

	            v.setBackground(g);
		   }
		   
		   return v;
		 }

}

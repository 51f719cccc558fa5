/*
 * Shows the instructions screen. It loads a banner ad into the layout's ad view and fills a text
 * view with fixed instructions. Email, map, phone and web text in it is then made tappable.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class HowToPlay extends Activity{
	
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtoplaylayout);

		// Both views are looked up from howtoplaylayout, so that layout must contain views with
		// these ids.
		adView = (AdView)findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
		
		TextView howToPlayText = (TextView)findViewById(R.id.howToPlayText);
		
		// The mode descriptions here must match the timing and growth rules the game renderer
		// applies for each difficulty.
		howToPlayText.setText(
			"How to Play:" + "\n\n" + 
			"Just watch the lights and repeat what they do.  The center ring " +
			"will turn red when it's my turn and it will turn green when it's your turn." + "\n\n" +
			"Classic:" + "\n" +
			"The first sequence will start with a single light and each time you get it right, " +
			"another one is added to the list." + "\n\n" +
			"Harder:" + "\n" +
			"The first sequence will start with two lights and each time you get it right two more " +
			"are added to the list." + "\n\n" +
			"Xtreme:" + "\n" +
			"This is the hardest mode.  The sequence will start with 3 lights and add 3 more each " +
			"time you get it right.  The time you're allowed to respond is also cut in half." +
			"  Good Luck!" + "\n\n" + 
			"If you're having problems with the app please contact us at support@northwindstudio.example" +
			"\n\n" + "We would also really appreciate your feedback in Android Market." + "\n\n" +
			"Like us on Facebook for news, advance notice on new releases, sneak peeks, and " +
			"the opportunity to BETA test our apps before official release." + "\n\n" +
			"Northwind Studio"		
		);
		
		// Linkify turns matching text into link spans, and this movement method lets taps on them
		// open the matching app.
		howToPlayText.setMovementMethod(LinkMovementMethod.getInstance());
		Linkify.addLinks(howToPlayText, Linkify.EMAIL_ADDRESSES 
				| Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS
				| Linkify.WEB_URLS );
	}
	
	@Override
	public void onDestroy()
	{
		// The ad view is released before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
}

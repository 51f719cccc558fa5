package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: a button for each difficulty and one for the help screen.
 */
public class MainMenu extends Activity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.easyButton).setOnClickListener(this);
		findViewById(R.id.mediumButton).setOnClickListener(this);
		findViewById(R.id.hardButton).setOnClickListener(this);
		findViewById(R.id.howToPlayButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.howToPlayButton)
		{
			// The menu stays under the help screen, so back returns to it.
			startActivity(new Intent(this, HowToPlay.class));
			return;
		}

		// The difficulty is the number of lights each round adds: 1 Classic, 2 Harder, 3 Xtreme.
		Intent intent = new Intent(this, GamePlay.class);
		intent.putExtra("gameDifficulty", v.getId() == R.id.easyButton ? 1 
				: v.getId() == R.id.mediumButton ? 2 : 3);
		startActivity(intent);
		// The game opens a new menu when it ends, so this one does not stay under it.
		finish();
	}
}

/*
 * Checks MainMenu under Robolectric. Its four buttons show, and each difficulty button starts
 * GamePlay with 1, 2 or 3 and closes the menu. The help button starts HowToPlay, whose text is
 * laid out and links an email address.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    MainMenu menu = Robolectric.setupActivity(MainMenu.class);

    /**
     * Clicks a view and returns the intent it started, or null when none was started.
     */
    Intent tap(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuOpensWithItsFourButtons() {
        for (int id : new int[] {R.id.easyButton, R.id.mediumButton, R.id.hardButton, R.id.howToPlayButton}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachDifficultyButtonStartsGamePlayWithItsDifficultyAndClosesTheMenu() {
        int[][] buttons = {{R.id.easyButton, 1}, {R.id.mediumButton, 2}, {R.id.hardButton, 3}};
        // All three clicks run on one menu: finish() only marks it finishing, so later clicks
        // still start games.
        for (int[] b : buttons) {
            Intent game = tap(b[0]);
            assertEquals(GamePlay.class.getName(), game.getComponent().getClassName());
            assertEquals(b[1], game.getIntExtra("gameDifficulty", 0));
        }
        assertTrue(menu.isFinishing());
    }

    @Test
    public void howToPlayOpensWithTheEmailAddressLinked() {
        Intent help = tap(R.id.howToPlayButton);
        // Help leaves the menu open beneath it.
        assertFalse(menu.isFinishing());
        HowToPlay howToPlay = Robolectric.buildActivity(HowToPlay.class, help).setup().get();
        TextView helpText = (TextView) howToPlay.findViewById(R.id.howToPlayText);
        assertTrue(helpText.getHeight() > 0);
        Spanned text = (Spanned) helpText.getText();
        // The address in the help text is linked as a mailto URL.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("mailto:support@northwindstudio.example", links[0].getURL());
    }
}

/*
 * Checks what the main screen's lists contain: the composer list at start, composer details in the
 * device's language, a composer's songs and the parts of a multipart work. songs joins the song
 * names of a list with semicolons, and DownloadTest and PlayerTest use it as well.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.SongItem;
import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.composerItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Captured when each test instance is made, and restored after each test, since the details
	 * test changes the JVM-wide default.
	 */
	Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * Casts every item to SongItem, so it only works on song lists; an empty list gives "".
	 */
	static String songs(ListView list) {
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names += ((SongItem) list.getAdapter().getItem(i)).getSong().getName() + ";";
		return names;
	}

	@Test
	public void theMainScreenListsTheComposers() {
		MainActivity main = Phone.mainScreen();
		assertEquals(1, main.list.getAdapter().getCount());
		assertTrue(main.list.getAdapter().getItem(0) instanceof composerItem);
	}

	@Test
	public void detailsAreInTheDevicesLanguageElseEnglish() {
		// German has its own text, while French falls back to the English one.
		String[] expected = { "Modest Petrovich Mussorgsky", "Modest Petrowitsch Mussorgski", "Modest Petrovich Mussorgsky" };
		Locale[] locales = { Locale.ENGLISH, Locale.GERMAN, Locale.FRENCH };
		for (int i = 0; i < locales.length; i++) {
			Locale.setDefault(locales[i]);
			MainActivity main = Phone.mainScreen();
			Phone.tap(main, 0, R.id.composer_info);
			String text = ((TextView) Phone.row(main, 0).findViewById(R.id.details_text)).getText().toString();
			assertTrue(locales[i] + ": " + text, text.startsWith(expected[i]));
		}
	}

	@Test
	public void aComposersSongsThenAMultipartWorksParts() {
		MainActivity main = Phone.mainScreen();
		Phone.tap(main, 0, R.id.composer_songs);
		assertEquals("Night on Bald Mountain;Pictures at an Exhibition;Boris Godunov: Coronation Scene;", songs(main.list));
		// Position 1 is a multipart work, so the tap shows its parts instead of playing it.
		main.list.performItemClick(null, 1, 0);
		assertEquals("Promenade;The Gnome;The Great Gate of Kiev;", songs(main.list));
		main.findViewById(R.id.composers).performClick();
		assertTrue(main.list.getAdapter().getItem(0) instanceof composerItem);
	}
}

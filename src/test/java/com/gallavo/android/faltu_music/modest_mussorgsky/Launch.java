/*
 * Walks the app's start as a user would: the splash on an online phone, then the main screen, its
 * composer details and the composer's songs, printing each list for reading rather than asserting.
 * rows renders every adapter row as one line, and describe flattens a row's view tree into
 * bracketed leaf views.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.android.faltu_music.modest_mussorgsky.adapters.composerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The start: Splash on an online phone, through its ad to the main screen, which it prints. Run: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		Phone.setUp(true);
		Splash splash = Robolectric.setupActivity(Splash.class);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
		ListView list = main.findViewById(R.id.list);
		System.out.println("Main screen (" + next.getComponent().getShortClassName() + "), composers:\n" + rows(list));
		list.getAdapter().getView(0, null, list).findViewById(R.id.composer_info).performClick();
		System.out.println("Composer info:\n" + rows(list));
		// Back to the composer list, since the details list is showing after the previous click.
		main.findViewById(R.id.composers).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.composer_songs).performClick();
		System.out.println("Composer songs:\n" + rows(list));
	}

	static String rows(ListView list) {
		String out = "";
		// Each row is inflated fresh through getView, without a parent recycle view.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out += "  " + composer(list.getAdapter().getItem(i)) + describe(list.getAdapter().getView(i, null, list)) + "\n";
		return out;
	}

	// a composer's row shows only its buttons: name the composer it stands for
	static String composer(Object item) {
		if (!(item instanceof composerItem))
			return "";
		// Reads the item's composer field and that object's Name field by reflection.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(item, "composer"), "Name") + ": ";
	}

	/**
	 * Recurses through groups. CheckBox is tested before TextView because a CheckBox is also a
	 * TextView and would otherwise print its text instead of its state.
	 */
	static String describe(View v) {
		if (v instanceof ViewGroup) {
			String out = "";
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out += describe(((ViewGroup) v).getChildAt(i));
			return out;
		}
		String name = v.getResources().getResourceEntryName(v.getId());
		if (v instanceof CheckBox)
			return "[" + name + ": " + (((CheckBox) v).isChecked() ? "x" : " ") + "] ";
		if (v instanceof TextView)
			return "[" + name + ": " + ((TextView) v).getText() + "] ";
		return "[" + name + (v.isEnabled() ? "" : " (disabled)") + "] ";
	}
}

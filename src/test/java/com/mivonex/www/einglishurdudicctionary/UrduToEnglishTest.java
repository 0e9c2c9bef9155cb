/*
 * Robolectric tests of the Urdu-to-English screen, whose search box is filled by on-screen letter
 * keys instead of typing; press clicks each key id in turn and idles. The tests check the letter
 * keys, space, backspace, shift, the box's close button, prefix suggestions and misses, the
 * detail-screen intent built from a tapped row, the meaning dialog, and shutdown of text-to-speech
 * on leaving the tab.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import com.mivonex.www.einglishurdudicctionary.fragment.UrduToEnglishFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UrduToEnglishTest extends AppTest {

    void press(int... keys) {
        for (int key : keys) {
            click(view(key));
        }
    }

    @Test
    public void keysTypeTheWordAndShiftBackspaceAndCloseEditIt() {
        launch(R.id.urduToEnglish);
        // Backspace on an empty box leaves it empty.
        press(R.id.backspace);
        assertEquals("", query(R.id.searchView2));
        // b29, b5 and b1 type کتا, and space appends a trailing space.
        press(R.id.b29, R.id.b5, R.id.b1, R.id.space);
        assertEquals("کتا ", query(R.id.searchView2));
        press(R.id.backspace);
        assertEquals("کتا", query(R.id.searchView2));

        // Shift swaps which of the two key panels is visible, and b39 then appends ی.
        press(R.id.shift);
        assertEquals(View.GONE, view(R.id.isInvisible).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.toInvisible).getVisibility());
        press(R.id.b39);
        assertEquals("کتای", query(R.id.searchView2));
        press(R.id.shift);
        assertEquals(View.VISIBLE, view(R.id.isInvisible).getVisibility());
        assertEquals(View.GONE, view(R.id.toInvisible).getVisibility());

        // The SearchView's own close button is looked up by its framework name; it clears the box,
        // and typing works again afterwards.
        press(activity.getResources().getIdentifier("android:id/search_close_btn", null, null));
        assertEquals("", query(R.id.searchView2));
        press(R.id.b12);
        assertEquals("د", query(R.id.searchView2));

        // The static field is read before leaving, so the shutdown check applies to the instance
        // the screen was using.
        TextToSpeech speech = UrduToEnglishFragment.speechText;
        press(R.id.englishToUrdu);
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void typedPrefixListsUrduWordsOrToastsAndEmptyHidesTheList() {
        launch(R.id.urduToEnglish);
        press(R.id.b29, R.id.b5);
        ListView list = view(R.id.listView2);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The prefix کت lists کتاب before کتا.
        assertEquals(Arrays.asList("کتاب", "کتا"), words(list));
        press(R.id.b12);
        assertEquals("No Suggestion for کتد", toast());
        // Three backspaces empty the three-letter query, and the empty box hides the list.
        press(R.id.backspace, R.id.backspace, R.id.backspace);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tappingASuggestionOpensTheDetailScreen() {
        launch(R.id.urduToEnglish);
        press(R.id.b12, R.id.b31);
        clickRow(view(R.id.listView2), 0);
        assertEquals(1, row(11).getHistory());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDilogDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra("ID", -1));
        assertEquals("دل", intent.getStringExtra("KEY"));
        // MEANING carries the stored text with its <br> still in it, and WHO is 2 when this screen
        // starts the detail.
        assertEquals("heart<br>mind", intent.getStringExtra("MEANING"));
        assertEquals(0, intent.getIntExtra("FAVORITE", -1));
        assertEquals(2, intent.getIntExtra("WHO", -1));
    }

    @Test
    public void showMeaningDialogShowsSpeaksAndTogglesTheFavourite() {
        launch(R.id.urduToEnglish);
        UrduToEnglishFragment fragment =
                (UrduToEnglishFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The dialog shows and speaks only the first <br> line, apple.
        fragment.ShowMeaningDialog(10, "سیب", "apple<br>the fruit of the apple tree", 0);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("سیب", text(dialog, R.id.wordUrToEn));
        assertEquals("apple", text(dialog, R.id.meansUrToEn));
        click(dialog.findViewById(R.id.speakMeaningsUrToEn));
        assertEquals("apple", spoken());
        View favourite = dialog.findViewById(R.id.favUrToEn);
        click(favourite);
        assertEquals(1, row(10).getFavourite());
        assertEquals(R.drawable.ic_favourite_yellow, icon(favourite));
        assertEquals("سیب Are Added to favourite list", toast());
        click(favourite);
        assertEquals(0, row(10).getFavourite());
        assertEquals("سیب Are Removed from favourite list", toast());
    }
}

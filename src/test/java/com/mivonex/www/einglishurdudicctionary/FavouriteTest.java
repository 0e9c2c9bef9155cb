/*
 * Robolectric tests of the favourites screen. openFavourites starts MainActivity, marks the given
 * row ids as favourites, and only then opens the tab, so the list loads with them. The tests check
 * list order and filtering, removal through a row's own button, opening the detail screen,
 * filtering by voice, the two meaning dialogs the fragment shows for English and Urdu words, and
 * shutdown of text-to-speech when the tab is left.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import com.mivonex.www.einglishurdudicctionary.fragment.FavouriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends AppTest {

    /**
     * When called with no ids, as the dialog test does, the list later holds only the row that
     * test adds.
     */
    ListView openFavourites(int... favourites) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : favourites) {
            setFavourite(id, 1);
        }
        click(view(R.id.favourites));
        return view(R.id.favListView);
    }

    @Test
    public void favouritesAreListedFilteredRemovedAndOpened() {
        ListView list = openFavourites(1, 3, 7);
        // The instance is captured while this tab is showing, so its shutdown can be checked after
        // leaving.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(Arrays.asList("apple", "book", "کتاب"), words(list));
        // OO in upper case matches only book.
        type(R.id.favSearchView, "OO", false);
        assertEquals(Arrays.asList("book"), words(list));
        type(R.id.favSearchView, "", false);
        assertEquals(Arrays.asList("apple", "book", "کتاب"), words(list));

        // Position 1 is book, and its listFav button clears row 3. The list is then rebuilt, so it
        // is looked up again from the view.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.listFav));
        assertEquals(0, row(3).getFavourite());
        assertEquals(Arrays.asList("apple", "کتاب"), words(view(R.id.favListView)));

        // After the removal, position 1 holds the Urdu word.
        clickRow(view(R.id.favListView), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDilogDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("کتاب", intent.getStringExtra("KEY"));
        // FAVORITE is 1 because the row comes from the favourites list.
        assertEquals(1, intent.getIntExtra("FAVORITE", -1));
        click(view(R.id.englishToUrdu));
        // Switching tabs replaces this fragment, and that shuts its speech engine down.
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void aSpokenResultFiltersTheFavourites() {
        ListView list = openFavourites(1, 3);
        click(view(R.id.favMic));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Book"))));
        idle();
        ((ListView) dialog().findViewById(R.id.listViews)).performItemClick(null, 0, 0);
        idle();
        assertEquals("Book", query(R.id.favSearchView));
        assertEquals(Arrays.asList("book"), words(list));
    }

    @Test
    public void theFavouriteDialogsShowSpeakToggleAndClose() {
        openFavourites();
        // The static accessor returns the fragment now showing, so both dialogs can be opened
        // directly with an id, word, stored meaning and favourite flag.
        FavouriteFragment fragment = FavouriteFragment.getinstance();

        // The assertions below show that the part up to the last colon is not displayed and that
        // <br> becomes a line break.
        fragment.ShowMeaningDialog(2, "apply", "apply:verb:لاگو کرنا<br>درخواست دینا", 0);
        Dialog dialog = dialog();
        assertEquals("apply", text(dialog, R.id.favDialogWord));
        assertEquals("لاگو کرنا\nدرخواست دینا", text(dialog, R.id.favDialogMeans));
        click(dialog.findViewById(R.id.favSpeak));
        assertEquals("apply", spoken());
        click(dialog.findViewById(R.id.favDialogButton));
        assertEquals(1, row(2).getFavourite());
        assertEquals("apply Are Added to favourite list", toast());
        click(dialog.findViewById(R.id.favCancel));
        assertFalse(dialog.isShowing());
        // Adding the favourite from the dialog refreshes the list behind it.
        assertEquals(Arrays.asList("apply"), words(view(R.id.favListView)));

        fragment.ShowUrduDialog(8, "کتا", "dog<br>hound", 1);
        dialog = dialog();
        // Only the first <br> line is shown, and that line is what gets spoken.
        assertEquals("dog", text(dialog, R.id.favforurmean));
        click(dialog.findViewById(R.id.favforurspeakword));
        assertEquals("dog", spoken());
        View favourite = dialog.findViewById(R.id.favforurfav);
        assertEquals(R.drawable.ic_favourite_yellow, icon(favourite));
        click(favourite);
        assertEquals(0, row(8).getFavourite());
        assertEquals("کتا Are Removed from favourite list", toast());
        click(dialog.findViewById(R.id.favforurcancel));
        assertFalse(dialog.isShowing());
    }
}

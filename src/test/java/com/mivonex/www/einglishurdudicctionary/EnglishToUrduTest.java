/*
 * Robolectric tests of the English-to-Urdu screen, driven through its search box. Typing a prefix
 * fills the suggestion list without regard to case. Tapping a row records it in history and opens
 * a meaning dialog, submitting shows the first word that starts with the query, and a miss raises
 * a toast. Voice input is tested by answering the recogniser request with canned results, and by
 * making the start fail when nothing can handle it.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EnglishToUrduTest extends AppTest {

    @Test
    public void typingAPrefixListsMatchingWordsInAnyCase() {
        launch(R.id.englishToUrdu);
        // With submit false, only the text-change path runs and no dialog opens.
        type(R.id.searchView, "APP", false);
        ListView list = view(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("apple", "apply"), words(list));
    }

    @Test
    public void tappingASuggestionShowsItsMeaningSpeaksAndTogglesTheFavourite() {
        launch(R.id.englishToUrdu);
        type(R.id.searchView, "book", false);
        clickRow(view(R.id.listView), 0);
        // The tap writes history 1 to row 3 before the dialog is shown.
        assertEquals(1, row(3).getHistory());

        Dialog dialog = dialog();
        assertEquals("book", text(dialog, R.id.wordEnToUr));
        // The stored meaning has four <br> lines: only the first three are shown.
        assertEquals("کتاب\nکتب\nتصنیف", text(dialog, R.id.meansEnToUr));
        click(dialog.findViewById(R.id.speakWordEnToUr));
        assertEquals("book", spoken());

        View favourite = dialog.findViewById(R.id.favEnToUr);
        // The white icon reflects the row's stored favourite value of 0.
        assertEquals(R.drawable.ic_favourite_white, icon(favourite));
        click(favourite);
        assertEquals(1, row(3).getFavourite());
        assertEquals(R.drawable.ic_favourite_yellow, icon(favourite));
        assertEquals("book Are Added to favourite list", toast());
        click(favourite);
        assertEquals(0, row(3).getFavourite());
        assertEquals(R.drawable.ic_favourite_white, icon(favourite));
        assertEquals("book Are Removed to favourite list", toast());

        click(dialog.findViewById(R.id.cancelEnToUr));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void submittingShowsTheFirstWordStartingWithTheQuery() {
        launch(R.id.englishToUrdu);
        type(R.id.searchView, "appl", true);
        assertEquals("apple", text(dialog(), R.id.wordEnToUr));
        // A meaning without <br> is shown whole.
        assertEquals("سیب", text(dialog(), R.id.meansEnToUr));
    }

    @Test
    public void noMatchToastsAndAnEmptyBoxHidesTheList() {
        launch(R.id.englishToUrdu);
        type(R.id.searchView, "xyz", false);
        assertEquals("No Suggestion for xyz", toast());
        // The same text takes two paths: typing it raises the suggestion toast, and submitting it
        // raises the not-found toast.
        type(R.id.searchView, "xyz", true);
        assertEquals("xyz Not Found in DataBase", toast());
        // An empty box hides the list instead of listing every word.
        type(R.id.searchView, "", false);
        assertEquals(View.GONE, view(R.id.listView).getVisibility());
    }

    @Test
    public void aSpokenResultPickedFromTheListFillsTheSearchBox() {
        launch(R.id.englishToUrdu);
        click(view(R.id.speakbtn));
        ShadowActivity shadow = shadowOf(activity);
        // This pops the recogniser request, and receiveResult needs that same intent to route the
        // result back.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

        Intent results = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("heart", "hard")));
        // The result is delivered to onActivityResult, and the idle that follows lets the picker
        // dialog appear.
        shadow.receiveResult(request, Activity.RESULT_OK, results);
        idle();
        Dialog dialog = dialog();
        assertEquals("Speeched Suggestion", shadowOf(dialog).getTitle());
        ListView spokenList = dialog.findViewById(R.id.listViews);
        // Only the position matters to the handler, so no view is passed; position 0 is heart.
        spokenList.performItemClick(null, 0, 0);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("heart", query(R.id.searchView));
        // Picking a result puts it in the box, and the filter then matches only heart.
        assertEquals(Arrays.asList("heart"), words(view(R.id.listView)));
    }

    @Test
    public void withoutARecogniserTheMicOnBothScreensToasts() {
        // With this setting, startActivity throws when no activity resolves the intent, which
        // stands in for a device without a recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launch(R.id.englishToUrdu);
        click(view(R.id.speakbtn));
        assertEquals("Sorry! Your device doesn't support Speech to Text", toast());
        click(view(R.id.favourites));
        click(view(R.id.favMic));
        // One toast comes from each screen's mic; the second toast's text is not checked.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}

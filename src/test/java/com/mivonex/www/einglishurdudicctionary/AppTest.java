/*
 * Shared base for the Robolectric tests, which drive the app the way a user does. launch creates
 * MainActivity, which copies the database, and then taps a tab. Every helper that triggers UI work
 * runs the main looper afterwards, so that commits, filters and dialogs are finished before a test
 * asserts. Other helpers read back what the user would see through Robolectric shadows, or read
 * and write rows through MyDatabase on the copied database.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: launch, tabs, search boxes, rows, dialogs, toasts and speech. */
abstract class AppTest {
    /**
     * Set either by launch or directly by a subclass; view, query, row and setFavourite all need
     * it set first.
     */
    MainActivity activity;

    MainActivity launch(int tab) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(tab));
        return activity;
    }

    /**
     * Runs the tasks queued on the main looper, such as fragment commits and list refreshes.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void type(int searchViewId, String text, boolean submit) {
        ((SearchView) view(searchViewId)).setQuery(text, submit);
        idle();
    }

    String query(int searchViewId) {
        return ((SearchView) view(searchViewId)).getQuery().toString();
    }

    static List<String> words(ListView list) {
        List<String> words = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView inflates a fresh row for each position, so the text can
            // be read without laying out the list.
            words.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.Words)).getText().toString());
        }
        return words;
    }

    static void clickRow(ListView list, int position) {
        // The position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    static int icon(View view) {
        // Returns the drawable resource the background was created from, so tests can compare it
        // with R.drawable constants.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    GetSetDictionary row(int id) {
        MyDatabase db = new MyDatabase(activity);
        db.openDB();
        // Looks the row up by id and takes the first result, so an unknown id throws.
        GetSetDictionary row = db.UrduToEngGetAll(id).get(0);
        db.closeDB();
        return row;
    }

    void setFavourite(int id, int favourite) {
        // Writes without calling openDB, unlike row.
        new MyDatabase(activity).updateDB(id, favourite);
    }
}

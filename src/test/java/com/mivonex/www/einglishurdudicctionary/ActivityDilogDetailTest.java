/*
 * Robolectric tests of the detail screen, reached by tapping a row on the Urdu-to-English or
 * favourites tab. Each test takes the intent that the tap started, builds ActivityDilogDetail from
 * it, and then checks three things. These are which speaker button is hidden, what gets spoken,
 * and how the favourite toggle changes the stored row.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityDilogDetailTest extends AppTest {

    /**
     * Robolectric does not start the activity itself, so it is built here from the popped intent.
     * getNextStartedActivity removes that intent, so call this once per tap.
     */
    ActivityDilogDetail openDetail() {
        return Robolectric.buildActivity(ActivityDilogDetail.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anUrduWordShowsItsMeaningSpeaksItTogglesTheFavouriteAndCloses() {
        launch(R.id.urduToEnglish);
        // b12 followed by b31 types the prefix whose first suggestion is the word دل, stored as
        // row 11.
        click(view(R.id.b12));
        click(view(R.id.b31));
        clickRow(view(R.id.listView2), 0);
        ActivityDilogDetail detail = openDetail();

        assertEquals("دل", ((TextView) detail.findViewById(R.id.textView_key)).getText().toString());
        assertEquals("heart\nmind", ((TextView) detail.findViewById(R.id.resultMeaning)).getText().toString());
        // For an Urdu word the title speaker is hidden, and the meaning speaker reads every
        // meaning line.
        assertEquals(View.GONE, detail.findViewById(R.id.img_title_speaker).getVisibility());
        click(detail.findViewById(R.id.iamg_meaning_speak));
        assertEquals("heart\nmind", spoken());

        // Each toggle writes to the database at once, which row(11) reads back.
        click(detail.findViewById(R.id.toggleButton_rate));
        assertEquals(1, row(11).getFavourite());
        click(detail.findViewById(R.id.toggleButton_rate));
        assertEquals(0, row(11).getFavourite());

        click(detail.findViewById(R.id.imageView_cancel));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anEnglishWordSpeaksItsTitle() {
        // This is built without launch, so that the favourite is stored before the favourites tab
        // loads its list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 4 is then the only favourite, so it sits at position 0; the spoken text shows its
        // word is water.
        setFavourite(4, 1);
        click(view(R.id.favourites));
        clickRow(view(R.id.favListView), 0);
        ActivityDilogDetail detail = openDetail();

        assertEquals(View.GONE, detail.findViewById(R.id.iamg_meaning_speak).getVisibility());
        click(detail.findViewById(R.id.img_title_speaker));
        assertEquals("water", spoken());
        assertTrue(((ToggleButton) detail.findViewById(R.id.toggleButton_rate)).isChecked());
    }
}

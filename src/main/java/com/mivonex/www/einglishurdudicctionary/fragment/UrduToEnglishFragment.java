/*
 * A Urdu-to-English lookup screen where the user types through an on-screen button keyboard
 * instead of the system one. Each key press changes the enterWord buffer, and onClick writes that
 * buffer into the SearchView. This fires onQueryTextChange, which queries MyDatabase and rebuilds
 * the result list. Tapping a result fetches the full record by id, logs it to history and opens
 * ActivityDilogDetail, while ShowMeaningDialog offers a favourite toggle and text-to-speech. The
 * views, database and speech engine are set up in onCreateView, so the later lifecycle methods
 * depend on it having run.
 */
package com.mivonex.www.einglishurdudicctionary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivonex.www.einglishurdudicctionary.ActivityDilogDetail;
import com.mivonex.www.einglishurdudicctionary.GetSetDictionary;
import com.mivonex.www.einglishurdudicctionary.MyDatabase;
import com.mivonex.www.einglishurdudicctionary.R;
import com.mivonex.www.einglishurdudicctionary.UrToEngCustomAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is the speech engine's init callback and also the single click listener for every
 * keyboard key, space, backspace and shift.
 */
public class UrduToEnglishFragment extends Fragment implements TextToSpeech.OnInitListener,View.OnClickListener {

    Context context;
    SearchView searchView;
    /**
     * This is static, so each onCreateView replaces the engine held here, and onDestroy shuts down
     * whichever engine was created last.
     */
    public static TextToSpeech speechText;
    ListView listView;
    /**
     * Holds the rows currently shown, and the item click indexes it by list position, so it must
     * be the same list the adapter was built from.
     */
    public static ArrayList<GetSetDictionary> urToEnDicArrayList;
    private static List<GetSetDictionary> list;
    public UrToEngCustomAdapter urToEngCustomAdapter;

    /**
     * Set to this in onCreateView, so it points at the fragment whose view was created most
     * recently.
     */
    public static UrduToEnglishFragment obj_UrToEngFragment;
    /**
     * Filled on each item click with the rows for the tapped id, of which only the first is read.
     */
    public static  ArrayList<GetSetDictionary> UrToEngAll;
    MyDatabase obj_MyDatabase;
    /**
     * The favourite state, 0 or 1, of the word in the open meaning dialog, which the favourite
     * button reads and flips.
     */
    int forFav;
    String wordss;
    String meaningToSpeak;


    Button mBack;
    Button mShift;
    /**
     * One slot per letter key b1 to b41, filled in onCreateView; setKeys needs every slot filled.
     */
    private Button[] keyButtons = new Button[41];
    Button mSpace;
    private int mWindowWidth;
    private int screenWidth;
    LinearLayout keybord;

    /**
     * The two key panels that shift swaps, with exactly one of them visible after each shift
     * press.
     */
    LinearLayout isInvisible;
    LinearLayout toInvisible;

    Activity activity;

    /**
     * The only source of the search text, because the SearchView has input type TYPE_NULL and is
     * filled solely through setQuery from this buffer.
     */
    StringBuffer enterWord = null;



    /**
     * Must run after the key buttons are found in onCreateView, since it registers this fragment
     * on every array entry.
     */
    private void setKeys() {

        for (Button b : keyButtons) {
            b.setOnClickListener(this);
        }
        mSpace.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mShift.setOnClickListener(this);
    }
    @Override
    public void onPause() {
        super.onPause();
    // The search field is made non-focusable and any open system keyboard is hidden, so text only
    // comes from the on-screen keys; onResume and onStart repeat this.
    searchView.setFocusable(false);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
       searchView.setFocusable(false);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
       searchView.setFocusable(false);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database and speech engine made in onCreateView are released here, so they stay open
        // across view recreation until the fragment is destroyed.
        obj_MyDatabase.closeDB();
        // This shuts down only the engine currently held in the static field.
        speechText.shutdown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.urdutoeng, container, false);

        // The engine reports readiness through onInit, which sets the language.
        speechText = new TextToSpeech(getActivity(), this);
        obj_UrToEngFragment = this;

        urToEnDicArrayList = new ArrayList<GetSetDictionary>();
        list = new ArrayList<>();
        obj_MyDatabase = new MyDatabase(getActivity());


        try {
            // A failure to open is only printed, and the listeners below still query the database
            // object.
            obj_MyDatabase.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        mWindowWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth(); // deprecated

        /* for getting id of buttons   */

        keyButtons[0] = v.findViewById(R.id.b1);
        keyButtons[1] = v.findViewById(R.id.b2);
        keyButtons[2] = v.findViewById(R.id.b3);
        keyButtons[3] = v.findViewById(R.id.b4);
        keyButtons[4] = v.findViewById(R.id.b5);
        keyButtons[5] = v.findViewById(R.id.b6);
        keyButtons[6] = v.findViewById(R.id.b7);
        keyButtons[7] = v.findViewById(R.id.b8);
        keyButtons[8] = v.findViewById(R.id.b9);
        keyButtons[9] = v.findViewById(R.id.b10);
        keyButtons[10] = v.findViewById(R.id.b11);
        keyButtons[11] = v.findViewById(R.id.b12);
        keyButtons[12] = v.findViewById(R.id.b13);
        keyButtons[13] = v.findViewById(R.id.b14);
        keyButtons[14] = v.findViewById(R.id.b15);
        keyButtons[15] = v.findViewById(R.id.b16);
        keyButtons[16] = v.findViewById(R.id.b17);
        keyButtons[17] = v.findViewById(R.id.b18);
        keyButtons[18] = v.findViewById(R.id.b19);
        keyButtons[19] = v.findViewById(R.id.b20);
        keyButtons[20] = v.findViewById(R.id.b21);
        keyButtons[21] = v.findViewById(R.id.b22);
        keyButtons[22] = v.findViewById(R.id.b23);
        keyButtons[23] = v.findViewById(R.id.b24);
        keyButtons[24] = v.findViewById(R.id.b25);
        keyButtons[25] = v.findViewById(R.id.b26);
        keyButtons[26] = v.findViewById(R.id.b27);
        keyButtons[27] = v.findViewById(R.id.b28);
        keyButtons[28] = v.findViewById(R.id.b29);
        keyButtons[29] = v.findViewById(R.id.b30);
        keyButtons[30] = v.findViewById(R.id.b31);
        keyButtons[31] = v.findViewById(R.id.b32);
        keyButtons[32] = v.findViewById(R.id.b33);
        keyButtons[33] = v.findViewById(R.id.b34);
        keyButtons[34] = v.findViewById(R.id.b35);
        keyButtons[35] = v.findViewById(R.id.b36);
        keyButtons[36] = v.findViewById(R.id.b37);
        keyButtons[37] = v.findViewById(R.id.b38);
        keyButtons[38] = v.findViewById(R.id.b39);
        keyButtons[39] = v.findViewById(R.id.b40);
        keyButtons[40] = v.findViewById(R.id.b41);
        mSpace = v.findViewById(R.id.space);
        mBack = v.findViewById(R.id.backspace);
        mShift = v.findViewById(R.id.shift);
        isInvisible = v.findViewById(R.id.isInvisible);
        toInvisible = v.findViewById(R.id.toInvisible);

        // Runs after all buttons are looked up, so each listener attaches to a real view.
        setKeys();


        // A fresh buffer per view creation, so text typed before the view was rebuilt is not
        // carried over.
        enterWord = new StringBuffer();
        listView = v.findViewById(R.id.listView2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GetSetDictionary obj_getset;
                // The position matches this list because onQueryTextChange builds the adapter from
                // the same ArrayList.
                obj_getset =urToEnDicArrayList.get(position);
                int serial_no = obj_getset.getId();
                String wordfor = obj_getset.getWord();

                // The full record is re-read by its id, and only the first row returned is used
                // for the extras.
                UrToEngAll = obj_MyDatabase.UrduToEngGetAll(serial_no);

                obj_getset = UrToEngAll.get(0);
                int word_id= obj_getset.getId();
                String word= obj_getset.getWord();
                String meaning= obj_getset.getMeaning();
                int fav= obj_getset.getFavourite();
                int who= obj_getset.getDirection();

                // The tapped word is logged in history with the value 1 before the detail screen
                // opens.
                obj_MyDatabase.updateHistory(wordfor, 1);
                Intent intent = new Intent(getActivity(), ActivityDilogDetail.class);

                intent.putExtra("ID",word_id);
                intent.putExtra("KEY",word);
                intent.putExtra("MEANING",meaning);
                intent.putExtra("FAVORITE",fav);
                intent.putExtra("WHO",who);

                startActivity(intent);


            }


        });


        keybord = v.findViewById(R.id.keyboard);
        searchView = v.findViewById(R.id.searchView2);
        // Blocks typing through the system keyboard, leaving setQuery from the custom keys as the
        // input path.
        searchView.setInputType(InputType.TYPE_NULL);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchView.setQueryHint(null);
            }
        });


        // The platform's close button has no id in the app's R class, so it is looked up by
        // resource name at runtime.
        int closeButtonId = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButtonImage = searchView.findViewById(closeButtonId);
        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The buffer is reset as well as the query; otherwise the next key press would
                // write the old text back, because onClick always copies the whole buffer into the
                // query.
                enterWord = new StringBuffer();
                searchView.setQuery(enterWord,false);



            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // For example, one key press gives a length-1 query and runs a search, while
                // backspacing to empty hides the list without querying.
                if (s.length() > 0) {
                    urToEnDicArrayList = obj_MyDatabase.findUrduWordsToEngMeanings(s);

                    // A new adapter is built for every change and also gets the ListView.
                    urToEngCustomAdapter = new UrToEngCustomAdapter(getActivity(),urToEnDicArrayList,listView);
                    listView
                            .setAdapter(urToEngCustomAdapter);
                    listView.setVisibility(View.VISIBLE);
                    // The toast appears only when the query matched no rows.
                    if(urToEngCustomAdapter.getCount()>0)
                    {

                    } else {
                        Toast.makeText(getActivity(), "No Suggestion for " + s, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    listView.setVisibility(View.GONE);

                }

                return true;
            }
        });


        return v;
    }







    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // UK English is requested, and a missing or unsupported language is only logged.
            int result = speechText.setLanguage(Locale.UK);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    public void speakOut(String value) {
        System.out.println("Speaking");
        // QUEUE_FLUSH drops anything already queued or being spoken before this text.
        speechText.speak(value, TextToSpeech.QUEUE_FLUSH, null);
    }



    /**
     * Builds and shows a dialog with the word and the first part of its meaning.
     */
    public void ShowMeaningDialog(final int serial , final String wordss, String meaning, int forFav) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.urtoeng_dialog);


        // Only the text before the first "<br>" is shown and spoken, so "a<br>b" gives "a", and a
        // meaning without "<br>" is used whole.
        String parts[] = meaning.split("<br>");
        final String mean = parts[0];
        TextView word = dialog.findViewById(R.id.wordUrToEn);
        word.setText(wordss);
        TextView means = dialog.findViewById(R.id.meansUrToEn);
        means.setText(mean);
        // Kept in a field that the speak button reads when clicked, so it holds the meaning of the
        // dialog shown last.
        meaningToSpeak = mean;
        final ImageButton favbutton = dialog.findViewById(R.id.favUrToEn);
        // Any value other than 0 or 1 leaves the button's layout background unchanged.
        switch (forFav) {
            case 0:
                favbutton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.ic_favourite_white));

                break;


            case 1:
                favbutton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.ic_favourite_yellow));

                break;


        }
        // The state goes into fields because the click handler must flip it across taps; a later
        // dialog overwrites these shared fields.
        this.forFav = forFav;
        this.wordss = wordss;
        favbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starting from 0, a tap stores 1 for this serial, shows the yellow icon and sets
                // the state to 1, and the next tap reverses each step.
                switch (UrduToEnglishFragment.this.forFav) {
                    case 0:
                        obj_MyDatabase.updateDB(serial, 1);
                        favbutton.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ic_favourite_yellow));
                        Toast.makeText(getActivity(),UrduToEnglishFragment.this.wordss+" Are Added to favourite list",Toast.LENGTH_SHORT).show();
                        UrduToEnglishFragment.this.forFav = 1;
                        break;
                    case 1:

                        obj_MyDatabase.updateDB(serial, 0);
                        favbutton.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ic_favourite_white));
                        Toast.makeText(getActivity(),UrduToEnglishFragment.this.wordss+" Are Removed from favourite list",Toast.LENGTH_SHORT).show();

                        UrduToEnglishFragment.this.forFav = 0;
                        break;
                }

              }
        });
        Button speakMeaning = dialog.findViewById(R.id.speakMeaningsUrToEn);

        speakMeaning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                speakOut(meaningToSpeak);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
       // Every key ends at the setQuery below, so the SearchView always shows exactly the buffer
       // contents.
       String enterWordS="";
        switch (v.getId()) {

            case R.id.space:
                enterWord.append(" ");
                break;
            case R.id.backspace:
                int length = enterWord.length();
                if (length > 0 ){
                    // For "abc" of length 3, substring(0, 2) gives "ab", and an empty buffer is
                    // left as it is.
                    enterWordS = enterWord.substring(0,length - 1);
                    enterWord = new StringBuffer();
                    enterWord.append(enterWordS);
                }

                break;
            case R.id.shift:
                // Whichever panel is hidden becomes visible and the other is set to GONE.
                if(toInvisible.getVisibility()!=View.VISIBLE){
                    isInvisible.setVisibility(View.GONE);
                    toInvisible.setVisibility(View.VISIBLE);
                }else {
                    toInvisible.setVisibility(View.GONE);
                    isInvisible.setVisibility(View.VISIBLE);
                }


                break;

            default:
                // Any view not matched above is treated as a letter key, and its tag supplies the
                // text appended, so every such key needs a tag.
                enterWord.append(v.getTag().toString());

                break;
        }


        // Passing false only sets the text, which still fires onQueryTextChange and runs the
        // search; a shift press also reaches here and reruns the same query.
        searchView.setQuery(enterWord, false);

    }
}

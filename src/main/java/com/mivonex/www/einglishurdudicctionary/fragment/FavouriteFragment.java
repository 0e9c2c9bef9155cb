/*
 * Shows the favourite words in a list with a search box that takes typed or spoken queries, and
 * opens details for a tapped word. onActivityCreated opens the database, loads the favourites into
 * an adapter, and attaches the tap, search and microphone listeners. Spoken results return through
 * onActivityResult, and picking one fills the search box. ShowMeaningDialog and ShowUrduDialog
 * build word dialogs whose buttons read fragment fields such as speakWWW, wrd and forfav at click
 * time, so they use whatever the most recently shown dialog stored. The database and speech engine
 * live from onActivityCreated until onDestroy.
 */
package com.mivonex.www.einglishurdudicctionary.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivonex.www.einglishurdudicctionary.ActivityDilogDetail;
import com.mivonex.www.einglishurdudicctionary.FavouriteCustomAdapter;
import com.mivonex.www.einglishurdudicctionary.GetSetDictionary;
import com.mivonex.www.einglishurdudicctionary.MyDatabase;
import com.mivonex.www.einglishurdudicctionary.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own TextToSpeech listener, so the engine created in onActivityCreated reports
 * readiness to onInit below.
 */
public  class FavouriteFragment extends Fragment implements TextToSpeech.OnInitListener{

    /**
     * Set to this in onActivityCreated and returned by getinstance, so it is null until that
     * callback has run.
     */
    public static FavouriteFragment obj_FavouriteFragment;
    public FavouriteCustomAdapter favCustomAdapter;
    TextToSpeech favtts;
    /**
     * Favourite state of the open dialog's word, 0 or 1, flipped on each tap of its favourite
     * button.
     */
    int forfav;
    /**
     * Request code passed with the recognizer intent and matched again in onActivityResult.
     */
    protected static final int RESULT_SPEECH = 1;
    /**
     * Of these three, only speakWWW is read: it holds the text the dialogs' speak buttons pass to
     * speakOut.
     */
    String speakWord,speakMeaning,speakWWW;
    ListView favlv;
    MyDatabase favDatabase;
    ImageButton speakfav;
    SearchView favSearchView;
    String wrd;
    ArrayList<GetSetDictionary> favArrayList;

    /**
     * Scratch values for parsing a meaning string in ShowMeaningDialog; result is also written by
     * ShowUrduDialog.
     */
    String[] partss ;
    String firstPart;
    String secondPart;
    String thirdPart;
    String firstMeaning;
    String secondMeaning;
    String thirdMeaning;
    String[] meanings;
    String result;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        favtts = new TextToSpeech(getActivity(),this);
        // Placeholder only; ShowMeaningDialog replaces this array with the result of a split.
        meanings = new String[3];
        obj_FavouriteFragment=this;

        favArrayList = new ArrayList<GetSetDictionary>();
        favDatabase= new MyDatabase(getActivity());
        try {
            // A failure to open is only printed, and loading continues with the same database
            // object.
            favDatabase.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Views are found through the activity, which works because onCreateView has already
        // inflated and attached the fragment layout by the time this callback runs.
        favlv=getActivity().findViewById(R.id.favListView);

        favArrayList= favDatabase.getFavouriteWords();

        // The adapter gets the same list object the click listener below indexes, so position maps
        // to the entry shown.
        favCustomAdapter = new FavouriteCustomAdapter(getActivity(),favArrayList,favlv);
        favlv.setAdapter(favCustomAdapter);

        favlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 int id_To_Search=0,who=0,fav=0;

                 // The tapped row's fields are copied into extras so the detail activity gets the
                 // word without querying again.
                 GetSetDictionary mainList = favArrayList.get(position);
                 
                 id_To_Search= mainList.getId();
                 String key= mainList.getWord();
                 String meaning= mainList.getMeaning();
                 fav = mainList.getFavourite();
                 who = mainList.getDirection();

                 Intent intent = new Intent(getActivity(), ActivityDilogDetail.class);
                 intent.putExtra("ID", id_To_Search);
                 intent.putExtra("KEY",key);
                 intent.putExtra("MEANING",meaning);
                 intent.putExtra("FAVORITE",fav);
                 intent.putExtra("WHO",who);
                 startActivity(intent);
             }
         }
        );

        favSearchView= getActivity().findViewById(R.id.favSearchView);
        favSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and every keystroke pass the current text to the adapter's filter,
                // so the list narrows as the user types.
                favCustomAdapter.getFilter(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                favCustomAdapter.getFilter(newText);
                return true;
            }
        });


        speakfav=getActivity().findViewById(R.id.favMic);
        speakfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent activityIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Free-form model with US English; the recognizer returns a list of candidate
                // phrases rather than a single one.
                activityIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                activityIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                try {
                    startActivityForResult(activityIntent, RESULT_SPEECH);
                }
                catch (ActivityNotFoundException a) {
                    Toast t = Toast.makeText(getActivity(),
                            "Sorry! Your device doesn't support Speech to Text",
                            Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        });


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPause() {
        super.onPause();
        // Hide the soft keyboard if a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard with no extra conditions.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database and speech engine made in onActivityCreated are released only here, so they
        // stay open across pause and resume.
        favDatabase.closeDB();
        favtts.shutdown();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Failure to get UK English is only logged; speakOut still calls speak on the engine.
            int result = favtts.setLanguage(Locale.UK);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    public void speakOut(String speakWord) {

        System.out.println("Speaking");
        // QUEUE_FLUSH drops any speech still playing or queued, so repeated taps restart with the
        // new text.
        favtts.speak(speakWord, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void ShowMeaningDialog(final int serial, String word, String meaning, int fav)
    {

          final Dialog listDialog = new Dialog(getActivity());
        listDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //before
        listDialog.setContentView(R.layout.fav_dialog);
        speakWWW=word;

        // The meaning must split on colons into at least three parts, or the indexing below
        // throws; only the third part is shown. Trailing empty parts are dropped by split.
        partss =  meaning.split(":");
        firstPart= partss[0];
        secondPart= partss[1];
        thirdPart= partss[2];


        if (thirdPart.contains("<br>")) {
            // Example: third part "x<br>y" splits into ["x","y"], and the loop builds result
            // "x\ny". Only the first three pieces are used; a fourth is ignored.
            meanings = thirdPart.split("<br>");

            for (int i = 0; meanings.length > i; i++) {
                if (i == 0) {
                    firstMeaning = meanings[i];
                    result = firstMeaning;

                }
                if (i == 1) {
                    if (meanings[i] != null) {
                        secondMeaning = meanings[i];
                        result = firstMeaning + "\n" + secondMeaning;

                    }
                }
                if (i == 2) {
                    if (meanings[i] != null) {
                        thirdMeaning = meanings[i];
                        result = firstMeaning + "\n" + secondMeaning + "\n" + thirdMeaning;

                    }
                }
            }

        } else {
            // A third part without <br> is shown as-is.
            result = thirdPart;
        }

        TextView firstWord = listDialog.findViewById(R.id.favDialogWord);
        firstWord.setText(word);
        TextView secondWord = listDialog.findViewById(R.id.favDialogMeans);
        secondWord.setText(result);

        Button speakWord = listDialog.findViewById(R.id.favSpeak);
        speakWord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Speaks the headword, unlike the Urdu dialog, which speaks the meaning.
                speakOut(speakWWW);
            }
        });

        Button cancelDialog = listDialog.findViewById(R.id.favCancel);
        cancelDialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                // Closing reloads favourites and rebuilds the adapter, so a word un-favourited in
                // this dialog drops out of the list.
                favArrayList= favDatabase.getFavouriteWords();

                favCustomAdapter = new FavouriteCustomAdapter(getActivity(),favArrayList,favlv);
                favlv.setAdapter(favCustomAdapter);

            }
        });

        wrd=word;
        final ImageButton favbutton = listDialog.findViewById(R.id.favDialogButton);
        // Values other than 0 or 1 leave the default background, and taps then match no case and
        // do nothing.
        switch (fav){
            case 0:favbutton.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_white) );
                break;
            case  1: favbutton.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_yellow) );
                break;
        }
        forfav=fav;
        favbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the stored flag and the icon alternate between
                // the two branches on every tap.
                switch(forfav)
                {
                    case 0:
                        favDatabase.updateDB(serial,1);
                        favbutton.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_yellow) );
                        Toast.makeText(getActivity(),wrd+" Are Added to favourite list",Toast.LENGTH_SHORT).show();
                        forfav=1;
                        break;
                    case 1:
                        favDatabase.updateDB(serial,0);
                        favbutton.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_white) );
                        Toast.makeText(getActivity(),wrd+" Are Removed from favourite list",Toast.LENGTH_SHORT).show();
                        forfav=0;
                        break;
                }
            }
        });

        listDialog.show();
    }

    public void ShowUrduDialog(final int serial, String word, String meaning, int fav)
    {
        final Dialog listDialog = new Dialog(getActivity());
        listDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //before
        listDialog.setContentView(R.layout.favforurdu_dialog);
        // Keeps only the text before the first <br>; e.g. "a<br>b" shows and speaks "a".
        String[] parts = meaning.split("<br>");
        result = parts[0];
        speakWWW=result;

        TextView firstWord = listDialog.findViewById(R.id.favforurword);
        firstWord.setText(word);
        TextView secondWord = listDialog.findViewById(R.id.favforurmean);
        secondWord.setText(result);

        Button speakWord = listDialog.findViewById(R.id.favforurspeakword);
        speakWord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                speakOut(speakWWW);
            }
        });

        Button cancelDialog = listDialog.findViewById(R.id.favforurcancel);
        cancelDialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Unlike the meaning dialog, closing here does not reload the list, so a favourite
                // change shows only after a later refresh.
                listDialog.dismiss();
            }
        });

        wrd=word;
        final ImageButton favbtn = listDialog.findViewById(R.id.favforurfav);
        switch (fav){
            case 0:favbtn.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_white) );
                break;
            case  1: favbtn.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_yellow) );
                break;
        }
        // Same toggle as in ShowMeaningDialog, writing 1 or 0 through updateDB for this serial.
        forfav=fav;
        favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(forfav)
                {
                    case 0:
                        favDatabase.updateDB(serial,1);
                        favbtn.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_yellow) );
                        Toast.makeText(getActivity(),wrd+" Are Added to favourite list",Toast.LENGTH_SHORT).show();
                        forfav=1;
                        break;
                    case 1:
                        favDatabase.updateDB(serial,0);
                        favbtn.setBackgroundDrawable( getResources().getDrawable(R.drawable.ic_favourite_white) );
                        Toast.makeText(getActivity(),wrd+" Are Removed from favourite list",Toast.LENGTH_SHORT).show();
                        forfav=0;
                        break;
                }
            }
        });

        listDialog.show();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code is not checked; a cancelled recognition normally returns no data, so nothing
        // is shown.
        switch (requestCode) {
            case RESULT_SPEECH: {
                if (data != null) {

                    final ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    final Dialog listDialog = new Dialog(getActivity());
                    listDialog.setTitle("Speeched Suggestion");
                    listDialog.setContentView(R.layout.speak_dialog);

                    final ListView lv2 =listDialog.findViewById(R.id.listViews);
                    // Each recognized candidate becomes one row for the user to choose from.
                    ArrayAdapter <String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, text);
                    lv2.setAdapter(adapter);

                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                            // Setting the query without submitting still fires onQueryTextChange,
                            // which filters the favourites by the chosen phrase.
                            favSearchView.setQuery(lv2.getItemAtPosition(position).toString(), false);
                            listDialog.dismiss();
                        }
                    });
                    listDialog.show();
                }
                break;
            }
        }
    }

    /**
     * Same reload as the meaning dialog's cancel button: a fresh database query and a new adapter
     * replace the old ones.
     */
    public void refreshAdapter()
    {
        favArrayList= favDatabase.getFavouriteWords();
        favCustomAdapter = new FavouriteCustomAdapter(getActivity(),favArrayList,favlv);
        favlv.setAdapter(favCustomAdapter);
    }

    /**
     * Lets outside code reach the fragment's public dialog and refresh methods; it returns the
     * instance set by the latest onActivityCreated.
     */
    public static FavouriteFragment getinstance() {
        return obj_FavouriteFragment;

    }

}

/*
 * Shows a list of Urdu words, one per row, reusing the viewengtour row layout with the word in its
 * Words text view. Unlike the English adapter it has no filtering, and it keeps the caller's list
 * as given.
 */
package com.mivonex.www.einglishurdudicctionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class UrToEngCustomAdapter extends BaseAdapter{
    LayoutInflater inflater = null;
    Context context;
    TextView Words;
    MyDatabase obj_myDatabase;
    ListView listView;
    /**
     * The list is static, so constructing another adapter replaces the list seen by every
     * instance.
     */
    public static ArrayList<GetSetDictionary> myArrayList = new ArrayList<GetSetDictionary>();

    @SuppressLint("WrongConstant")
    public UrToEngCustomAdapter(Context context, ArrayList<GetSetDictionary> dicArrayList, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.myArrayList = dicArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        obj_myDatabase = new MyDatabase(context);
    }

    @Override
    public int getCount() {
        return myArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry; look the entry up in myArrayList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and the Words field ends up holding the text
        // view of the last row built.
        String word = myArrayList.get(position).getWord();
        View newView = inflater.inflate(R.layout.viewengtour, null);
        Words = newView.findViewById(R.id.Words);
        Words.setText(word);
        return newView;
    }
}

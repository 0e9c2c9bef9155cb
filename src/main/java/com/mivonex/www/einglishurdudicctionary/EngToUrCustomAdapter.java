/*
 * Lists English words from a GetSetDictionary list and narrows that list as the user types. The
 * constructor keeps the caller's list as the displayed list and copies it into filterlist.
 * getFilter then rebuilds the displayed list from that copy and notifies the ListView. Both lists
 * are static, so each new adapter replaces them for every instance.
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
import java.util.Locale;

public class EngToUrCustomAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    Context context;
    TextView Words;
    MyDatabase obj_MyDatabase;
    ListView listView;
    public static ArrayList<GetSetDictionary> dicArrayList = new ArrayList<GetSetDictionary>();
    public static ArrayList<GetSetDictionary> filterlist;

    @SuppressLint("WrongConstant")
    public EngToUrCustomAdapter(Context context, ArrayList<GetSetDictionary> arrayList, ListView listView) {

        this.context = context;
        this.listView = listView;
        // dicArrayList is the caller's own list object, so the clear and add calls in getFilter
        // change that list as well.
        this.dicArrayList = arrayList;
        // stored data into filter listArrayList object
        filterlist = new ArrayList<GetSetDictionary>();
        filterlist.addAll(arrayList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        obj_MyDatabase = new MyDatabase(context);
    }

    @Override
    public int getCount() {
        return dicArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get the position back, not the entry; read dicArrayList to reach the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String word = dicArrayList.get(position).getWord();
        View newView = inflater.inflate(R.layout.viewengtour, null);
        Words = newView.findViewById(R.id.Words);
        Words.setText(word);
        return newView;
    }

    public void getFilter(String charText) {
        // Matching is a case-insensitive substring test against the full snapshot. "Ap" keeps
        // "Apple" and "Grape" and drops "Mango", and an empty string restores every word.
        charText = charText.toLowerCase(Locale.getDefault());
        dicArrayList.clear();
        if (charText.length() == 0) {
            dicArrayList.addAll(filterlist);
        } else {
            for (GetSetDictionary pList : filterlist) {
                if (pList.getWord().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dicArrayList.add(pList);
                }
            }
        }
        notifyDataSetChanged();
    }

}

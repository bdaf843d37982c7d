/*
 * Adapter that shows each string in its own row using the windows_command_prompt.ttf asset as the
 * typeface.
 */
package com.evveza.boosterpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FontListAdapter extends ArrayAdapter<String> {

    Context context;

    int layoutRes;

    /**
     * Static, so every constructor call replaces it and all instances read the most recently
     * supplied list.
     */
    static ArrayList<String> items;


    public FontListAdapter(Context context, int layoutRes, ArrayList<String> items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;

    }


    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity or this cast throws. Each call inflates a new row,
        // ignoring convertView, and loads the typeface again.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        convertView = inflater.inflate(layoutRes, parent, false);
        TextView logLine = (TextView) convertView.findViewById(R.id.text);
        Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "windows_command_prompt.ttf");
        logLine.setTypeface(tf);
        logLine.setText(this.items.get(position));

        return convertView;

    }


}

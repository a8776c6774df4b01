/*
 * Feeds a spinner from a list of strings. Each call builds a new TextView in the Poppins font
 * loaded from assets. Dropdown rows all share one style. The closed spinner's view uses a special
 * layout when from equals "gender", with its text size scaled to the screen width; any other from
 * value gets white text.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.daldetix.urjalearningapp.utils.Utils;

import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private List<String> items;
    Context context;
    String from;

    public CustomSpinnerAdapter(Context context, List<String> items, String from) {
        this.items = items;
        this.context = context;
        this.from = from;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Each row's id is simply its position.
     */
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txt = new TextView(context);
        // The font file must exist in the app's assets, or createFromAsset throws. It is loaded
        // again on every call.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.ttf");
        txt.setPadding(16, 16, 16, 16);
        // The padding is in pixels, while this one-argument size is in scaled pixels.
        txt.setTextSize(18);
        txt.setTypeface(font);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(items.get(position));
        txt.setTextColor(Color.parseColor("#7053a3"));
        return txt;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView txt = new TextView(context);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.ttf");
        txt.setGravity(Gravity.LEFT);
        txt.setPadding(20, 20, 20, 20);
        txt.setTypeface(font);
        txt.setText(items.get(i));
        // from must be non-null, because equals is called on it.
        if (from.equals("gender")) {
            // This replaces the 20-pixel padding set above.
            txt.setPadding(0, 0, 10, 0);
            txt.setTextColor(Color.parseColor("#666666"));
            int screenWidth = Utils.getScreenWidth(context);
            // The size is 4% of the screen width. A width of 1080 gives 43.2, which is used as raw
            // pixels through COMPLEX_UNIT_PX.
            float size = (float) (screenWidth * 0.04);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            txt.setTextColor(Color.WHITE);
        }

        return txt;
    }
}

/*
 * Supplies the pages of an intro ViewPager. The page count is the length of the array passed in,
 * and each page is a freshly inflated layout whose description text is chosen by its index.
 * instantiateItem adds the page to the container and returns the view itself as the page key, so
 * isViewFromObject compares a view with that key and destroyItem removes that same view.
 */
package com.daldetix.urjalearningapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.utils.Utils;

public class FirstScreenAdapter extends PagerAdapter {
    Context mContext;
    /**
     * Only its length is read here; it decides how many pages the pager shows.
     */
    int[] mResources;

    public FirstScreenAdapter(Context context, int[] resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated root view, so this cast assumes that
        // root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.firstscreen_item, container, false);
        Utils.applyFontFace(mContext, itemView);

        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        TextView tvDesc = itemView.findViewById(R.id.tvDesc);
        // Pages 0 to 2 get fixed descriptions; any later index keeps the text from the layout,
        // e.g. a four-element array leaves page 3 as inflated.
        if (position == 0) {
            tvDesc.setText("Watch high-quality video lectures from the best teachers");
        } else if (position == 1) {
            tvDesc.setText("Read, practice and take tests as many times as you want");
        } else if (position == 2) {
            tvDesc.setText("Track your performance in each subject with results");
        }
        // The pager expects instantiateItem to attach the page itself; the returned view is the
        // object later handed to destroyItem.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}

/*
 * Pages through a prepared list of ImageViews in a ViewPager. Each page adds its view to the
 * container and returns that same view as the page key. isViewFromObject is therefore an identity
 * check.
 */
package com.norvotec.norvotec831.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {
    private ArrayList<ImageView> mImageViews;

    public GuideAdapter(ArrayList<ImageView> mImageViews) {
        this.mImageViews = mImageViews;
    }

    @Override
    public int getCount() {
        return mImageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is required because a view can have only one parent, and the same ImageView is
        // added again when the pager returns to that page.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}

/*
 * A ViewPager adapter that builds one page per design in the given list, creating and removing
 * page views as the pager asks. The list sets the page count, and each page's position picks the
 * design whose image it loads.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evlerix.eyeart.eyedesigns.eyelashes.GlideUtils;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.ModelClass;

import java.util.List;

/**
 * One page a design, its image loaded with a progress bar.
 */
public class DesignAdapter extends PagerAdapter {

    Context context;
    List<ModelClass> list;

    public DesignAdapter(Context context, List<ModelClass> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity check
        // matches a key to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with attachToRoot false and adding the view by hand lets the pager own the
        // attach and remove steps.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_layout_design, container, false);
        ImageView image = view.findViewById(R.id.img);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        // Each page gets its own progress bar, which the helper receives together with the image
        // target.
        GlideUtils.loadImageWithProgress(context, image, list.get(position).getImage(), progressBar);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view that instantiateItem added, so removing it undoes that page.
        container.removeView((View) object);
    }
}

/*
 * Pages through the image files listed in the return_img_paths_list extra. It opens at
 * return_select_index and keeps the title as the current position over the total. Each page is an
 * ImageView decoded from its file when the pager creates it and removed when the pager destroys
 * it.
 */
package com.galrovio.canboss.view.returns;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.List;

/**
 * The return's photos, one a page, starting at the one tapped.
 */
public class ReturnPreviewImgActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        List<String> paths = getIntent().getStringArrayListExtra("return_img_paths_list");
        // Without the extra, the pager opens on the first image.
        int index = getIntent().getIntExtra("return_select_index", 0);
        // The index is zero-based, so +1 turns it into a position. For example, index 1 of three
        // paths gives the title 2/3, and a missing list gives 1/0.
        setTitle((index + 1) + "/" + (paths == null ? 0 : paths.size()));
        ViewPager pager = (ViewPager) $(R.id.vp_preview_img);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so identity is the whole check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves
                // that page blank.
                image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here is what lets the pager drop pages that are far from the
                // current one.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + paths.size());
            }
        });
        // Runs after the adapter is set, so the pager has pages to move to.
        pager.setCurrentItem(index);
    }
}

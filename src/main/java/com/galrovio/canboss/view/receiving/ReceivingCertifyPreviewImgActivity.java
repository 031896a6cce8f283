/*
 * Shows the certificate photos named in the intent as full-screen pages in a ViewPager, opening on
 * the chosen index.
 */
package com.galrovio.canboss.view.receiving;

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
 * The certificate photos, one a page, starting at the one tapped.
 */
public class ReceivingCertifyPreviewImgActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        // The paths and start index come from intent extras. A missing list gives zero pages, and
        // a missing index starts at the first page.
        List<String> paths = getIntent().getStringArrayListExtra("preview_img_paths_list");
        int index = getIntent().getIntExtra("preview_select_index", 0);
        setTitle(R.string.receiving_certify);
        ViewPager pager = (ViewPager) $(R.id.vp_preview_img);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Each page decodes its file at full size when it is created. BitmapFactory
                // returns null for a file it cannot decode, which leaves that page blank.
                image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed from the container.
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(index);
    }
}

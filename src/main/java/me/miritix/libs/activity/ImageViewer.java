/*
 * Shows a swipeable, zoomable gallery of Android resource images named in the launching Intent.
 * onCreate reads one id under "resId" and an optional id array under "list", falls back to a
 * one-item list, and then finds the page of the chosen id. ImagePagerAdapter takes the activity's
 * resIds when it is built, so the array must be settled before the adapter is constructed. The
 * adapter builds one PhotoDraweeView per page and loads it through Fresco. The CircleIndicator
 * follows the pager and is hidden when there is only one image.
 */
package me.miritix.libs.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import ir.prirerix.appimhh.R;

import me.miritix.libs.MultiTouchViewPager;
import me.relex.circleindicator.CircleIndicator;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImageViewer extends AppCompatActivity {
    /**
     * Ids in page order; null until onCreate fills it.
     */
    private int[] resIds;
    /**
     * Id of the image to open first; stays 0 when the Intent has no "resId".
     */
    private int resId;

    public class ImagePagerAdapter extends PagerAdapter {
        private int[] resIds;
        public ImagePagerAdapter() {
            super();
            // Copies the array reference once, so this must run after onCreate has set resIds.
            resIds = ImageViewer.this.resIds;
        }

        @Override
        public int getCount() {
            return resIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView photo = new PhotoDraweeView(container.getContext());
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setUri(Uri.parse("res:///"+resIds[position]));
            builder.setOldController(photo.getController());
            // Once the image decodes, its pixel size is passed to the photo view so zoom and fit
            // use the real dimensions; a null info leaves the view unchanged.
            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo == null) {
                        return;
                    }
                    photo.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photo.setController(builder.build());
            try {
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identities is
            // enough.
            return view == object;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        Intent intent = getIntent();
        if (intent.hasExtra("resId")) {
            resId = intent.getIntExtra("resId", 0);
        }
        if (intent.hasExtra("list")){
            resIds = intent.getIntArrayExtra("list");
        }
        // Covers both a missing "list" extra and one that did not yield an int array.
        if (resIds == null) {
            resIds = new int[]{resId};
        }
        int position = 0;
        // Counts up to the first index holding resId, so the list {10, 20, 30} with resId 20 opens
        // at page 1. With no match, position ends at resIds.length.
        for (int i = 0; i < resIds.length && resIds[i] != resId; i++) {
            position++;
        }
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        MultiTouchViewPager pager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(position);
        indicator.setViewPager(pager);
        if (resIds.length == 1) {
            indicator.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives the picture galleries and the full-screen viewer through Robolectric. A page is built
 * with setupActivity, its first content list is measured and laid out at 480 by 800 by hand so the
 * RecyclerView makes rows, and those rows are then inspected or tapped. The viewer is started
 * either from the intent a tap produces or from a hand-made intent with resId and list extras, and
 * its pager and indicator are read back. Pictures load asynchronously, so one test alternates
 * short sleeps with draining the main looper until the drawee holds an image.
 */
package ir.prirerix.appimhh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.prirerix.appimhh.pages.Page11;
import ir.prirerix.appimhh.pages.Page3;
import ir.prirerix.appimhh.pages.Page4;

import me.miritix.libs.activity.ImageViewer;
import me.miritix.libs.content.ContentAdapter;
import me.miritix.libs.content.ContentItem;
import me.miritix.libs.content.ContentView;
import me.miritix.libs.content.TextItem;
import me.relex.photodraweeview.PhotoDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 9 and 10: the galleries and the picture viewer. Fresco decodes its pictures only with
 * Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Takes the first child of the content_1 container as the list. Without the explicit measure
     * and layout, a RecyclerView under Robolectric has no size and binds no rows, so callers'
     * getChildAt would find nothing.
     */
    private static RecyclerView list(Activity page) {
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.content_1)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Takes the viewer through its whole create, start and resume sequence with the given intent,
     * so its pager is filled before the caller reads it.
     */
    private static ImageViewer viewer(Intent intent) {
        return Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
    }

    private static ViewPager pager(ImageViewer viewer) {
        return viewer.findViewById(R.id.view_pager);
    }

    /**
     * Returns the visibility constant, which is VISIBLE or GONE in the tests below, not the view
     * itself.
     */
    private static int indicator(ImageViewer viewer) {
        return viewer.findViewById(R.id.indicator).getVisibility();
    }

    @Test
    public void galleriesShowTheirPictures() throws InterruptedException {
        // Each entry pairs a page class with the exact drawable ids its adapter must hold, in
        // order: twelve for Page3 and one each for the others.
        Object[][] galleries = {{Page3.class, new int[] {R.drawable.moarefi1, R.drawable.moarefi2, R.drawable.moarefi3,
                R.drawable.moarefi4, R.drawable.moarefi5, R.drawable.moarefi6, R.drawable.moarefi7, R.drawable.moarefi8,
                R.drawable.moarefi9, R.drawable.moarefi10, R.drawable.moarefi11, R.drawable.morefi_ertega}},
                {Page4.class, new int[] {R.drawable.eftekhar}}, {Page11.class, new int[] {R.drawable.address}}};
        for (Object[] gallery : galleries) {
            // The unchecked cast is needed because the table is typed Object[][].
            RecyclerView list = list(Robolectric.setupActivity((Class<? extends Activity>) gallery[0]));
            // assertArrayEquals checks order as well as content, so a reordered gallery fails
            // here, and the next line requires one row per id.
            assertArrayEquals((int[]) gallery[1], ((ContentAdapter) list.getAdapter()).imageIds);
            assertEquals(((int[]) gallery[1]).length, list.getAdapter().getItemCount());
            PhotoDraweeView photo = list.getChildAt(0).findViewById(R.id.image);
            // Waits up to 200 rounds of 10 ms, about two seconds, for the decode. The sleep lets
            // Fresco's background work progress, then idle() runs whatever it posted to the main
            // thread; the loop ends early once the hierarchy has an image.
            for (int i = 0; i < 200 && !photo.getHierarchy().hasImage(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The loop exits silently either way, so this is where two seconds that were not
            // enough show up as a failure.
            assertTrue(photo.getHierarchy().hasImage());
        }
    }

    @Test
    public void aRecycledTextRowDropsTheUnderlineOfTheTextBefore() {
        // Two text items are bound in turn into one holder, the first underlined and the second
        // not, to catch a row that keeps state from its previous binding.
        ContentView content = new ContentView();
        for (boolean underline : new boolean[] {true, false}) {
            TextItem text = new TextItem();
            text.content = "text";
            text.underline = underline;
            text.fontId = R.font.iransans;
            text.colorId = android.R.color.black;
            text.sizeSp = 16;
            text.lineSpacing = 1;
            ContentItem item = new ContentItem(null);
            item.type = ContentItem.TYPE_TEXT;
            item.text = text;
            content.addItem(item);
        }
        Context app = RuntimeEnvironment.getApplication();
        ContentAdapter adapter = new ContentAdapter(app, content, "");
        // Creates a holder of view type 0 on a throwaway parent; the lookup below expects that
        // type's row to contain R.id.text.
        ContentAdapter.ViewHolder holder = adapter.createHolder(new FrameLayout(app), 0);
        TextView row = holder.itemView.findViewById(R.id.text);
        // Binding position 0 must set the underline bit in the paint flags.
        adapter.bindItem(holder, 0);
        assertTrue((row.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Rebinding the same holder to position 1 must clear that bit, not just leave it alone;
        // masking with UNDERLINE_TEXT_FLAG ignores every other paint flag.
        adapter.bindItem(holder, 1);
        assertEquals(0, row.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void tappingAPictureOpensTheViewerAtIt() {
        Page3 page = Robolectric.setupActivity(Page3.class);
        // Child 1 is the second picture, so the viewer should open at moarefi2 with the whole list
        // of twelve.
        View photo = list(page).getChildAt(1).findViewById(R.id.image);
        // A down and an up 50 ms apart at the same point make a tap, which clicks the image.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Robolectric records the started intent instead of launching it; the intent carries the
        // tapped picture as resId and the gallery as list.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.moarefi2, intent.getIntExtra("resId", 0));
        assertEquals(12, intent.getIntArrayExtra("list").length);

        // Feeding that intent back in checks the viewer end to end: twelve pages, current item 1
        // matching the tapped row, and the indicator shown for a twelve-picture list.
        ImageViewer viewer = viewer(intent);
        assertEquals(12, pager(viewer).getAdapter().getCount());
        assertEquals(1, pager(viewer).getCurrentItem());
        assertEquals(View.VISIBLE, indicator(viewer));
    }

    /**
     * Builds an event with one pointer per x value, ids 0, 1 and so on, all at y 100. A MOVE given
     * two xs is a two-finger event, which the simple MotionEvent.obtain overload cannot build;
     * down time is 0 and precision is 1.
     */
    private static MotionEvent touch(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pagerLeavesAPinchToThePicture() {
        // Two pictures give the pager a neighbour to move to.
        ViewPager pager = pager(viewer(new Intent().putExtra("resId", R.drawable.moarefi1)
                .putExtra("list", new int[] {R.drawable.moarefi1, R.drawable.moarefi2})));
        // The pager is given a real width before it sees touches, since until layout it has no
        // size or pages to scroll.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        // Starts the gesture at x 300; the return value is not checked.
        pager.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 300));
        // One finger moving 100 px to the left is a horizontal drag, so the pager must take it.
        assertTrue(pager.onInterceptTouchEvent(touch(10, MotionEvent.ACTION_MOVE, 200)));
        // With a second finger down at 150 and 250 the event becomes a pinch, and the pager must
        // return false so the zoom of the picture receives it.
        assertFalse(pager.onInterceptTouchEvent(touch(20, MotionEvent.ACTION_MOVE, 150, 250)));
    }

    @Test
    public void viewerStartsAtTheLastPageForAnAbsentPictureAndAloneWithoutAList() {
        // R.drawable.address is not in the two-item list, yet the viewer still opens, at position
        // 1, the last page, with the indicator shown.
        ImageViewer absent = viewer(new Intent().putExtra("resId", R.drawable.address)
                .putExtra("list", new int[] {R.drawable.moarefi1, R.drawable.moarefi2}));
        assertEquals(1, pager(absent).getCurrentItem());
        assertEquals(View.VISIBLE, indicator(absent));

        // Without a list extra the viewer shows the single picture and hides the indicator.
        ImageViewer alone = viewer(new Intent().putExtra("resId", R.drawable.address));
        assertEquals(1, pager(alone).getAdapter().getCount());
        assertEquals(View.GONE, indicator(alone));
    }
}

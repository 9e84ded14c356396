/*
 * Stand-in for the unserved library me.relex:photodraweeview (no registry serves it).
 * Written from this app's calls only: it shows the photo through Fresco and reports single taps,
 * but does not zoom, so the orientation, the double-tap listener and the image size change nothing.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private OnPhotoTapListener photoTapListener;

    private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(PhotoDraweeView.this, event.getX() / getWidth(), event.getY() / getHeight());
            }
            return true;
        }
    });

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }

    /** Zoom's scroll orientation: no zoom here. */
    public void setOrientation(int orientation) {
    }

    /** Double tap zooms: no zoom here. */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** The image's size bounds the zoom: no zoom here. */
    public void update(int imageWidth, int imageHeight) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

/*
 * Stand-in for PhotoPicker (me.iwf.photopicker, not served): the builder the app calls, which opens
 * PhotoPickerActivity for a result under REQUEST_CODE.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int mCount = 9;
        private ArrayList<String> mSelected;

        public PhotoPickerBuilder setPhotoCount(int count) {
            mCount = count;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            mSelected = selected;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, mCount)
                    .putStringArrayListExtra(KEY_SELECTED_PHOTOS, mSelected), REQUEST_CODE);
        }
    }
}

package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen: the user picks an image, which is cropped
 * centred to the asked aspect ratio (masked to an oval when asked) and written as a PNG under the
 * app's cache. The file's Uri comes back with RESULT_OK; an unreadable image comes back as
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception; a cancelled pick as RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // Only a content picker here; the library's chooser also offers the camera, then shows
            // a movable crop window.
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                Uri cropped = crop(data.getData());
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, cropped));
            } catch (IOException e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
            }
        }
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Not an image: " + source);
        }
        int aspectX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
        int width = image.getWidth();
        int height = width * aspectY / aspectX;
        if (height > image.getHeight()) {
            height = image.getHeight();
            width = height * aspectX / aspectY;
        }
        int left = (image.getWidth() - width) / 2;
        int top = (image.getHeight() - height) / 2;
        Bitmap result = Bitmap.createBitmap(image, left, top, width, height);
        // The library treats an oval shape as an overlay and still returns a rectangular image;
        // here the corners outside the oval turn transparent.
        if (getIntent().getBooleanExtra(CropImage.EXTRA_OVAL, false)) {
            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float dx = (x + 0.5f) / width - 0.5f;
                    float dy = (y + 0.5f) / height - 0.5f;
                    if (dx * dx + dy * dy > 0.25f) {
                        pixels[y * width + x] = Color.TRANSPARENT;
                    }
                }
            }
            result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Saved as PNG; the library's default output is JPEG at quality 90.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}

// Stand-in for the Android-Image-Cropper library (not served by any registry): picks an image, centre-crops it to the asked aspect ratio into the cache dir, returns it.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The image comes from the intent's data uri, else from an ACTION_GET_CONTENT pick. */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            crop(getIntent().getData());
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Intent options = getIntent();
        CropImage.ActivityResult result;
        int resultCode;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            Bitmap image = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (image == null) throw new IOException("not an image: " + source);
            int w = image.getWidth(), h = image.getHeight();
            int ax = options.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), ay = options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
            if (options.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false) && ax > 0 && ay > 0) {
                if ((long) w * ay > (long) h * ax) w = (int) Math.max(1, (long) h * ax / ay); // too wide: trim the sides
                else h = (int) Math.max(1, (long) w * ay / ax); // too tall: trim top and bottom
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            cropped.compress(Bitmap.CompressFormat.JPEG, options.getIntExtra(CropImage.EXTRA_QUALITY, 90), jpeg);
            try (OutputStream out = new FileOutputStream(file)) {
                jpeg.writeTo(out);
            }
            result = new CropImage.ActivityResult(Uri.fromFile(file), null);
            resultCode = RESULT_OK;
        } catch (Exception e) {
            result = new CropImage.ActivityResult(null, e);
            resultCode = CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        }
        setResult(resultCode, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        finish();
    }
}

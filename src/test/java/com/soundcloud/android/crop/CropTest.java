package com.soundcloud.android.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.allato.inout.Wait;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cropsSquareIntoTheOutputUri() throws Exception {
        File source = folder.newFile("photo.png");
        File output = new File(folder.getRoot(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.setupActivity(Activity.class);
        a_2.a(Uri.fromFile(source), Uri.fromFile(output)).a().a(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(6709, started.requestCode);

        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup();
        crop.get().findViewById(aa.btn_done).performClick();
        Wait.until(crop.get()::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }
}

package com.allato.inout.inout.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvertTransformationTest {
    @Test
    public void invertsTheColours() {
        Bitmap logo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        logo.setPixel(0, 0, Color.RED);
        logo.setPixel(1, 0, Color.argb(255, 16, 32, 64));

        Bitmap inverted = new InvertTransformation(RuntimeEnvironment.getApplication()).transform(logo);

        assertEquals(Color.CYAN, inverted.getPixel(0, 0));
        assertEquals(Color.argb(255, 239, 223, 191), inverted.getPixel(1, 0));
    }
}

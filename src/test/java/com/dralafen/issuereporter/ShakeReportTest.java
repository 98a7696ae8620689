/*
 * Tests the issue reporter against a local Backend playing the tracker, started before the class
 * and stopped after it. A helper registers a fake accelerometer, opens the About screen and feeds
 * it eight strong readings, then builds the ReportActivity that the shake starts. One test draws
 * two strokes on the screenshot, undoes one, saves and sends, and checks the drawing pixel by
 * pixel both on screen and in the attachment the backend received. The other stops the backend
 * before sending and expects the failure toast, restarting the backend for later use.
 */
package com.dralafen.issuereporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.allato.inout.Wait;
import com.allato.inout.inout.view.activity.AboutActivity;
import com.allato.inout.server.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** A shake opens the report with its screenshot, drawn on and sent to the tracker replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShakeReportTest {
    // Started before Robolectric creates the application, which reads the tracker's address in onCreate.
    private static Backend backend;

    @BeforeClass
    public static void startTracker() {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopTracker() {
        backend.stop();
    }

    // Shakes the device's accelerometer on a running screen and opens the report screen it asks for.
    private static ReportActivity shakeOnAScreen() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the screen is built, so a listener registered during
        // its setup can find it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Eight readings of 20 on each axis, spaced 50,000,000 ns (50 ms) apart, cover 350 ms. The
        // assertion below requires them to count as a shake.
        for (int i = 0; i < 8; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {20, 20, 20}).setTimestamp(i * 50_000_000L).build());
        }
        Intent report = shadowOf(screen).getNextStartedActivity();
        // Fails unless the shake started the report screen itself.
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        return Robolectric.buildActivity(ReportActivity.class, report).setup().get();
    }

    /**
     * Draws one touch gesture along a horizontal line at height y, from x 20 to 200 in 20-pixel
     * steps.
     */
    private static void stroke(View view, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 200; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, y, 0));
    }

    private static boolean red(Bitmap image, int x, int y) {
        int pixel = image.getPixel(x, y);
        // Accepts any strongly red pixel rather than one exact colour value.
        return Color.red(pixel) > 150 && Color.green(pixel) < 100 && Color.blue(pixel) < 100;
    }

    @Test
    public void shakeAnnotateAndSend() {
        ReportActivity report = shakeOnAScreen();
        ImageView screenshot = (ImageView) report.findViewById(ViewIds.image);
        assertNotNull(screenshot.getDrawable());

        screenshot.performClick();
        // Tapping the screenshot starts the annotator for a result. Its intent is reused when
        // handing the result back.
        Intent annotate = shadowOf(report).getNextStartedActivityForResult().intent;
        AnnotateImageActivity annotator = Robolectric.buildActivity(AnnotateImageActivity.class, annotate).setup().get();
        View canvas = annotator.findViewById(ViewIds.canvas);
        stroke(canvas, 60);
        stroke(canvas, 160);
        // Undo removes the last stroke, the one at y 160, before saving.
        shadowOf(annotator).clickMenuItem(ViewIds.action_undo);
        shadowOf(annotator).clickMenuItem(ViewIds.action_save);
        assertTrue(annotator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(annotator).getResultCode());
        shadowOf(report).receiveResult(annotate, Activity.RESULT_OK, shadowOf(annotator).getResultIntent());
        // The report now shows the saved drawing: the first stroke, without the one undone.
        Bitmap saved = ((BitmapDrawable) screenshot.getDrawable()).getBitmap();
        // x 100 lies on both strokes, since each runs from 20 to 200, so y alone tells them apart.
        assertTrue(red(saved, 100, 60));
        assertFalse(red(saved, 100, 160));

        ((EditText) report.findViewById(ViewIds.text_title)).setText("Tela trava");
        ((EditText) report.findViewById(ViewIds.text_description)).setText("Ao abrir a tela Sobre");
        shadowOf(report).clickMenuItem(ViewIds.action_send);
        // Waits for any toast before reading its text.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Relatório enviado com sucesso.", ShadowToast.getTextOfLatestToast());
        // Reads the summary, description and first attachment the backend received.
        Backend.Issue issue = backend.issues().get(0);
        assertEquals("Tela trava", issue.summary);
        assertEquals("Ao abrir a tela Sobre", issue.description);
        byte[] attached = issue.attachments.get(0);
        // The attachment is decoded back to a bitmap to check that the kept stroke was sent.
        assertTrue(red(BitmapFactory.decodeByteArray(attached, 0, attached.length), 100, 60));
    }

    @Test
    public void trackerDownShowsTheError() {
        ReportActivity report = shakeOnAScreen();
        ((EditText) report.findViewById(ViewIds.text_title)).setText("Tela trava");
        // With the backend stopped, the send has nothing to reach.
        backend.stop();
        try {
            shadowOf(report).clickMenuItem(ViewIds.action_send);
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Não foi possível enviar relatório.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarting in finally reassigns the class-wide backend even when an assertion fails,
            // so stopTracker and any later test have a running one.
            backend = Backend.start();
        }
    }
}

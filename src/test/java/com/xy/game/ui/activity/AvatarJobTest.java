/*
 * Follows an avatar change end to end against the stub server. A logged-in user taps change_icon,
 * the gallery pick intent is answered with a 900 x 600 blue PNG written to the cache dir, and the
 * settings screen then starts CropActivity for a result with request code 200. Once the cropper
 * finishes, its output file and the portrait the server now holds are both checked to be 512 x
 * 512. After the crop result is fed back and the screen is paused and resumed, user_icon must show
 * a blue pixel at its centre.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.kevin.crop.UCrop;
import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Change the avatar: pick an image, crop it square to 512 px, upload it, and the new portrait is the session's. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarJobTest extends AccountTestBase {

    @Test
    public void pickedImageIsCroppedUploadedAndBecomesThePortrait() throws Exception {
        login("13800000001", "test1234");
        ActivityController<UsercenterActivity> controller = Robolectric.buildActivity(UsercenterActivity.class).setup();
        UsercenterActivity settings = controller.get();
        settings.findViewById(R.id.change_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // the gallery answers with a 900 x 600 photo
        File photo = new File(settings.getCacheDir(), "photo.png");
        // A landscape 900 x 600 source means a 512 x 512 result shows the image was both cut
        // square and scaled.
        Bitmap source = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        // Solid blue, so the colour can be checked at the end wherever the crop falls.
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(200, crop.requestCode);

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // CropActivity does its work and finishes on its own; waiting on isFinishing keeps its
        // result from being read too early.
        waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped;
        try (InputStream in = new FileInputStream(output.getPath())) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertEquals(512, cropped.getWidth());
        assertEquals(512, cropped.getHeight());

        // Checked before the crop result is handed back to settings, so the upload and the session
        // update have already happened by the time the cropper finishes.
        String portrait = SessionUtils.getUserPortrait();
        assertTrue(portrait, portrait.startsWith(server.baseUrl() + "file/"));
        try (InputStream in = new URL(portrait).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(512, uploaded.getWidth());
            assertEquals(512, uploaded.getHeight());
        }
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Pausing and resuming makes the screen show the portrait again; the icon is then polled
        // until a BitmapDrawable is set.
        controller.pause().resume();
        ImageView icon = settings.findViewById(R.id.user_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        int px = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The loose channel bounds (blue above 240, red and green below 16) tolerate small shifts
        // from scaling and compression.
        assertTrue(Integer.toHexString(px), Color.blue(px) > 240 && Color.red(px) < 16 && Color.green(px) < 16);
    }
}

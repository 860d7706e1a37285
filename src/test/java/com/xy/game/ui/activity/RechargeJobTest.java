/*
 * Drives a logged-in user through RechargeActivity, SearchActivityNew and RechargeConfirmActivity
 * with Robolectric, handing each screen's started intent and result on to the next by hand. It
 * then checks the created order against the server's order list. A second test covers the camera
 * path when the camera permission is denied at first. addCell lays out the picture grid so its
 * last cell can be clicked, and png writes a small real image where a picker or camera result
 * points. Each picture is added in the order: add cell, dialog choice, result, idle.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.common.image_pick.NewImagePickActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * A discounted top-up order. RechargeActivity (as the home tab's discount button opens it) → pick a
 * platform game in SearchActivityNew → ownership check → price by the account's discount → a picked and a
 * camera screenshot uploaded through the Qiniu stand-in → RechargeConfirmActivity, which auto-picks the
 * coupon → the order is created and the payment dialog opens.
 */
public class RechargeJobTest extends JobTestBase {

    /** A FileProvider with this test's folders in place (JobTestBase forgets the earlier tests' roots). */
    @Before
    public void freshFileProvider() {
        // Runs before each test so that content URIs for files resolve against this test's
        // folders. The camera steps below write to the external cache directory under the output
        // URI's last path segment.
        Robolectric.buildContentProvider(FileProvider.class).create();
    }

    @Test
    public void pickGameCheckAccountAddScreenshotsAndCreateOrder() throws Exception {
        // The token is kept for the direct order-list query at the end.
        String token = login("13800000002", "test5678");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView gameName = recharge.findViewById(R.id.game_name);
        // The screen first shows a default game loaded from the server, so the test waits for it
        // before replacing it.
        waitFor(() -> "星海传说".equals(gameName.getText().toString()));

        recharge.findViewById(R.id.choose_games).performClick();
        // Choosing a game starts the search screen for a result. The test builds that screen from
        // the recorded intent and later hands its result back with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(SearchActivityNew.class.getName(), pick.intent.getComponent().getClassName());
        SearchActivityNew search = Robolectric.buildActivity(SearchActivityNew.class, pick.intent).setup().get();
        ListView all = search.findViewById(R.id.charge_download_list);
        // The full list must load before typing, so the search below filters a populated screen.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
        ((EditText) search.findViewById(R.id.search_content)).setText("剑影");
        ListView found = search.findViewById(R.id.association_result);
        // Typing the keyword shows the association list. Two matches are expected, and the first
        // one is clicked.
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 2);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(search.isFinishing());
        // 168 is the result code the search screen finishes with. The same code is passed on so
        // RechargeActivity takes the picked game.
        assertEquals(168, shadowOf(search).getResultCode());
        shadowOf(recharge).receiveResult(pick.intent, 168, shadowOf(search).getResultIntent());
        waitFor(() -> "剑影江湖".equals(gameName.getText().toString()));
        // The picked game needs no server, role or password fields, so that block stays hidden.
        assertEquals(View.GONE, recharge.findViewById(R.id.account_pwd_layout).getVisibility());

        EditText account = recharge.findViewById(R.id.et_game_account);
        EditText amount = recharge.findViewById(R.id.et_recharge_num);
        // Focus goes into the account field and then away from it to the amount. The ownership tip
        // is awaited only after that focus change.
        account.requestFocus();
        account.setText("jian002");
        amount.requestFocus();
        TextView tip = recharge.findViewById(R.id.account_tip);
        waitFor(() -> "账号归属正确".equals(tip.getText().toString()));
        // With 6.5折 an amount of 200 gives 200 × 0.65 = 130.00 as the price shown.
        assertEquals("6.5折", ((TextView) recharge.findViewById(R.id.game_discount)).getText().toString());
        amount.setText("200");
        assertEquals("130.00", ((TextView) recharge.findViewById(R.id.real_money)).getText().toString());
        ((EditText) recharge.findViewById(R.id.et_remark)).setText("请尽快到账");

        // The add cell opens a choice dialog. The gallery choice starts the image picker with a
        // limit of five pictures.
        addCell(recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choice_pic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(NewImagePickActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(5, picker.intent.getIntExtra("MaxNumber", 0));
        ImageFile picked = new ImageFile();
        // The picker result carries file paths, so a real PNG is written to the cache folder and
        // its path is passed back under ResultPickImage.
        picked.setPath(png(new File(recharge.getCacheDir(), "shot.png")).getPath());
        ArrayList<ImageFile> pickedList = new ArrayList<>();
        pickedList.add(picked);
        shadowOf(recharge).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickImage", pickedList));
        // Lets posted work run so the picked image is in the grid before addCell lays it out
        // again.
        idle(0);

        addCell(recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera's part: the shot is written to the external cache directory under the
        // output URI's last path segment. The result carries no data, as ACTION_IMAGE_CAPTURE does
        // when given an output URI.
        png(new File(recharge.getExternalCacheDir(), output.getLastPathSegment()));
        shadowOf(recharge).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(0);
        RecyclerView grid = recharge.findViewById(R.id.update_pic_recycler);
        // Three cells: the picked image, the camera shot and the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());

        recharge.findViewById(R.id.recharge_button).performClick();
        // Uploading both pictures and moving on happen after the click returns, so the test waits
        // until the confirm screen has been started.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult confirmOpen = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(RechargeConfirmActivity.class.getName(), confirmOpen.intent.getComponent().getClassName());
        // The confirm intent carries the uploaded keys joined by commas. Each key must be served
        // by the test server under file/.
        String[] keys = confirmOpen.intent.getStringExtra("recharge_image").split(",");
        assertEquals(2, keys.length);
        for (String key : keys) {
            HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "file/" + key).openConnection();
            assertEquals(200, conn.getResponseCode());
        }

        RechargeConfirmActivity confirm = Robolectric.buildActivity(RechargeConfirmActivity.class, confirmOpen.intent).setup().get();
        TextView pay = confirm.findViewById(R.id.real_pay_money);
        // The confirm screen picks a coupon by itself: 130.00 less the 10 coupon shows as 120.0.
        waitFor(() -> "120.0".equals(pay.getText().toString()));
        assertEquals("-¥10.0", ((TextView) confirm.findViewById(R.id.coupon_money)).getText().toString());
        confirm.findViewById(R.id.recharge_button).performClick();
        TextView state = confirm.findViewById(R.id.exchange_state);
        // Submitting creates the order. The state text turns to 待支付, and the payment dialog shows
        // the same 120.0.
        waitFor(() -> "待支付".equals(state.getText().toString()));
        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("120.0", ((TextView) methods.findViewById(R.id.order_price)).getText().toString());

        // The server's record of the order holds a 200.00 goods total, a 10.00 coupon and both
        // screenshots. Its status is 10, the value this test expects right after creation.
        JsonObject order = ChargeSteps.post(server, "api/order/chargeRecord", "token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(10, order.get("orderStatus").getAsInt());
        assertEquals("jian002", order.get("gameAccountName").getAsString());
        assertEquals("200.00", order.get("goodsTotalMoney").getAsString());
        assertEquals("10.00", order.get("orderCouponMoney").getAsString());
        assertEquals(2, order.getAsJsonArray("chargeDescImgs").size());
    }

    @Test
    public void aShotTakenAfterTheCameraPermissionPromptIsKept() throws Exception {
        login("13800000002", "test5678");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        addCell(recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(recharge).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // The grant is made in the shadow application and then delivered to the activity by
        // calling onRequestPermissionsResult directly with the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        recharge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the camera intent is started. The test writes the shot and returns
        // RESULT_OK as in the first test.
        ShadowActivity.IntentForResult camera = shadowOf(recharge).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(recharge.getExternalCacheDir(), output.getLastPathSegment()));
        shadowOf(recharge).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(0);
        // Two cells, the shot and the add cell, show that a picture taken after the prompt is
        // kept.
        assertEquals(2, ((RecyclerView) recharge.findViewById(R.id.update_pic_recycler)).getAdapter().getItemCount());
    }

    /** The grid's last cell, the one that adds a picture. */
    private static View addCell(RechargeActivity recharge) {
        // The grid is measured 1080 wide and at most 2000 high, then laid out, because view
        // holders exist only after layout. Without it findViewHolderForAdapterPosition would find
        // nothing.
        RecyclerView grid = recharge.findViewById(R.id.update_pic_recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // The add cell is the last adapter position, so with one picture in the grid it is
        // position 1.
        int last = grid.getAdapter().getItemCount() - 1;
        return grid.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.game_image);
    }

    /**
     * Writes a 50 × 40 ARGB_8888 bitmap as PNG. The quality value of 100 has no effect on PNG,
     * which is lossless. The file is returned so its path can be used inline.
     */
    private static File png(File file) throws Exception {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return file;
    }
}

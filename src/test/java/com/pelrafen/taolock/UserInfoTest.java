/*
 * Tests the user info screen: the fields it shows, copying the phone and invite code, edits of
 * nickname, sex and birthday saved on the server, logging out, and changing the avatar by camera
 * or gallery, crop and upload. Edits made through started screens are answered with receiveResult
 * as the system would, and server state is read with ask on Api_User_User/Get, polled because
 * saves are asynchronous.
 */
package com.pelrafen.taolock;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.tab4.Activity_Common_Modify;
import com.pelrafen.taolock.tab4.Activity_User_Info;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.utils.MyToos;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends AccountTestBase {
    @Test
    public void showsUserFieldsAndCopiesPhoneAndInviteCode() throws Exception {
        String mobile = signUp();
        User_Info user = Data_Share.getdataShare().getUserinfo();
        Activity_User_Info info = open(Activity_User_Info.class);
        assertEquals(mobile, text(info, R.id.user_phone));
        assertEquals(user.getInvite_code(), text(info, R.id.user_spread));
        assertEquals(user.getNickname(), text(info, R.id.user_nickname));
        assertEquals("保密", text(info, R.id.user_sex));   // the picker's label of gender "0"

        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        click(info, R.id.user_row_phone);
        // Tapping the row puts the value on the clipboard and confirms it with a toast.
        assertEquals(mobile, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("手机号码已复制", ShadowToast.getTextOfLatestToast());
        click(info, R.id.user_row_spead);
        assertEquals(user.getInvite_code(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推广码已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameSexAndBirthdayEditsAreStoredOnServer() throws Exception {
        signUp();
        Activity_User_Info info = open(Activity_User_Info.class);
        click(info, R.id.user_row_nickname);
        // Peeked, not taken, because next() takes the intent and receiveResult needs the original
        // request to match.
        Intent request = shadowOf(info).peekNextStartedActivity();
        Activity_Common_Modify modify = next(info, Activity_Common_Modify.class);
        // The spaces around the name must be trimmed, as the check on "小明" shows.
        type(modify, R.id.modify_edit, " 小明 ");
        click(modify, R.id.modify_btn_enter);
        // The modify screen's result is handed back by hand, as the system would when it finishes.
        shadowOf(info).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("小明", text(info, R.id.user_nickname));

        click(info, R.id.user_row_sex);
        // Item 1 of the picker is "男", stored on the server as gender "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("男", text(info, R.id.user_sex));

        click(info, R.id.user_row_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the screen shows "5-6".
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(info, R.id.user_birthday).equals("5-6"));

        // The server holds the birthday as epoch seconds at local midnight, here of 6 May 1990 in
        // the system zone.
        long birthday = LocalDate.of(1990, 5, 6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        waitFor(() -> {
            JSONObject u = ask("Api_User_User/Get").optJSONObject("data");
            return u.optString("nickname").equals("小明") && u.optString("gender").equals("1")
                    && u.optLong("birthday") == birthday;
        });
    }

    @Test
    public void logOutClearsSessionAndOpensLogin() throws Exception {
        signUp();
        // The session cookie is kept so it can be replayed after logout.
        String cookie = MyToos.getInstance().getProperty("cookie");
        Activity_User_Info info = open(Activity_User_Info.class);
        click(info, R.id.user_btn_outlogin);
        waitForNextScreen(info);
        next(info, Activity_User_Login.class);
        assertNull(Data_Share.getdataShare().getUserinfo());
        assertEquals("", MyToos.getInstance().getProperty("cookie"));

        // Replaying the old cookie shows the session is gone on the server too, which answers
        // status 0.
        MyToos.getInstance().setProperty("cookie", cookie);
        assertEquals(0, ask("Api_User_User/Get").getInt("status"));
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedUploadedAndServed() throws Exception {
        signUp();
        // External storage is marked mounted before the screen is built, as on a device with
        // storage present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<Activity_User_Info> screen = Robolectric.buildActivity(Activity_User_Info.class).setup();
        Activity_User_Info info = screen.get();

        Intent camera = chooseInPopup(info, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The uri the camera was told to write the photo to.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        info = screen.recreate().get();   // the system recreated the screen while the camera was in front
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera's uri survives the recreation: the result still leads to a crop of the same
        // photo.
        assertEquals(photo, shadowOf(info).getNextStartedActivityForResult().intent.getData());

        Intent gallery = chooseInPopup(info, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        // The crop returns its picture as a bitmap in the "data" extra; 150 by 150 is used here.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> Data_Share.getdataShare().getUserinfo().getAvatar().length() > 0);

        String url = Data_Share.getdataShare().getUserinfo().getAvatar();
        // The stored avatar url is fetched like a browser would, checking it is served.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
        try (InputStream in = c.getInputStream()) {
            // FF D8 is the JPEG start-of-image marker, so the upload was stored as a JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));   // a second change
        waitFor(() -> !Data_Share.getdataShare().getUserinfo().getAvatar().equals(url));   // a url of its own: no cached picture
    }

    /** Opens the avatar popup and clicks its button `index` (0 take photo, 1 choose photo). */
    private static Intent chooseInPopup(Activity_User_Info info, int index) {
        // The popup's content children are its buttons in order, so index picks one directly.
        click(info, R.id.user_row_headimg);
        ViewGroup buttons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        buttons.getChildAt(index).performClick();
        return shadowOf(info).getNextStartedActivityForResult().intent;
    }
}

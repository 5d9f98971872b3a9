/*
 * Shows and edits the logged-in user's profile. showInfo fills the text views from the shared
 * User_Info, and each row's click handler copies a value to the clipboard, opens a chooser, or
 * starts another screen. Edits go to the server one key at a time through updateInfo, while the
 * same value is written into uinfo at once without waiting for the reply. A new avatar travels
 * through startActivityForResult: camera or gallery, then the crop activity, then handleCrop,
 * which Base64-encodes the bitmap and uploads it, with photoUri carrying the camera's output
 * location across these steps and the saved state. Logout posts to the server and, on success,
 * clears the shared user and cookie before opening the login screen.
 */
package com.pelrafen.taolock.tab4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.common.CircleImageView;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.utils.AppToast;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.ViewFactory;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.PopupGetImg;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class Activity_User_Info extends Activity implements PopupGetImg.OnDialogListener {

    /**
     * Bottom popup offering camera or gallery; it reports the choice back through the
     * OnDialogListener methods at the end of this class.
     */
    private PopupGetImg mPopup;

    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @InjectView(R.id.user_sex)
    TextView user_Sex; // 性别

    @InjectView(R.id.user_birthday)
    TextView user_birthday; // 生日
    @InjectView(R.id.user_nickname)
    TextView user_nickname; // 昵称
    @InjectView(R.id.user_phone)
    TextView user_phone; // 手机号
    @InjectView(R.id.user_spread)
    TextView user_spread; // 推广码
    @InjectView(R.id.miv_user_header)
    CircleImageView user_headimg; // 用户头像

    @InjectView(R.id.layout_root)
    LinearLayout layout_root;

    /**
     * Output location for the camera shot, set in takePhoto and read in onActivityResult when the
     * camera returns.
     */
    private Uri photoUri;

    /**
     * Profile read in showInfo; handlers write each edited value back into it right after sending
     * it to the server.
     */
    private User_Info uinfo;

    // 性别: 服务器存的是下标 (0 保密, 1 男, 2 女)
    private final String[] items = {"保密", "男", "女"};

    /**
     * Request codes for startActivityForResult. 1000 is also in use, for the nickname screen, so
     * new codes must avoid 1, 2, 3 and 1000.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private static final int CUT_PHOTO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab4_userinfo);
        // Injection must follow setContentView, because the lookups search the layout just set;
        // every @InjectView field is null before this call.
        ButterKnife.inject(this);
        mTopBar.setTitle(getString(R.string.ownerInfo), this);
        // This activity is passed as the popup's listener, so the popup's choices arrive in
        // onTakePhoto, onChoosePhoto and onCancel.
        mPopup = new PopupGetImg(this, this, false);
        showInfo();
        // The camera may outlive this screen: its output Uri comes back with the saved state.
        if (savedInstanceState != null)
            photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }


    /**
     * 设置值
     */
    private void showInfo() {
        uinfo = Data_Share.getdataShare().getUserinfo();
        // gender holds an index string into items, so it must parse to 0, 1 or 2; anything else
        // throws here.
        user_Sex.setText(items[Integer.valueOf(uinfo.getGender())]);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // birthday is kept in seconds. Multiplying by 1000 gives the milliseconds SimpleDateFormat
        // expects, and only month and day are shown, e.g. 03-01.
        String date = sdf.format(Long.valueOf(uinfo.getBirthday()) * 1000);
        user_birthday.setText(date);
        user_nickname.setText(uinfo.getNickname());
        user_spread.setText(uinfo.getInvite_code());
        user_phone.setText(uinfo.getMobile());
        // The avatar is loaded only when a non-empty URL exists; otherwise the view is left as it
        // is.
        if (null != uinfo.getAvatar() && uinfo.getAvatar().length() > 0)
            ViewFactory.loadimg(user_headimg, uinfo.getAvatar());
    }

    /**
     * 更新用户信息
     */
    private void updateInfo(String Key, String Val) {

        connectWeb.network_Receiver receiver = new connectWeb.network_Receiver() {
            @Override
            public void net_success(JSONObject cData) {
                CommonEntity entity = new Gson().fromJson(cData.toString(),
                        CommonEntity.class);
                // Only a status other than 1 produces a message. Success is silent, and net_error
                // does nothing, so a lost request leaves the local change in place unreported.
                if (entity.getStatus() != 1)
                    MyToos.getInstance().showText(entity.getMsg());
            }

            @Override
            public void net_error() {

            }
        };
        Map<String, String> map = new HashMap<String, String>();
        // Exactly one field is sent per request, named by Key, e.g. gender=2 or birthday as a
        // seconds string.
        map.put(Key, Val);
        connectWeb.getInstance().postUrl(receiver, "Api_User_User/Update",
                map);
    }

    /**
     * 变更头像
     */
    @OnClick(R.id.user_row_headimg)
    public void onHeadimg(View v) {
        // The popup is anchored to layout_root at the bottom with no offset.
        mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 修改昵称
     */
    @OnClick(R.id.user_row_nickname)
    public void onNickName(View v) {
        Intent intent = new Intent(Activity_User_Info.this, Activity_Common_Modify.class);
        intent.putExtra("title", "修改昵称");
        intent.putExtra("hint", "请填写您新的昵称");
        // The reply comes back in onActivityResult under request code 1000, with the new name in
        // the extra val.
        startActivityForResult(intent, 1000);
    }

    /**
     * 复制电话
     */
    @OnClick(R.id.user_row_phone)
    public void Phone(View v) {
        // Copies the value held in uinfo, not the text shown in the view.
        MyToos.getInstance().setClipboard(uinfo.getMobile());
        MyToos.getInstance().showText("手机号码已复制");
    }

    /**
     * 复制推广码
     */
    @OnClick(R.id.user_row_spead)
    public void onSpead(View v) {
        MyToos.getInstance().setClipboard(uinfo.getInvite_code());
        MyToos.getInstance().showText("推广码已复制");
    }

    /**
     * 性别
     */
    @OnClick(R.id.user_row_sex)
    public void onSex(View v) {
        new AlertDialog.Builder(
                Activity_User_Info.this).setTitle("请点击选择").setItems(items,

                // 设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // which is the list position 0 to 2, so it doubles as the gender code sent
                        // to the server and stored in uinfo. It is the same index showInfo uses to
                        // pick the label.
                        String sex = items[which];
                        user_Sex.setText(sex);
                        updateInfo("gender", String.valueOf(which));
                        uinfo.setGender(String.valueOf(which));
                    }

                }).show();
    }

    /**
     * 生日
     */
    @OnClick(R.id.user_row_birthday)
    public void onBirthday(View v) {
        Time tmTime = new Time();
        MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog();
        // Reads the birthday from Data_Share rather than uinfo, in seconds since the epoch, with 0
        // treated as unset.
        Long Birthday = Long.valueOf(Data_Share.getdataShare().getUserinfo()
                .getBirthday());
        if (Birthday == 0) {
            // Time.set(monthDay, month, year) takes a 0-based month, so the default is 1 March
            // 1995.
            tmTime.set(1, 2, 1995);
        } else {
            tmTime.set(Birthday * 1000);
        }
        // Time months are 0-based like DatePicker's, so tmTime.month is passed straight through.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                Activity_User_Info.this, R.style.AppTheme_DayDialog, myDatePickerDialog, tmTime.year,
                tmTime.month, tmTime.monthDay);
        datePickerDialog.getDatePicker().setCalendarViewShown(false);// 隐藏日历视图
        datePickerDialog.show();

    }

    public class MyDatePickerDialog implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month is 0-based, hence month + 1. The label is not zero-padded, e.g. 3-1, unlike
            // the MM-dd form showInfo uses.
            user_birthday.setText(String.format("%d-%d", month + 1, day));
            // Builds a zero-padded date at midnight: year 1995, month 2, day 1 gives
            // 1995-03-01-00-00-00, which dataOne turns into a seconds string.
            String tmTime = dataOne(String.format("%d", year) + "-"
                    + String.format((month + 1) < 10 ? "0%d" : "%d", month + 1)
                    + "-" + String.format((day < 10) ? "0%d" : "%d", day)
                    + "-00-00-00");
            updateInfo("birthday", tmTime);
            uinfo.setBirthday(tmTime);
        }
    }

    /**
     * 将日期字符串转换为秒级时间戳
     */
    public String dataOne(String time) {
        // The pattern must match the string built in onDateSet. Parsing uses the device's default
        // time zone, so the same date yields different seconds in different zones.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date;
        String times = null;
        try {
            date = sdr.parse(time);
            long l = date.getTime();
            // Milliseconds are divided by 1000 to match the seconds the server stores. On a parse
            // failure, times stays null and null is returned.
            times = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 変更密码
     */
    @OnClick(R.id.user_row_editpass)
    public void onEditPass(View v) {
        Intent intent = new Intent(Activity_User_Info.this, Activity_User_Modify_Pass.class);
        startActivity(intent);
    }

    /**
     * 退出登陆
     */
    @OnClick(R.id.user_btn_outlogin)
    public void onTlogin(View v) {

        connectWeb.network_Receiver receiver = new connectWeb.network_Receiver() {
            @Override
            public void net_success(JSONObject cData) {
                // The loading indicator is hidden first on both the success and error paths.
                MyToos.getInstance().showloading(false, null);
                CommonEntity entity = new Gson().fromJson(cData.toString(),
                        CommonEntity.class);
                MyToos.getInstance().showText(entity.getMsg());
                if (entity.getStatus() == 1) {
                    // Only status 1 logs out locally: the shared user and stored cookie are
                    // cleared before the login screen opens, and finish removes this screen.
                    Data_Share.getdataShare().setUserinfo(null);
                    MyToos.getInstance().setProperty("cookie", "");
                    finish();
                    Intent intent = new Intent(Activity_User_Info.this, Activity_User_Login.class);
                    startActivity(intent);
                }
            }

            @Override
            public void net_error() {
                MyToos.getInstance().showloading(false, null);
            }
        };
        connectWeb.getInstance().postUrl(receiver, "Api_Login/Logout",
                null);
        MyToos.getInstance(this).showloading(true, "");
    }


    /******************************* 获取头像 *******************************/

    private void takePhoto() {
        // Without mounted external storage no MediaStore entry is written, so the camera is not
        // started.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            AppToast.showShortText(Activity_User_Info.this, "内存卡不存在");
            return;
        }
        try {
            // An empty MediaStore row provides the output Uri. It is kept in photoUri (and in the
            // saved state) because, with EXTRA_OUTPUT, the camera's result intent need not carry
            // the image location. onActivityResult crops from this field.
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
            if (photoUri != null) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(i, SELECT_PIC_BY_TACK_PHOTO);
            } else {
                AppToast.showShortText(Activity_User_Info.this, "发生意外，无法写入相册");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppToast.showShortText(Activity_User_Info.this, "发生意外，无法写入相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results from the camera, gallery or crop are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO:

                    // The camera's result intent is not used; the photo is cropped from the Uri
                    // stored before launch, which may have been restored from saved state.
                    beginCrop(photoUri);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:
                    // The gallery returns the chosen image's Uri in the intent data.
                    beginCrop(intent.getData());
                    break;
                case CUT_PHOTO:
                    handleCrop(intent);
                    break;
                default:
                    break;
            }
        }

        // The nickname result is checked outside the RESULT_OK test, so any result carrying an
        // intent is applied. The new text is read back from the view before it is sent and stored.
        if (requestCode == 1000 && intent != null) {
            user_nickname.setText(intent.getExtras().getString("val"));
            updateInfo("nickname", user_nickname.getText().toString());
            uinfo.setNickname(user_nickname.getText().toString());
        }

    }

    public void beginCrop(Uri uri) {
        // Asks a crop activity for a square 150 by 150 image, returned inline as a bitmap in the
        // data extra (return-data), which handleCrop reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片的尺寸
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_PHOTO);
    }

    private void handleCrop(Intent result) {
        Bundle extras = result.getExtras();
        if (extras != null) {
            // The cropped bitmap is shown at once, before the upload has succeeded.
            Bitmap photo = extras.getParcelable("data");
            user_headimg.setImageBitmap(photo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100, then Base64 with NO_WRAP so the form value has no line breaks.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 转为jpg格式
            String b64Photo = Base64.encodeToString(baos.toByteArray(),
                    Base64.NO_WRAP);

            connectWeb.network_Receiver receiver = new connectWeb.network_Receiver() {
                @Override
                public void net_success(JSONObject cData) {
                    CommonEntity entity = new Gson().fromJson(cData.toString(),
                            CommonEntity.class);
                    if (entity.getStatus() != 1) {
                        MyToos.getInstance().showText(entity.getMsg());
                    } else {
                        try {
                            // On success, the server's data.url becomes the new avatar URL in
                            // uinfo; a reply without it only logs the JSONException.
                            String headString = cData.getJSONObject("data").getString("url");
                            uinfo.setAvatar(headString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void net_error() {

                }

            };
            Map<String, String> map = new HashMap<String, String>();
            map.put("avatar", b64Photo);
            connectWeb.getInstance().postUrl(receiver, "Api_User_User/UploadAvatar",
                    map);
        }
    }

    @Override
    public void onChoosePhoto() {
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image goes through the same crop step as a camera shot.
        startActivityForResult(choosePictureIntent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onTakePhoto() {
        takePhoto();
    }

    @Override
    public void onCancel() {

    }
}

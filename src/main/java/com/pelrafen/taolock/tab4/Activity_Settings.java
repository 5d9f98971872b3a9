/*
 * Settings screen that mirrors seven on/off user settings as toggle buttons. onCreate binds the
 * views, sets each toggle from its stored config value, where any value containing "1" counts as
 * on, and gives all seven the same click listener. That listener reads the toggle's new state as 1
 * or 0 and stores it under the key named after the field. Two toggles do more: the first creates
 * or deletes the one-tap lock icon, and the third first requires the phone-state permission.
 */
package com.pelrafen.taolock.tab4;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.widget.TopBarView;

/**
 * 设置页面
 */
public class Activity_Settings extends Activity {
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.toggleButton1)
    ToggleButton isCreateOneLock;
    @InjectView(R.id.toggleButton2)
    ToggleButton isLockScreen;
    @InjectView(R.id.toggleButton3)
    ToggleButton isLockInfo;
    @InjectView(R.id.toggleButton4)
    ToggleButton isLockInfoHide;
    @InjectView(R.id.toggleButton5)
    ToggleButton isLockQuery;
    @InjectView(R.id.toggleButton6)
    ToggleButton isLockFlow;
    @InjectView(R.id.toggleButton7)
    ToggleButton isTaskBar;

    //监听切换事件
    public View.OnClickListener slClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // By the time onClick runs, the ToggleButton has already flipped its checked state, so
            // status is the new value: a tap that turns a toggle on gives 1 and stores "1".
            ToggleButton currToggleButton = (ToggleButton) v;
            int status = currToggleButton.isChecked() ? 1 : 0;
            // Dispatch is by view id, so a ToggleButton with any other id falls through to default
            // and changes nothing.
            switch (v.getId()) {
                case R.id.toggleButton1:
                    MyToos.getInstance().setUserConfig("isCreateOneLock", String.valueOf(status));
                    // The icon action follows the saved value: status 1 creates the icon and 0
                    // deletes it, each with its own toast.
                    if (status == 1) {
                        MyToos.getInstance().createLockICON();
                        MyToos.getInstance().showText("一键锁屏图标创建完成!");
                    } else {
                        MyToos.getInstance().deleteLockICON();
                        MyToos.getInstance().showText("一键锁屏图标已被删除!");
                    }
                    break;
                case R.id.toggleButton2:
                    MyToos.getInstance().setUserConfig("isLockScreen", String.valueOf(status));
                    break;
                case R.id.toggleButton3:
                    if (status == 1) {
                        // Turning this setting on needs READ_PHONE_STATE; turning it off is saved
                        // without any check.
                        if (ContextCompat.checkSelfPermission(Activity_Settings.this,
                                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            // The request is sent with request code 22, then the toggle is
                            // unchecked and nothing is saved. The stored value is therefore
                            // unchanged, and the setting is saved only on a later tap made after
                            // the permission has been granted.
                            ActivityCompat.requestPermissions(Activity_Settings.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 22);
                            MyToos.getInstance().showText("请授予权限,我们才能更好为您服务!");
                            isLockInfo.setChecked(false);
                        } else {
                            MyToos.getInstance().setUserConfig("isLockInfo", String.valueOf(status));
                        }
                    } else {
                        MyToos.getInstance().setUserConfig("isLockInfo", String.valueOf(status));
                    }
                    break;
                case R.id.toggleButton4:
                    MyToos.getInstance().setUserConfig("isLockInfoHide", String.valueOf(status));
                    break;
                case R.id.toggleButton5:
                    MyToos.getInstance().setUserConfig("isLockQuery", String.valueOf(status));
                    break;
                case R.id.toggleButton6:
                    MyToos.getInstance().setUserConfig("isLockFlow", String.valueOf(status));
                    break;
                case R.id.toggleButton7:
                    MyToos.getInstance().setUserConfig("isTaskBar", String.valueOf(status));
                    MyToos.getInstance().getUserConfig("isTaskBar").contains("1");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);

        mTopBar.setTitle(getString(R.string.my_settings), this);

        // contains("1") turns the stored string into a boolean, so "1" reads as on and "0" as off.
        // The key strings here must match the ones the listener writes.
        isCreateOneLock.setChecked(MyToos.getInstance().getUserConfig("isCreateOneLock").contains("1"));
        isCreateOneLock.setOnClickListener(slClickListener);

        isLockScreen.setChecked(MyToos.getInstance().getUserConfig("isLockScreen").contains("1"));
        isLockScreen.setOnClickListener(slClickListener);
        isLockInfo.setChecked(MyToos.getInstance().getUserConfig("isLockInfo").contains("1"));
        isLockInfo.setOnClickListener(slClickListener);
        isLockInfoHide.setChecked(MyToos.getInstance().getUserConfig("isLockInfoHide").contains("1"));
        isLockInfoHide.setOnClickListener(slClickListener);
        isLockQuery.setChecked(MyToos.getInstance().getUserConfig("isLockQuery").contains("1"));
        isLockQuery.setOnClickListener(slClickListener);
        isLockFlow.setChecked(MyToos.getInstance().getUserConfig("isLockFlow").contains("1"));
        isLockFlow.setOnClickListener(slClickListener);
        isTaskBar.setChecked(MyToos.getInstance().getUserConfig("isTaskBar").contains("1"));
        isTaskBar.setOnClickListener(slClickListener);
    }
}

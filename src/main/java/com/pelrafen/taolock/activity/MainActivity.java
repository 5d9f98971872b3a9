/*
 * Hosts the app's four tabs in a pager kept in step with a radio group, starts the lock-screen and
 * push services, and checks the app version. onCreate wires the views, shows the help screens on
 * first run, and schedules a version check 3 seconds later. When the server's minimum version code
 * is above the installed one, it shows a forced upgrade dialog and starts the update download
 * service. The back key exits only on a second press within 2 seconds, and resume and pause are
 * reported to an analytics agent.
 */
package com.pelrafen.taolock.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.help.help_Activity_Loading;
import com.pelrafen.taolock.model.UpdateVerInfo;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.viewpages.FragmentViewPagerAdapter;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.PopupAlert;
import com.google.gson.Gson;
import com.valriren.lockscreen.ILockServer;
import com.valriren.lockscreen.LockServer;
import com.valriren.pushserver.IPushMsg;
import com.valriren.pushserver.PushService;
import com.valriren.updateserver.UpdateApp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    /**
     * Time of the last back press that showed the exit hint; 0 means no hint has been shown yet.
     */
    private long exitTime = 0;
    @InjectView(R.id.vp_zone_view)
    SuperViewPager mViewPager;
    @InjectView(R.id.radiogroup)
    RadioGroup mRadioGroup;

    public List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 锁屏 / 推送
     */
    private ILockServer lockService;
    private IPushMsg pushMsg;

    /**
     * On connect it wraps the binder and asks the lock service for new data, ignoring any
     * exception from that call; on disconnect it clears the reference, so users must check for
     * null.
     */
    private ServiceConnection lockconnBase = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            lockService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            lockService = ILockServer.Stub.asInterface(service);
            try {
                lockService.getNewData();
                Log.e("Tag", "获取最新数据");
            } catch (Exception e) {
            }
        }
    };

    /**
     * Keeps the push service interface while connected and clears it on disconnect.
     */
    private ServiceConnection pushconnBase = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            pushMsg = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pushMsg = IPushMsg.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come after setContentView so the ids can be found in the inflated layout.
        ButterKnife.inject(this);
        // 开启数据服务
        Intent lockintent = new Intent(this, LockServer.class);
        startService(lockintent);
        Intent pushintent = new Intent(this, PushService.class);
        startService(pushintent);

        //是否需要预设帮助
        if (!MyToos.getInstance().getUserConfig("is_help").equals("true")) {
            MyToos.getInstance().setUserConfig("is_help", "true");
            startActivity(new Intent(this, help_Activity_Loading.class));
        }

        // 初始化加载 四个Tab的内容
        fragments.add(new Activity_Tab1());
        fragments.add(new Activity_Tab2());
        fragments.add(new Activity_Tab3());
        fragments.add(new Activity_Tab4());
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                mViewPager, fragments);
        // Pager and radio group update each other: a swipe checks the matching button, and
        // checking a button moves the pager.
        adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                switch (i) {
                    case 0:
                        mRadioGroup.check(R.id.radio_tab1);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.radio_tab2);
                        break;
                    case 2:
                        mRadioGroup
                                .check(R.id.radio_tab3);
                        break;
                    case 3:
                        mRadioGroup.check(R.id.radio_tab4);
                        break;
                }
            }
        });
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radio_tab1:
                                mViewPager.setCurrentItem(0);
                                break;
                            case R.id.radio_tab2:
                                mViewPager.setCurrentItem(1);
                                break;
                            case R.id.radio_tab3:
                                mViewPager.setCurrentItem(2);
                                break;
                            case R.id.radio_tab4:
                                mViewPager.setCurrentItem(3);
                                break;
                        }
                    }
                });
        // The version check runs 3000 ms after creation, through a handler on the thread that
        // created the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backupdateapk();
            }
        }, 3000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press 5000 ms after the last hint shows the hint again and records the
            // new time, while a press 1500 ms after it finishes the activity.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToos.getInstance().showText("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            // Keys other than back keep their default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(MainActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(MainActivity.this);
    }

    // 后台更新Apk
    public void backupdateapk() {
        connectWeb.network_Receiver m_Receiver = new connectWeb.network_Receiver() {
            @Override
            public void net_error() {
                MyToos.getInstance().showloading(false, null);
            }

            @Override
            public void net_success(JSONObject jdata) {
                MyToos.getInstance().showloading(false, null);
                UpdateVerInfo verinfo = new Gson().fromJson(jdata.toString(), UpdateVerInfo.class);
                // Compares the server's minimum code version with the local one; a minimum of 12
                // against an installed 11 forces the upgrade, while 12 against 12 does nothing.
                int Remote_Var = Integer.valueOf(verinfo.getData().getMin().getCode_version());
                int Local_Var = MyToos.getInstance().getCodeVer();
                // 如果在线编码大于本地编码
                if (Remote_Var > Local_Var) {
                    /* 分析JSON 并 做下载 */
                    final String apkname = "taosuoping.apk";
                    String urlString = verinfo.getData().getLast().getUrl();
                    String msg = "您的版本太低,必须升级后才能继续!\r\n您的版本:" + MyToos.getInstance().getVer()
                            + "\r\n最新版本:" + verinfo.getData().getLast().getVersion();
                    // The dialog offers only install or exit; install asks the update service to
                    // install the file and shows a wait message if that throws, for example before
                    // the download has finished.
                    final PopupAlert alert = new PopupAlert(MainActivity.this);
                    alert.setTitle("升级提示");
                    alert.setMessage(msg);
                    alert.addButton("开始安装", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                UpdateApp updateApp = UpdateApp.getUpdateAppServer();
                                updateApp.installApk();
                            } catch (Exception e) {
                                MyToos.getInstance().showText("文件可能没有下载完整，请稍等!");
                            }
                        }
                    });
                    alert.addButton("退出程序", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exiting ends the whole process, not just this activity.
                            MainActivity.this.onDestroy();
                            System.exit(0);
                        }
                    });
                    alert.show();
                    // 开启服务 下载 Apk
                    MyToos.getInstance().showText("开始下载新版,请稍等...");
                    // The download starts after the dialog is shown, passing the file name and the
                    // latest version's URL to UpdateApp.
                    Intent intent = new Intent(MainActivity.this, UpdateApp.class);
                    intent.putExtra("Key_App_Name", apkname);
                    intent.putExtra("Key_Down_Url", urlString);
                    startService(intent);
                }
            }
        };
        // The result goes to the receiver above; on a network error it only hides the loading
        // indicator and skips the check.
        connectWeb.getInstance().getUrl(m_Receiver, "Api_Versions/CheckVersion");
    }
}

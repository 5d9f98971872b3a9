/*
 * Full-screen lock activity, shown over the keyguard, that pages through ad images and offers a
 * slide handle: left opens the current ad's web page, right unlocks. onResume binds two services
 * of this app by action name. When the lock service connects, InitData reads the ad list and
 * settings as JSON, builds the vertical pager, starts a once-a-second clock and status refresh,
 * and wires the handle's touch listener. The down, move and up handlers share two horizontal
 * thresholds taken from the left icon and the right image. The activity finishes when data is
 * missing, when the ringing flag is set, or after either slide action; on destroy it restarts
 * LockServer and unbinds both connections.
 */
package com.valriren.lockscreen;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.model.App_Settings;
import com.pelrafen.taolock.model.LockScreen;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.viewpages.VerticalPagerAdapter;
import com.pelrafen.taolock.viewpages.VerticalViewPager;
import com.google.gson.Gson;
import com.valriren.pushserver.IPushMsg;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Activity_Lock extends FragmentActivity {
    /**
     * Set in onResume and cleared in onPause; the tick loop reads it to skip refreshes while the
     * activity is not in front.
     */
    private boolean isRuning = true;
    @InjectView(R.id.ViewAdList)
    VerticalViewPager ViewAdList;
    @InjectView(R.id.lock_unlock_link)
    ImageView lock_unlock_link;
    @InjectView(R.id.lock_unlock_img)
    ImageView lock_unlock_img;
    @InjectView(R.id.lock_unlock_btn_img)
    ImageView lock_unlock_btn_img;
    @InjectView(R.id.lock_unlock_btn_sel)
    ImageView lock_unlock_btn_sel;
    @InjectView(R.id.txtGoldLeft)
    TextView txtGoldLeft;
    @InjectView(R.id.txtGoldRieght)
    TextView txtGoldRieght;
    private Activity_Lock_DateTime dateTimeInfo;
    private Activity_Lock_Icon_Info iconInfo;
    private Handler handler;
    private ArrayList<LockScreen> myList;
    /**
     * Drawable ids for the left target's idle, pressed and hovered looks, chosen by setLeftImg
     * from the current ad's type.
     */
    private int Left_img_icon, Left_img_check, Left_img_sel;
    private App_Settings app_Settings;
    /**
     * pushMsg and lockService are filled by the service connections below and nulled on
     * disconnect; onResume binds again while either is null.
     */
    private IPushMsg pushMsg;
    private ILockServer lockService;
    private MyToos mt;
    /**
     * Gold shown on the right side, read from the lock service; the unlock-side reward request is
     * only posted while it is above zero.
     */
    private int RieghtGold = 0;

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Lets this window appear above the keyguard, so it stands in front as the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock);
        // Must follow setContentView, because injection looks up views in the inflated layout and
        // throws if one is absent.
        ButterKnife.inject(this);

        mt = MyToos.getInstance(this);


        Log.e("Tag", "锁屏界面启动！");
    }

    /**
     * Called from onResume only once lockService exists. A RemoteException leaves the previous
     * RieghtGold value, and a gold of 0 leaves the right text unchanged.
     */
    private void reloadReightData() {
        try {
            RieghtGold = lockService.getRieghtGold();
            setGold(RieghtGold, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on each lock service connection. A null list string, a string Gson cannot parse, or a
     * list with no data ends the activity before any view is wired.
     */
    private void InitData() {
        String lockScreenString = null;
        String app_SettingsString = null;
        try {
            lockScreenString = lockService.getLockList();
            app_SettingsString = lockService.getApp_Settings();
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
        // A RemoteException above leaves lockScreenString null, so that case also ends here.
        if (lockScreenString == null)
            finish();
        else {
            LockScreen tempLockScreen = null;
            try {
                //gson加载
                tempLockScreen = new Gson().fromJson(lockScreenString, LockScreen.class);
                if (tempLockScreen == null || tempLockScreen.getData() == null) {
                    finish();
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                finish();
                return;
            }
            myList = tempLockScreen.getData();
            app_Settings = new Gson().fromJson(app_SettingsString, App_Settings.class);

            dateTimeInfo = new Activity_Lock_DateTime(this);

            iconInfo = new Activity_Lock_Icon_Info(this, app_Settings.getIsLockInfo(), app_Settings.getIsLockInfoHide(), app_Settings.getIsLockQuery());

            // A reconnect of the lock service runs this again: the earlier tick loop stops first.
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            handler = new Handler();
            // Ticks once a second. While paused (isRuning false) it skips the refresh but keeps
            // rescheduling itself, until onDestroy removes it.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isRuning) {
                        // The ringing flag is checked once a second, so the lock screen closes
                        // within about a second of a call arriving.
                        if (MyToos.getInstance().getIsRinGinG()) {
                            finish();
                            return;
                        }
                        dateTimeInfo.refreshDate();
                        iconInfo.refreshIconInfo();
                    }
                    handler.postDelayed(this, 1000);
                }
            };
            handler.postDelayed(runnable, 1000);

            // The hint beside the handle blinks until a touch starts.
            setFlickerAnimation(lock_unlock_btn_sel, 1000);


            lock_unlock_btn_img.setOnTouchListener(new View.OnTouchListener() {
                // currcont keeps the handle's resting x, so the handle can snap back on release.
                // offect is the gap between the handle and the finger, which keeps the handle from
                // jumping. Example: a handle at x 40 touched at raw x 100 gives offect -60, so a
                // move to raw x 250 puts the handle at 190.
                float currcont;
                float offect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            currcont = v.getX();
                            offect = v.getX() - event.getRawX();
                            lock_unlock_down();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.setX(event.getRawX() + offect);
                            lock_unlock_move((int) event.getRawX());
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setX(currcont);
                            // The handle snaps back first; lock_unlock_up then picks the action
                            // from where the finger was released.
                            lock_unlock_up((int) (event.getRawX()));
                            break;
                    }
                    // Returning true claims the gesture, so the move and up events keep arriving
                    // at this listener.
                    return true;
                }
            });

            List<Fragment> AdListFragments = new ArrayList<Fragment>();


            if (myList != null && myList.size() > 0) {
                //打乱数组
                Collections.shuffle(myList);
                ArrayList<LockScreen> shownList = new ArrayList<LockScreen>();
                for (int j = 0; j < myList.size(); j++) {

                    if (myList.get(j).getLocal_img() != null && myList.get(j).getLocal_img().length() > 0) {
                        File img = new File(myList.get(j).getLocal_img().replace("file://", ""));
                        if (img.exists()) {
                            AdListFragments.add(Activity_Lock_ADBanner.getnewInstance(myList.get(j).getLocal_img()));
                            shownList.add(myList.get(j));
                        }
                    }
                }
                if (AdListFragments.size() <= 0) {
                    Log.e("Tag", String.format("列表数据:%d,但是全局全部不存在", myList.size()));
                    finish();
                } else {
                    // Only ads with an image get a page, so myList keeps just those: a page's
                    // position is then its ad's index.
                    myList = shownList;
                    // The first shown ad sets the left icon set and the left gold text before any
                    // page change fires.
                    setLeftImg(Integer.valueOf(myList.get(0).getType()));
                    lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_icon));

                    VerticalPagerAdapter fragmentAdapter = new VerticalPagerAdapter(getSupportFragmentManager(), AdListFragments);


                    ViewAdList.setAdapter(fragmentAdapter);

                    setGold(Integer.valueOf(myList.get(0).getGold()), 0);


                    ViewAdList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {

                            // Each page switch recomputes the left gold text and the left target's
                            // icons from that page's ad.
                            setGold(Integer.valueOf(myList.get(position).getGold()), 0);
                            setLeftImg(Integer.valueOf(myList.get(position).getType()));

                            lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_icon));

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override

                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            } else {
                Log.e("Tag", "lScreen数据是空,或者内部长度为0");
                finish();

            }
        }
    }

    /**
     * Binds each missing service by action, limited to this app's package. The connection
     * callbacks fill pushMsg and lockService later, so nothing here uses them directly.
     */
    private void loadServerInterface() {
        if (mt != null && mt.getIsRinGinG()) {
            Log.e("Tag", "有电话接入不锁屏");
            finish();
        }
        // The banner pages load images through the universal image loader, which must be
        // configured before first use.
        if (!ImageLoader.getInstance().isInited()) {
            mt.configImageLoader();
        }

        if (pushMsg == null) {
            Intent intent = new Intent();
            intent.setAction("com.valriren.Service.PUSH_SERVER");
            intent.setPackage(getPackageName());
            bindService(intent, pushconnBase, BIND_AUTO_CREATE);
        }
        if (lockService == null) {
            Intent intent = new Intent();
            intent.setAction("com.valriren.Service.LOCK_SERVER");
            intent.setPackage(getPackageName());
            bindService(intent, lockconnBase, BIND_AUTO_CREATE);
        }
    }

    /**
     * pushMsg is only used to post the reward notification after an unlock.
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

    private ServiceConnection lockconnBase = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            lockService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // InitData needs lockService, so it runs from here, once per connection.
            lockService = ILockServer.Stub.asInterface(service);
            InitData();
        }
    };

    /**
     * Side 0 writes the left text and side 1 the right; any other side, or a gold of 0, leaves
     * both texts as they are. Example: setGold(5, 1) shows 5 followed by the gold string on the
     * right.
     */
    public void setGold(int gold, int side) {
        if (gold != 0) {
            if (side == 0) {
                txtGoldLeft.setText(String.valueOf(gold) + getString(R.string.gold));
            }
            if (side == 1) {
                txtGoldRieght.setText(String.valueOf(gold) + getString(R.string.gold));
            }

        }
    }

    /**
     * A touch stops the blink and hides the hint; a release between the two thresholds restores
     * both.
     */
    private void lock_unlock_down() {
        lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_check));
        lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img_check));
        lock_unlock_btn_sel.setAnimation(null);
        lock_unlock_btn_sel.setVisibility(View.GONE);

    }

    /**
     * The release x decides the action. Left of the left icon's right edge plus half its width
     * opens the ad, right of the unlock image's left edge unlocks, and anything between restores
     * the idle look. The left test runs first, so it wins if both hold. Example: a right edge of
     * 120 and a width of 80 give a threshold of 160, so a release at 150 opens the ad.
     */
    private void lock_unlock_up(int X) {
        if (X < (lock_unlock_link.getRight() + lock_unlock_link.getWidth() / 2)) {
            // getCurrentItem can index myList directly because myList holds exactly the paged ads,
            // in page order.
            LockScreen mAdinfo = myList.get(ViewAdList.getCurrentItem());
            Intent web = new Intent(this, Activity_WebPage.class);
            web.putExtra("Title", mAdinfo.getName());
            web.putExtra("Url", mAdinfo.getUrl());
            web.putExtra("platform_id", mAdinfo.getPlatform_id());
            web.putExtra("task_id", mAdinfo.getTask_id());
            web.putExtra("task_times", mAdinfo.getTimes());
            web.putExtra("task_type", mAdinfo.getType());
            startActivity(web);
            // The activity finishes and then asks the lock service for fresh data; any failure of
            // that call is ignored.
            finish();
            try {
                lockService.getNewData();
            } catch (Exception e) {

            }
        } else if (X > lock_unlock_img.getLeft()) {
            finish();
            try {
                // The reward request is posted only when right-side gold is positive. Its callback
                // sets the stored gold to 0 on the service, posts a notification if the task-bar
                // setting is on and pushMsg is bound, and then reloads the user info.
                if (RieghtGold > 0) {
                    connectWeb.network_Receiver Unlock_Receiver = new connectWeb.network_Receiver() {
                        @Override
                        public void net_success(JSONObject cData) {
                            try {
                                if (lockService != null) {
                                    lockService.setRieghtGold(0);
                                }
                                if (!cData.isNull("data")) {
                                    if (!cData.getJSONObject("data").isNull("gold")) {
                                        int rgold = cData.getJSONObject("data").getInt("gold");
                                        if (pushMsg != null) {
                                            if (app_Settings.getIsTaskBar()) {
                                                String msgString = "恭喜您又获得" + String.valueOf(rgold) + "金币";
                                                Log.e("Tag", msgString);
                                                pushMsg.addNotification("收益通知", msgString, 0, null);
                                            }
                                        }
                                        //重新获取用户金币数量
                                        Data_Share.getdataShare().createUserInfo();
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void net_error() {

                        }
                    };
                    connectWeb.getInstance().postUrl(Unlock_Receiver, "Api_User_Lock/Lock", null);
                }
                // New data is requested on every unlock, whether or not a reward was posted.
                lockService.getNewData();
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        } else {
            // The release fell between both thresholds, so the idle icons come back and the hint
            // blinks again.
            lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_icon));
            lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img));
            lock_unlock_btn_sel.setVisibility(View.VISIBLE);
            setFlickerAnimation(lock_unlock_btn_sel, 1000);
            lock_unlock_btn_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same two thresholds as lock_unlock_up. flag starts as View.VISIBLE;
     * entering either zone hides the drag handle.
     */
    private void lock_unlock_move(int X) {
        int flag = View.VISIBLE;
        if (X < lock_unlock_link.getRight() + lock_unlock_link.getWidth() / 2) {
            lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_sel));
            flag = View.GONE;
        } else {
            lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_check));
        }
        if (X > lock_unlock_img.getLeft()) {
            lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img_sel));
            flag = View.GONE;
        } else {
            lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img_check));
        }
        lock_unlock_btn_img.setVisibility(flag);
    }

    /**
     * Fades alpha from 1 to 0 over `millis` milliseconds, then reverses, forever. With 1000 one
     * full blink takes 2 s.
     */
    private void setFlickerAnimation(ImageView view, int millis) {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(millis);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        view.setAnimation(animation);
    }

    /**
     * Types 2 and 3 each pick their own icon set; any other value falls back to the link icons.
     */
    private void setLeftImg(int type) {
        switch (type) {
            case 2:
                Left_img_icon = R.mipmap.unlock_shop;
                Left_img_check = R.mipmap.unlock_shop_check;
                Left_img_sel = R.mipmap.unlock_shop_sel;
                break;
            case 3:
                Left_img_icon = R.mipmap.unlock_down;
                Left_img_check = R.mipmap.unlock_down_check;
                Left_img_sel = R.mipmap.unlock_down_sel;
                break;
            default:
                Left_img_icon = R.mipmap.unlock_link;
                Left_img_check = R.mipmap.unlock_link_check;
                Left_img_sel = R.mipmap.unlock_link_sel;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the tick loop resume its once-a-second refresh.
        isRuning = true;

        MobclickAgent.onResume(this);
        // With the lock service already bound, only the right gold is refreshed; InitData does not
        // run again, so the pager keeps its ads.
        if (lockService != null) {
            reloadReightData();
        }
        if (lockService == null || pushMsg == null) {
            loadServerInterface();
        }
    }

    @Override
    protected void onPause() {
        isRuning = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the listed keys, so the activity consumes them; every other key gets
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:// 屏蔽返回键
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_SYM:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick loop so it no longer refreshes views or calls finish after destruction.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // A started service keeps running after its bindings are released, so LockServer stays
        // alive once the unbinds below complete.
        startService(new Intent(this, LockServer.class));
        if (pushconnBase != null)
            this.unbindService(pushconnBase);
        if (lockconnBase != null)
            this.unbindService(lockconnBase);
    }


}

/*
 * Profile tab fragment that shows the user's name, avatar, gold count and cache size, with rows
 * that open other screens. Views are bound by ButterKnife.inject in onCreateView, and showUserInfo
 * reloads from Data_Share on every onResume, so changes made on login or wallet screens appear
 * when the user comes back. A null user info from Data_Share is treated as logged out: the header
 * and name open the login screen, and the wallet and share rows show a toast instead. Clearing the
 * cache first asks for confirmation, then recomputes the size label.
 */
package com.pelrafen.taolock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.common.CircleImageView;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.tab4.Activity_About;
import com.pelrafen.taolock.tab4.Activity_MyShare;
import com.pelrafen.taolock.tab4.Activity_Settings;
import com.pelrafen.taolock.tab4.Activity_User_Info;
import com.pelrafen.taolock.tab4.Activity_User_Login;
import com.pelrafen.taolock.tab4.Activity_User_Wallet;
import com.pelrafen.taolock.utils.MyAlertDialog;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.ViewFactory;
import com.pelrafen.taolock.widget.TopBarView;

import java.io.File;

public class Activity_Tab4 extends Fragment {
    @InjectView(R.id.labUserName)
    TextView labUserName;
    @InjectView(R.id.my_usergold_gold)
    TextView my_usergold_gold;
    @InjectView(R.id.miv_user_header)
    CircleImageView miv_user_header;
    /**
     * cache_size holds the formatted size text, and onMy_ClearTempFile reads this text back to
     * decide whether there is anything to clear.
     */
    @InjectView(R.id.lab_clear_size)
    TextView cache_size;
    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_tab4, container, false);
        // The injected fields stay null until this call, so it must come before mTopBar or any
        // other bound view is used.
        ButterKnife.inject(this, rootview);
        mTopBar.setTitle(getString(R.string.tab4_name));

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume, not just on creation, picks up a login, logout or gold change
        // made in another activity.
        showUserInfo();

    }

    private void showUserInfo() {
        User_Info uinfo = Data_Share.getdataShare().getUserinfo();
        if (uinfo != null) {
            // An empty nickname falls back to showing the mobile number.
            if (uinfo.getNickname().length() > 0)
                labUserName.setText(uinfo.getNickname());
            else
                labUserName.setText(uinfo.getMobile());
            // Only a non-empty avatar is loaded; otherwise the image view keeps whatever it showed
            // before.
            if (uinfo.getAvatar().length() > 0) {
                ViewFactory.loadimg(miv_user_header, uinfo.getAvatar());
            }
            my_usergold_gold.setText(uinfo.getGold());
        } else {
            labUserName.setText(getString(R.string.setting_person_info_title));
            miv_user_header.setImageResource(R.mipmap.zone_list_profile);
            my_usergold_gold.setText("0");
        }
        // Recomputed on every refresh, so the clear-cache check compares against the current size.
        cache_size.setText(MyToos.getInstance().getCacheFileSize());

    }

    /**
     * Shared by the header image and name clicks; it opens login when no user info is stored and
     * the user info screen otherwise.
     */
    private void OpenUserInfo() {
        User_Info user_Info = Data_Share.getdataShare().getUserinfo();
        if (user_Info == null) {
            startActivity(new Intent(getActivity(), Activity_User_Login.class));
        } else {
            startActivity(new Intent(getActivity(), Activity_User_Info.class));
        }
    }

    @OnClick(R.id.miv_user_header)
    public void onHeadImg() {
        OpenUserInfo();
    }

    @OnClick(R.id.labUserName)
    public void onLabUserName() {
        OpenUserInfo();
    }

    /**
     * 我的金币
     */
    @OnClick(R.id.my_usergold)
    public void onMy_usergold(View view) {
        // The wallet opens only for a logged-in user; otherwise a login toast is shown.
        if (Data_Share.getdataShare().getUserinfo() != null) {
            Intent intent = new Intent(getActivity(), Activity_User_Wallet.class);
            startActivity(intent);
        } else {
            MyToos.getInstance().showText("请先登录!");
        }
    }

    /**
     * 设置
     * @param view
     */
    @OnClick(R.id.my_settings)
    public void onMy_settings(View view) {
        Intent intent = new Intent(getActivity(), Activity_Settings.class);
        startActivity(intent);

    }

    /**
     * 我的活动
     * @param view
     */
    @OnClick(R.id.my_activity)
    public void onMy_activity(View view) {
        Intent intent = new Intent(getActivity(), Activity_WebPage.class);
        // Activity_WebPage reads Title and Url in onCreate, and isMenu there makes the top bar
        // show a menu bound to its WebView.
        intent.putExtra("Title",getString(R.string.my_activity));
        intent.putExtra("Url","http://www.app-portal.example/?c=Mobile_Bulletin&a=Default");
        intent.putExtra("isShare",true);
        intent.putExtra("isMenu",true);
        startActivity(intent);

    }

    /**
     * 我的分享
     * @param view
     */
    @OnClick(R.id.my_Spread)
    public void onMy_Spread(View view) {
        if (Data_Share.getdataShare().getUserinfo() != null) {
            Intent intent = new Intent(getActivity(), Activity_MyShare.class);
            startActivity(intent);
        } else {
            MyToos.getInstance().showText("请先登录!");
        }
    }

    /**
     * 清除缓存
     * @param view
     */
    @OnClick(R.id.my_cleartempfile)
    public void onMy_ClearTempFile(View view) {
        // Only the exact label text "0.00B" counts as nothing to clear, so the label must hold the
        // latest getCacheFileSize result.
        if (!cache_size.getText().equals("0.00B")) {
            MyAlertDialog.confirm(getActivity(), "您是否要清除缓存文件?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download directory is cleared before the dialog is dismissed, and the
                    // label is recomputed afterwards so the next tap sees the new size.
                    File file = new File(MyToos.getInstance().getDirPath("download"));
                    MyToos.getInstance().ClearTemp(file);
                    MyAlertDialog.dismisss();
                    MyToos.getInstance().showText("缓存清理完成!");
                    cache_size.setText(MyToos.getInstance().getCacheFileSize());
                }
            });
        } else {
            MyToos.getInstance().showText("没有什么可以清除的!");
        }
    }

    /**
     * 关于
     * @param view
     */
    @OnClick(R.id.my_hairhistoryRl)
    public void onMy_hairhistoryRl(View view) {
        Intent intent = new Intent(getActivity(), Activity_About.class);
        startActivity(intent);
    }


}

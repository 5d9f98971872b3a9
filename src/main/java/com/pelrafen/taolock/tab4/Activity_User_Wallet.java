/*
 * Wallet screen that shows the logged-in user's avatar and gold from Data_Share, plus a three-page
 * pager of Activity_tab_page_details lists, each built for Api_User_Balance/GetList with a
 * different argument. The pager and the radio group are kept in step both ways: a page change
 * checks the matching radio button, and a radio check moves the pager. Without stored user info,
 * the screen shows a message and closes before any page is built. onResume requests the user from
 * Api_User_User/Get and redraws the gold count.
 */
package com.pelrafen.taolock.tab4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.common.CircleImageView;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.ViewFactory;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.viewpages.FragmentViewPagerAdapter;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;
import com.valriren.xlistview.fragment.Activity_tab_page_details;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_User_Wallet extends FragmentActivity {
    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @InjectView(R.id.my_gold_count)
    TextView my_gold_count;

    @InjectView(R.id.vp_zone_view)
    SuperViewPager mViewPager;
    @InjectView(R.id.radiogroup)
    RadioGroup mRadioGroup;

    @InjectView(R.id.my_usergold_img)
    CircleImageView my_usergold_img;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        ButterKnife.inject(this);
        mTopBar.setTitle(getString(R.string.user_wallet), this);

        // Guards the whole screen, since every later step assumes user info is present. The avatar
        // is loaded only for a non-empty value.
        if(Data_Share.getdataShare().getUserinfo()!=null){
            if(Data_Share.getdataShare().getUserinfo().getAvatar()!=null&&Data_Share.getdataShare().getUserinfo().getAvatar().length()>0)
                ViewFactory.loadimg(my_usergold_img,Data_Share.getdataShare().getUserinfo().getAvatar());
            my_gold_count.setText(Data_Share.getdataShare().getUserinfo().getGold());
        }else{
            MyToos.getInstance().showText("好像还没登录吧,暂时无法获取用户信息！");
            // The return after finish skips building the pager, because finish does not end
            // onCreate by itself.
            finish();
            return;
        }
        List<Fragment> mList = new ArrayList<Fragment>();
        // Page order matters: pages 0, 1 and 2 get the arguments 0, 1 and -1, and both listeners
        // below map them to tab2_t1, tab2_t2 and tab2_t3.
        mList.add(Activity_tab_page_details.getnewInstance("Api_User_Balance/GetList", "0"));
        mList.add(Activity_tab_page_details.getnewInstance("Api_User_Balance/GetList", "1"));
        mList.add(Activity_tab_page_details.getnewInstance("Api_User_Balance/GetList", "-1"));

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
                getSupportFragmentManager(), mViewPager, mList);
        adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                // Maps a page index to its radio button; indexes outside 0 to 2 change nothing.
                switch (i){
                    case 0:
                        mRadioGroup.check(R.id.tab2_t1);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.tab2_t2);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.tab2_t3);
                        break;
                }
            }
        });


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps a radio button to its page index, the reverse of the mapping above; unknown
                // ids are ignored.
                switch(checkedId){
                    case R.id.tab2_t1:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.tab2_t2:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.tab2_t3:
                        mViewPager.setCurrentItem(2);
                        break;
                }
            }
        });

        // An intent extra flag equal to to_expense opens the third page. The radio check comes
        // after the listener is installed, so it also calls setCurrentItem(2).
        if(getIntent().getStringExtra("flag")!=null&&getIntent().getStringExtra("flag").equals("to_expense")){
            mViewPager.setCurrentItem(2);
            mRadioGroup.check(R.id.tab2_t3);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Data_Share.getdataShare().createUserInfo();
        connectWeb.network_Receiver myReceiver = new connectWeb.network_Receiver() {


            @Override
            public void net_error() {

            }

            @Override
            public void net_success(JSONObject cData) {
                // The response is first read as CommonEntity to get the status. Only on status 1
                // is the same JSON parsed again as User_Info and stored, replacing the shared
                // user.
                CommonEntity status_data = new Gson().fromJson(cData.toString(), CommonEntity.class);
                if(status_data.getStatus()==1){
                    User_Info user_Info = new Gson().fromJson(cData.toString(),User_Info.class);
                    Data_Share.getdataShare().setUserinfo(user_Info);
                    my_gold_count.setText(Data_Share.getdataShare().getUserinfo().getGold());
                }
            }
        };
        // This request sends no parameters.
        connectWeb.getInstance().postUrl(myReceiver,"Api_User_User/Get",null);
        // Shows the gold from the current shared user straight away. The callback overwrites it
        // when net_success runs with status 1.
        my_gold_count.setText(Data_Share.getdataShare().getUserinfo().getGold());
    }
}

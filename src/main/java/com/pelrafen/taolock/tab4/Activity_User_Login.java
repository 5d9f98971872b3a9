/*
 * Login screen that posts a mobile number and password to Api_Login/Login through connectWeb. On a
 * status of 1 it stores the returned user in Data_Share, saves the mobile number in user config
 * and replaces itself with MainActivity. ButterKnife.inject in onCreate must run before any view
 * field is touched, since it fills the fields and wires the click methods. The register and
 * find-password links each open their own screen and finish this one.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Data_Share;
import com.pelrafen.taolock.activity.MainActivity;
import com.pelrafen.taolock.model.User_Info;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_User_Login extends Activity {

    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @InjectView(R.id.login_txt_user)
    TextView login_txt_user;

    @InjectView(R.id.login_txt_pass)
    TextView login_txt_pass;

    @InjectView(R.id.login_btn_reg)
    TextView login_btn_reg;

    @InjectView(R.id.login_btn_findpass)
    TextView login_btn_findpass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before inject, because the injector looks the views up in the
        // inflated layout.
        setContentView(R.layout.activity_user_login);
        ButterKnife.inject(this);
        mTopBar.setTitle(getString(R.string.user_login), this);
        MyToos.getInstance().setTextView_U(login_btn_reg);
        MyToos.getInstance().setTextView_U(login_btn_findpass);
        // A saved number is prefilled only when it is exactly 11 characters long; any other length
        // leaves the field empty.
        String moblie = MyToos.getInstance().getUserConfig("mobile");
        if (moblie.length() == 11) {
            login_txt_user.setText(moblie);
        }
    }

    @OnClick(R.id.login_btn_complete)
    public void onComplete(View v){
        Map<String,String> mapdata = new HashMap<String,String>();
        mapdata.put("mobile", login_txt_user.getText().toString());
        // The password goes out as the MyToos.Md5 digest of the typed text, and the location
        // fields are sent as empty strings.
        mapdata.put("password", MyToos.Md5(login_txt_pass.getText().toString()));
        mapdata.put("ip",""); //当前手机ip
        mapdata.put("longitude","");
        mapdata.put("latitude","");
        mapdata.put("location","");
        // The loading indicator stays up until a receiver callback hides it; both the error and
        // success paths call showloading(false).
        MyToos.getInstance(this).showloading(true,"正在登陆,请稍等...");
        connectWeb.network_Receiver mReceiver = new connectWeb.network_Receiver() {
            @Override
            public void net_error() {
                MyToos.getInstance().showloading(false,"");
            }

            @Override
            public void net_success(JSONObject cData) {

                MyToos.getInstance().showloading(false,"");
                Gson gjson = new Gson();
                // The whole response JSON is mapped onto User_Info, so status, message and user
                // fields all come from one object.
                User_Info user_info = gjson.fromJson(cData.toString(), User_Info.class);
                if(user_info.getStatus() == 1){
                    MyToos.getInstance().showText(user_info.getMsg());
                    Data_Share.getdataShare().setUserinfo(user_info);
                    // The mobile saved here is read from the text field at response time, and it
                    // is what onCreate prefills on the next visit.
                    MyToos.getInstance().setUserConfig("mobile",login_txt_user.getText().toString());
                    Intent intent = new Intent(Activity_User_Login.this, MainActivity.class);
                    Activity_User_Login.this.startActivity(intent);
                    // finish removes the login screen, so going back from MainActivity does not
                    // return here.
                    Activity_User_Login.this.finish();
                }else{
                    MyToos.getInstance().showText(user_info.getMsg());
                }

            }
        };
        connectWeb.getInstance().postUrl(mReceiver, "Api_Login/Login", mapdata);
    }
    @OnClick(R.id.btn_user_clear)
    public void OnUser_Clear(){
        login_txt_user.setText("");
        // Clears only the mobile field; the password field is left as it is.
        login_txt_user.setFocusable(true);
    }

    @OnClick(R.id.login_btn_findpass)
    public void OnLogin_FindPass(){
        Intent intent = new Intent(this,Activity_User_Find_Pass.class);
        this.startActivity(intent);
        Activity_User_Login.this.finish();
    }

    @OnClick(R.id.login_btn_reg)
    public void OnLogin_btn_Reg(){
        Intent intent = new Intent(this,Activity_User_Create.class);
        this.startActivity(intent);
        Activity_User_Login.this.finish();
    }
}

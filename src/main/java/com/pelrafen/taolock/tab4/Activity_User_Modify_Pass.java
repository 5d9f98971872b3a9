/*
 * Password-change screen that sends the MyToos.Md5 digests of the old and new passwords to
 * Api_User_User/ChangePassword and shows the server's message. The receiver is built first and
 * passed to postUrl together with the map, so the whole response is handled in net_success. When
 * the status is 1, the login screen is started while this activity stays in the back stack.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.model.CommonEntity;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_User_Modify_Pass extends Activity {

    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.mod_txt_oldpass)
    EditText mod_txt_oldpass;
    @InjectView(R.id.mod_txt_newpass)
    EditText mod_txt_newpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modifypass);
        // Must follow setContentView so the injector can find the EditText fields and wire the
        // complete button.
        ButterKnife.inject(this);
        mTopBar.setTitle(getString(R.string.modify_pass), this);
    }
    @OnClick(R.id.mod_btn_complete)
    public void onMod_Btn_Complete(){
        connectWeb.network_Receiver mReceiver = new connectWeb.network_Receiver() {
            @Override
            public void net_error() {
            }

            @Override
            public void net_success(JSONObject cData) {
                Gson gjson = new Gson();
                // The response is read as CommonEntity, so only status and message are used. The
                // message is shown whether or not the change succeeded.
                CommonEntity data = gjson.fromJson(cData.toString(), CommonEntity.class);
                MyToos.getInstance().showText(data.getMsg());
                if(data.getStatus()==1){
                    Intent mIntent = new Intent(Activity_User_Modify_Pass.this,Activity_User_Login.class);
                    Activity_User_Modify_Pass.this.startActivity(mIntent);
                }
            }
        };
        Map<String,String> mapdata = new HashMap<String,String>();
        // Both fields are hashed before sending, and empty input is hashed too, because nothing
        // checks length on this side.
        mapdata.put("password",MyToos.Md5(mod_txt_oldpass.getText().toString()));
        mapdata.put("new_password",MyToos.Md5(mod_txt_newpass.getText().toString()));
        connectWeb.getInstance().postUrl(mReceiver, "Api_User_User/ChangePassword", mapdata);
    }

}

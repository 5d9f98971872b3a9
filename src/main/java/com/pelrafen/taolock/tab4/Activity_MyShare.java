/*
 * Shows the user's invite summary and offers several ways to share an invite link. onCreate
 * inflates the layout and binds the views, then BindData posts a request and shows a loading
 * dialog. The success callback parses the reply with Gson, fills the three labels, builds the
 * share payload in webinfo and keeps the QR image URL. Each share row passes a platform label to
 * ShareTO, which does nothing until webinfo exists. The QR row shows the stored image, or shows a
 * toast when none has arrived.
 */
package com.pelrafen.taolock.tab4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.model.MyShare;
import com.pelrafen.taolock.utils.MyAlertDialog;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.google.gson.Gson;
import com.valriren.share_class.AndroidShare;
import com.valriren.share_class.ShearWebInfo;

import org.json.JSONObject;

public class Activity_MyShare extends Activity {
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.lab_total_gold)
    TextView lab_total_gold;
    @InjectView(R.id.lab_count)
    TextView lab_count;
    @InjectView(R.id.lab_invite_code)
    TextView lab_invite_code;

    @InjectView(R.id.btn_pengyouquan)
    RelativeLayout btn_pengyouquan;
    @InjectView(R.id.btn_weixin)
    RelativeLayout btn_weixin;
    @InjectView(R.id.btn_qqZqon)
    RelativeLayout btn_qqZqon;
    @InjectView(R.id.btn_duanxin)
    RelativeLayout btn_duanxin;
    @InjectView(R.id.btn_qq)
    RelativeLayout btn_qq;
    @InjectView(R.id.btn_erweima)
    RelativeLayout btn_erweima;
    /**
     * Null until a successful reply arrives; an error reply leaves it null, so every share button
     * stays a no-op.
     */
    private ShearWebInfo webinfo;
    /**
     * Starts empty so that onShare_erweima can test its length; it is filled only from the QR URL
     * in a successful reply.
     */
    private String erweima_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshare);
        // Binding must happen after setContentView and before mTopBar or the labels are touched,
        // otherwise those fields would still be null.
        ButterKnife.inject(this);

        mTopBar.setTitle(getString(R.string.my_spread),this);

        BindData();
    }

    //生成分享信息
    private void BindWebinfo(String strTitle, String strContents, String strImg, String strUrl) {
        webinfo = new ShearWebInfo();
        webinfo.setTitle(strTitle);
        webinfo.setDesc(strContents);
        webinfo.setImgUrl(strImg);
        webinfo.setSUrl(strUrl);
    }

    //分享到指定平台
    private void ShareTO(String platform) {
        if (webinfo != null) {
            AndroidShare share = new AndroidShare(this, webinfo);
            share.shareTo(platform);
        }
    }

    //分享初始化数据
    private void BindData() {
        connectWeb.network_Receiver receiver = new connectWeb.network_Receiver() {
            @Override
            public void net_success(JSONObject cData) {
                MyToos.getInstance().showloading(false,"");
                // The reply is parsed into MyShare and then replaced by its getData() object,
                // which is the object whose fields are read below.
                MyShare myshare = new Gson().fromJson(cData.toString(), MyShare.class);
                myshare = myshare.getData();
                lab_total_gold.setText(String.valueOf(myshare.getTotal_gold()));
                lab_count.setText(String.valueOf(myshare.getCount()));
                lab_invite_code.setText(myshare.getInvite_code());
                // The title, description, cover image and invite URL become the share payload that
                // every share button uses.
                BindWebinfo(myshare.getTitle(), myshare.getDesc(), myshare.getCover(), myshare.getInvite_url());

                erweima_url = myshare.getQr_code();
            }

            @Override
            public void net_error() {
                MyToos.getInstance().showloading(false,"");
            }
        };

        connectWeb.getInstance().postUrl(receiver, "Api_User_Invite/Invite", null);
        // 加载框只在等邀请数据时显示, 两个回调都会关掉它
        MyToos.getInstance(this).showloading(true,"");
    }

    @OnClick(R.id.btn_pengyouquan)
    public void onShare_Pengyouquan(View v) {
        ShareTO("朋友圈");
    }

    @OnClick(R.id.btn_weixin)
    public void onShare_weixin(View v) {
        ShareTO("微信");
    }

    @OnClick(R.id.btn_qqZqon)
    public void onShare_qqZone() {
        ShareTO("QQ空间");
    }

    @OnClick(R.id.btn_duanxin)
    public void onShare_msm(View v) {
        ShareTO("短信");
    }

    @OnClick(R.id.btn_qq)
    public void onShare_QQ(View v) {
        ShareTO("QQ");
    }

    @OnClick(R.id.btn_erweima)
    public void onShare_erweima(View v) {
        // An empty URL means no successful reply has set it yet, so the user is asked to log in
        // again instead of seeing the image dialog.
        if (erweima_url.length()>0){
            MyAlertDialog.showImage(Activity_MyShare.this,erweima_url);
        }else {
            MyToos.getInstance().showText("请重新登录");
        }
    }
}

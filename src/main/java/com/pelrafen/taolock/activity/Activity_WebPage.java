/*
 * Shows a web page in a WebView and, only for the app's own pages, adds a JsAndroid object named
 * "Android", file access and the session cookie. onCreate reads the title, URL and task extras
 * from the Intent, prefixes relative URLs with the API host, configures the WebView and loads it;
 * it also starts the lock and download services and binds the push service. The first time loading
 * reaches 100%, Check_Task_Complate schedules a task submission task_times seconds later.
 * Separately, startOpenApk and onResume together submit a task when the user returns after at
 * least three minutes. put_task posts to the server, then refreshes user info, reloads the page
 * and, if bound, posts a push notification.
 */
package com.pelrafen.taolock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.MyAlertDialog;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.pelrafen.taolock.widget.TopBarView;
import com.valriren.download.DownloadService;
import com.valriren.pushserver.IPushMsg;
import com.valriren.share_class.AndroidShare;
import com.valriren.share_class.ShearWebInfo;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Android 与JS交互 1.增加JavascriptInterface 接口 ，在 addJavascriptInterface(new JsAndroid(mActivity),
 * "Android");
 */
public class Activity_WebPage extends Activity {
    @InjectView(R.id.web_view)
    WebView mWebView;

    @InjectView(R.id.progressBar1)
    ProgressBar progressBar1;

    @InjectView(R.id.topbar)
    TopBarView mTopBar;


    private String Title;
    private String Url;
    private Activity mActivity;
    /**
     * Makes Check_Task_Complate act only once per activity, even though progress reaches 100 again
     * on every reload, including the one put_task triggers.
     */
    private boolean isComplateTask = false;

    private String platform_id;
    private String task_id;
    private String task_times;
    private String task_type;
    /**
     * A non-null startPackName marks a pending timed check for onResume; startTime records when
     * startOpenApk was called.
     */
    private String startPackName;
    private long startTime;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);

        MyToos.getInstance(this).StartLockServer();
        // 页面的 JS 会调用下载; startService 是异步的, 所以在页面加载之前就启动下载服务
        startService(new Intent(this, DownloadService.class));
        ButterKnife.inject(this);
        mActivity = this;

        Title = getIntent().getStringExtra("Title");
        Url = getIntent().getStringExtra("Url");
        platform_id = getIntent().getStringExtra("platform_id");
        task_id = getIntent().getStringExtra("task_id");
        task_times = getIntent().getStringExtra("task_times");
        task_type = getIntent().getStringExtra("task_type");
        // Binding is asynchronous, so pushMsg stays null until onServiceConnected runs; put_task
        // checks it before use.
        if (pushMsg==null){
            try {
                Intent intent = new Intent();
                intent.setAction("com.valriren.Service.PUSH_SERVER");
                intent.setPackage(getPackageName());
                bindService(intent, pushconnBase, Service.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.e("TAG", "连接服务失败！");
            }
        }


        // finish() does not return, so the else branch is what keeps a null Url away from the
        // WebView setup.
        if (Url == null) finish();
        else {
            // Only the first four characters are checked: "http…" and "https…" are kept, while
            // anything else, such as "page/a.html", becomes the API host plus "page/a.html".
            if (!Url.substring(0, 4).contains("http"))
                Url = connectWeb.getHost() + Url;

            boolean query = getIntent().getBooleanExtra("isQuery", false);
            boolean isMenu = getIntent().getBooleanExtra("isMenu", false);

            // isQuery shows the page over the lock screen, turns the screen on, and tells the top
            // bar to return to the lock screen.
            if (query) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                mTopBar.setIsreturnLock(true);
            }
            if (Title != null && Title != "")
                mTopBar.setTitle(Title, this);
            if (isMenu) {
                mTopBar.setWebView(mWebView);
                mTopBar.setMenuVisble(isMenu);
            }


            // own is computed once from the starting URL, and it governs the bridge, file access
            // and cookie for the activity's whole life, even after later navigation.
            final boolean own = isOwnPage(Url);   // 只有应用自己的页面得到 JS 接口、文件访问和会话 Cookie
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 带 JS 接口的页面里, 去别的网站的链接交给浏览器打开
                    if (!own || isOwnPage(url) || !url.startsWith("http")) return false;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            });
            if (own) mWebView.addJavascriptInterface(new JsAndroid(mActivity), "Android");

            WebSettings setting = mWebView.getSettings();
            setting.setJavaScriptEnabled(true);//客户端和JS的交互
            setting.setPluginState(WebSettings.PluginState.ON);
            String ua = mWebView.getSettings().getUserAgentString();
            // The " taosuoping" suffix lets server pages tell that a request came from this app's
            // WebView.
            mWebView.getSettings().setUserAgentString(ua + " taosuoping");//在WebView加载时或进行相关操作时设置User Agent ，Web端使用标识符打开相应的栏目
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setAllowFileAccess(own);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            // The cookie is set before loadUrl so that the very first request already carries it.
            if (own) syncCookie(this, Url);
            mWebView.loadUrl(Url);

        }

    }


    /** 应用自己的网站: api_host 之外, 应用打开的页面所在的主机 */
    private static final String[] PAGE_HOSTS = {"www.app-portal.example", "www.app-host.example",
            "www.lockscreen-app.example", "www.app.example"};

    /** api_host 或 PAGE_HOSTS 上的 http(s) 地址: 应用自己的页面 (JS 接口只给它们, APK 只从它们下载) */
    static boolean isOwnPage(String url) {
        try {
            URI u = new URI(url), api = new URI(connectWeb.getHost());
            return ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) && u.getHost() != null
                    && (u.getHost().equals(api.getHost()) && u.getPort() == api.getPort()
                    || Arrays.asList(PAGE_HOSTS).contains(u.getHost()));
        } catch (Exception e) {
            return false;
        }
    }

    private IPushMsg pushMsg;
    /**
     * Keeps pushMsg in step with the bound push service, setting it to null again if the service
     * disconnects.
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
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the bindService call in onCreate.
        unbindService(pushconnBase);
    }

    private int getIntExtra(String key, int defaultval) {
        if (getIntent().getExtras().equals(key)) {
            return getIntent().getIntExtra(key, defaultval);
        }
        return defaultval;
    }

    private String getStrExtra(String key, String defaultval) {
        if (getIntent().getExtras().equals(key)) {
            return getIntent().getStringExtra(key);
        }
        return defaultval;
    }


    private void syncCookie(Context context, String url) {

        // When logged in, the stored cookie loses its last character, so "a=1;" becomes "a=1";
        // when logged out, an empty string is set.
        String cookies = "";
        if (Data_Share.getdataShare().getUserinfo() != null) {
            cookies = Data_Share.getdataShare().getUserinfo().getCookie();
            cookies = cookies.substring(0, cookies.length() - 1);
        }

        // createInstance must come before CookieSyncManager.getInstance(), and sync() flushes the
        // new cookie before the page loads.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 将Cookie写入WebView
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();

    }

    /**
     * The listener captures webinfo at call time, so a tap shares the data from the most recent
     * call.
     */
    public void setShareBtn(boolean isVisble, ShearWebInfo webinfo) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AndroidShare(mActivity, webinfo).show();
            }
        };
        // JS 在 JavaBridge 线程调用, 视图只能在 UI 线程改
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTopBar.setShareVisble(isVisble, listener);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, and only when there is none does the
        // activity handle the key itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 this starts the task check, hides the bar and, when no Title extra was given,
            // uses the page's own title. Below 100 it re-shows a bar that an earlier load had
            // hidden.
            if (newProgress == 100) {
                Check_Task_Complate();
                progressBar1.setVisibility(View.GONE);
                if (Title == null)
                    mTopBar.setTitle(view.getTitle(), Activity_WebPage.this);
            } else {
                if (progressBar1.getVisibility() == View.GONE)
                    progressBar1.setVisibility(View.VISIBLE);
                progressBar1.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A check is pending only if startOpenApk ran and both ids are non-empty.
        if (startPackName!=null && platform_id!=null &&platform_id.length()>0 && task_id!=null && task_id.length()>0){
            long msec=(System.currentTimeMillis() - startTime);
            // Integer division rounds down: 179,999 ms gives 2 minutes and is not submitted, while
            // 180,000 ms gives 3 and is.
            long minutes=msec/1000/60;
            if (minutes>=3){ //3分钟以后转回来 就提交
                put_task(platform_id, task_id);
            }else{
                // An installed app means the user left too soon, and a missing one means it was
                // never installed.
                if (MyToos.getInstance().isAvilible(startPackName))
                MyAlertDialog.alert(this, "您打开的时间太短了，还差那么一点点。请在多体验一会!");
                else
                MyAlertDialog.alert(this,"请先安装应用并且体验几分钟!");
            }
            // Clearing this state keeps later resumes from resubmitting or showing the alert
            // again.
            startPackName=null;startTime=0;
        }
    }

    /**
     * Records the package and time only; the check itself happens on the next onResume.
     */
    public void startOpenApk(String PackageName){
        startPackName=PackageName;
        startTime=System.currentTimeMillis();

    }

    public void put_task(String mplatform_id, String mtask_id) {

        connectWeb.network_Receiver mReceiver=new connectWeb.network_Receiver() {
            @Override
            public void net_success(JSONObject cData) {
                try {
                    // Status 1 means success, with the awarded gold in "data"; any other status is
                    // shown as already completed. A network error is ignored.
                    if (cData.getInt("status") == 1) {
                        String msg="恭喜您任务完成,新增加 " + cData.getString("data") + " 金币";
                        MyToos.getInstance().showText(msg);
                        // Fresh user info and a page reload show the new gold total. Any
                        // exception, from JSON parsing or the push call, is caught and printed.
                        Data_Share.getdataShare().createUserInfo();
                        mWebView.reload();
                        if (pushMsg!=null) {
                            pushMsg.addNotification("任务完成", msg,0,null);
                        }
                    }else {
                        MyToos.getInstance().showText("该任务已经完成!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void net_error() {
            }
        };


        Map<String, String> map = new HashMap<String, String>();
        map.put("platform_id", mplatform_id);
        map.put("task_id", mtask_id);
        connectWeb.getInstance().postUrl(mReceiver, "Api_User_Task/Save" , map);
    }

    /**
     * 页面加载完成后，按任务时长延时提交任务
     */
    public void Check_Task_Complate() {
        if (!isComplateTask) {
            isComplateTask = true;
            try {
                // task_times is in seconds, so "30" becomes 30000 ms. A null or non-numeric value,
                // or a null type or id, throws into the empty catch; nothing is submitted, and
                // since the flag is already true there is no retry.
                int sleeptime = Integer.valueOf(task_times) * 1000; //秒数转为毫秒
                // Only task types "1" and "2" with ids other than "0" get a timed submission.
                if ((task_type.equals("1") || task_type.equals("2")) && !platform_id.equals("0") && !task_id.equals("0")) {
                    // new Handler() binds to the calling thread's looper, which for
                    // onProgressChanged is the UI thread, so put_task runs there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            put_task(platform_id, task_id);
                        }
                    }, sleeptime);
                }
            } catch (Exception e) {
            }
        }
    }
}

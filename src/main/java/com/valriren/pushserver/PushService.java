/*
 * Turns pushed messages into system notifications from two sources: remote clients calling
 * addNotification on the bound IPushMsg stub, and a background thread that polls
 * "Api_User_Push/GetList" on a timer. Both sources add items to the shared myMessage queue and
 * then send an empty message to mHandler. The handler runs PushNotification, which empties the
 * queue and posts one notification per item. Each item fetched from the server is reported back by
 * id to "Api_User_Push/UpdateState". onDestroy stops the poll thread and starts this service and
 * LockServer again.
 */
package com.valriren.pushserver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.activity.Activity_WebPage;
import com.pelrafen.taolock.common.net.ApiClient;
import com.pelrafen.taolock.model.ListPage;
import com.pelrafen.taolock.model.PushData;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.utils.connectWeb;
import com.google.gson.Gson;
import com.valriren.lockscreen.LockServer;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class PushService extends Service {



    /**
     * Next notification ID. It starts at 1000 and goes up by one after each post, so every
     * notification and its PendingIntent request code differ.
     */
    private int messageNotificationID = 1000;
    private Notification.Builder messageNotification = null;
    private NotificationManager messageNotificationManager = null;

    /**
     * Shared queue. The binder callback and the poll thread's network callback add to it, and only
     * PushNotification removes from it.
     */
    private Queue<AtjMessageNotific> myMessage = new LinkedList<>();
    private MessageThread messageThread;

    /**
     * Bound to the looper of the thread that builds the service. Any message only triggers a
     * drain, so the Message carries no data.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            PushNotification();
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        Log.e("TAG", "ServerPushService onBind 被调用");
        return callback;
    }

    /**
     * Binder stub for remote clients: addNotification adds the item to the queue and leaves the
     * display step to the handler's thread.
     */
    private IPushMsg.Stub callback = new IPushMsg.Stub() {


        @Override
        public void addNotification(String Title, String desc,
                                    int Type,String Url) throws RemoteException {
            AtjMessageNotific msgAtjMessageNotific=new AtjMessageNotific();
            msgAtjMessageNotific.title=Title;
            msgAtjMessageNotific.desc=desc;
            msgAtjMessageNotific.type=Type;
            msgAtjMessageNotific.url=Url;
            myMessage.offer(msgAtjMessageNotific);

            mHandler.sendMessage(new Message());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ServerPush", "service.........onCreate");
        messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This instance's poll thread ends here; the restarted service starts its own.
        messageThread.isRunning = false;
        messageThread.interrupt();

        try {
            //重新启动PushService
            Intent intent = new Intent(this, PushService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed restart is swallowed so that the LockServer start below still runs.
            startService(intent);
        } catch (Exception e) {
        }
        try {
            // Also starts LockServer again whenever this service is destroyed.
            Intent lockintent = new Intent(this, LockServer.class);
            lockintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(lockintent);
        } catch (Exception e) {
        }

        Log.i("ServerPush", "service.........onDestroy");
    }

    class MessageThread extends Thread {
        public boolean isRunning = true;

        public void run() {
            // Each pass fetches once and then sleeps. An exception is printed and the loop goes on
            // while isRunning holds.
            while (isRunning) {
                try {
                    getServerMessage();

                    // Default is 1,800,000 ms. A PUSH_SLEEP value in ms replaces it, e.g. "600000"
                    // gives 10 minutes; a non-numeric value throws and is caught.
                    int sp=1000*60*30;      // 30分钟
                    String configsp=MyToos.getInstance(PushService.this).getUserConfig("PUSH_SLEEP");
                    if(configsp.length()>0){
                        sp=Integer.valueOf(configsp);
                    }

                    Log.e("Push","下次获取推送需要:"+MyToos.getTimefull(sp));
                    Thread.sleep(sp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void PushNotification() {
        // Empties the whole queue in one call, one notification per message.
        while(myMessage.size()>0) {
            AtjMessageNotific msg=myMessage.poll();
            Intent messageIntent=null;
            if(msg.type==0) {
                // Type 0 has no target. The ID is captured before the counter moves on and
                // cancelled 10 s later, e.g. ID 1000 is removed after ten seconds while the
                // counter already reads 1001.
                final int lastnotificId = messageNotificationID;
                messageIntent = new Intent();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        messageNotificationManager.cancel(lastnotificId);
                    }
                }, 10000);
            }

            // Type 1 opens the web page activity with the message url, and its desc is used as the
            // page title.
            if(msg.type==1) {
                messageIntent = new Intent(this, Activity_WebPage.class);
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                messageIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                messageIntent.putExtra("Url",msg.url);
                messageIntent.putExtra("Title",msg.desc);
            }


            // Using the notification ID as the request code keeps the PendingIntents of different
            // notifications apart.
            PendingIntent messagePendingIntent = PendingIntent.getActivity(this, messageNotificationID, messageIntent, 0);

                messageNotification = new Notification.Builder(getBaseContext());
                messageNotification.setSmallIcon(R.mipmap.logo);
                messageNotification.setContentTitle("新消息");
                messageNotification.setContentText(msg.desc);
                messageNotification.setDefaults(Notification.DEFAULT_SOUND);
                // Auto-cancel removes the notification when it is tapped.
                messageNotification.setAutoCancel(true);
                messageNotification.setContentIntent(messagePendingIntent);
                messageNotificationManager.notify(messageNotificationID, messageNotification.getNotification());

                messageNotificationID++;
            }

    }

    class AtjMessageNotific {
        public String title;
        public String desc;
        public String url;
        public int   type;
    }


    /**
     * Returns at once; the result arrives later in net_success.
     */
    public void getServerMessage(){
        connectWeb.network_Receiver net_Rece = new connectWeb.network_Receiver() {
            @Override
            public void net_error() {

            }

            @Override
            public void net_success(JSONObject jdata) {
               try {
                   // A null or boolean data field means there are no messages to show.
                   if(jdata.isNull("data") || jdata.get("data") instanceof Boolean){
                       Log.e("Push", "没有找到推送的消息!" + jdata.toString());
                       return;
                   }

                   Gson gson = new Gson();
                   // Parses the whole response; the message list sits at data.data.
                   PushData pushDataArray = gson.fromJson(jdata.toString(), PushData.class);
                   if(pushDataArray.getData() == null
                           || pushDataArray.getData().getData() == null
                           || pushDataArray.getData().getData().size()<=0){
                       Log.e("Push", "没有找到推送的消息!" + jdata.toString());
                       return;
                   }

                   for (int i=0; i < pushDataArray.getData().getData().size(); i++) {
                       PushData jobj = pushDataArray.getData().getData().get(i);
                       AtjMessageNotific msgAtjMessageNotific=new AtjMessageNotific();
                       msgAtjMessageNotific.title=jobj.getTitle();
                       msgAtjMessageNotific.desc=jobj.getDesc();
                       msgAtjMessageNotific.url=jobj.getUrl();
                       // type arrives as a string. A non-numeric value throws, and the catch below
                       // skips the handler signal, so items already queued wait for the next
                       // drain.
                       msgAtjMessageNotific.type=Integer.valueOf(jobj.getType());
                       myMessage.offer(msgAtjMessageNotific);

                       // Reports each fetched item by its id; the response is only logged.
                       Map<String,Object> map = new HashMap<String, Object>();
                       map.put("id",jobj.getId());
                       ApiClient.call("Api_User_Push/UpdateState", map,new AsyncHttpResponseHandler() {
                           @Override
                           public void onSuccess(int i, Header[] headers, byte[] bytes) {
                               Log.e("Tag", new String(bytes));
                           }

                           @Override
                           public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                               Log.e("Tag_error:"+String.valueOf(i), bytes == null ? "" : new String(bytes));
                           }
                       });
                   }

                   // One signal after the whole batch is queued.
                   mHandler.sendMessage(new Message());
               } catch (Exception e) {
                   Log.e("Push_Error", jdata.toString());
                   e.printStackTrace();
               }
            }
        };
        // Posts without parameters and routes the reply to the receiver above.
        connectWeb.getInstance().postUrl(net_Rece, "Api_User_Push/GetList",null);
    }


}

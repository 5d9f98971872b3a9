/*
 * Runs as a sticky background service that fetches a lock-screen item list and a swipe reward
 * value over HTTP, caches item images on disk, and shows Activity_Lock when the screen turns off
 * while the lock screen is enabled and a list is loaded. onCreate reads the user flags, registers
 * the screen receiver and calls RefreshData. RefreshData posts the two fetch runnables to
 * main-thread handlers only once their intervals have passed, and each fetch's onFinish stamps the
 * time that gates the next one. Image downloads go through a lock-guarded queue that runs at most
 * two threads at once, each finishing task starting the next. Bound clients read the list,
 * settings, reward and recent HTTP results through the binder stub as Gson JSON or string arrays.
 */
package com.valriren.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.pelrafen.taolock.common.net.ApiClient;
import com.pelrafen.taolock.model.App_Settings;
import com.pelrafen.taolock.model.LockScreen;
import com.pelrafen.taolock.utils.MyToos;
import com.google.gson.Gson;
import com.valriren.download.DownloadListener;
import com.valriren.download.DownloadThread;
import com.valriren.pushserver.PushService;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class LockServer extends Service{
	public MyToos mytools;
	public LockAdList lockAdList;
	/**
	 * Pending download threads, filled by addDownTask and drained by StartTask, both under lock.
	 */
	public Queue<DownloadThread> downloader = new LinkedList<DownloadThread>();
	private Lock lock = new ReentrantLock();
	private String DownPath;
	/**
	 * At most this many downloads run at once; CuureTaskNum counts the running ones and is
	 * decremented by each task's success, fail or cancel callback.
	 */
	private int TaskMaxNum = 2;
	private int CuureTaskNum = 0;
	private App_Settings app_Settings;
	/**
	 * Recent lock-list HTTP results, oldest first, returned to clients by getLockListResult.
	 */
	private ArrayList<String> getlocklistresult = new ArrayList<String>();
	private ArrayList<String> getReightresult = new ArrayList<String>();
	/**
	 * Times the last reward and list requests finished; both start at 0, so the first RefreshData
	 * fetches both.
	 */
	private long getReightGoldTime = 0;
	private long getLockListTime = 0;
	/**
	 * Captured when the service instance is built and handed to clients by ServerStartTime.
	 */
	private long LockServerStartTime = System.currentTimeMillis();

	public void addLockResult(int state, String Result) {
		// Once the list reaches 11 entries, each new result replaces the oldest one, so the size
		// stays at 11.
		if (getlocklistresult.size() > 10)
			getlocklistresult.remove(0);
		getlocklistresult.add(String.format("Http_Status:%d ,%s", state, Result));
	}

	/**
	 * Keeps the same 11-entry history as addLockResult, but for the reward requests.
	 */
	public void addReightResult(int state, String Result) {
		if (getReightresult.size() > 10)
			getReightresult.remove(0);
		getReightresult.add(String.format("Http_Status:%d ,%s", state, Result));
	}

	/**
	 * Binder returned from onBind; clients get the service's state through these calls, with
	 * objects serialized to JSON strings by Gson.
	 */
	private final ILockServer.Stub callback = new ILockServer.Stub() {
		@Override
		public void setRieghtGold(int g) {
			lockAdList.RieghtGold = g;
        }

		@Override
		public void getNewData() {
			RefreshData();
		}

		@Override
		public int getRieghtGold() {
			return lockAdList.RieghtGold;
		}

		@Override
		public String getLockList() {
			// Gson turns a null lScreen into the string null, so a client calling before the first
			// list arrives gets that text.
			return new Gson().toJson(lockAdList.lScreen);
		}

		@Override
		public String getApp_Settings() {
			return new Gson().toJson(app_Settings);
		}

		@Override
		public String[] getLockListResult() {

			// With fewer than 10 results the array still has length 10, its tail filled with null;
			// with 11 results a new 11-element array is returned.
			return getlocklistresult.toArray(new String[10]);
		}

		@Override
		public String[] getReightResult() {
			return getReightresult.toArray(new String[10]);
		}

		@Override
		public long ServerStartTime() {
			return LockServerStartTime;
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("TAG", "Lock_Server onBind 被调用");
		return callback;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("TAG", "Activity_Lock_Server 开始启动");
		// mytools must be set first: readConfig, the LockAdList constructor and RefreshData all
		// read user config through it.
		mytools = MyToos.getInstance(this);
		DownPath = mytools.getDirPath("lock_image");
		mytools.configImageLoader();
		app_Settings = new App_Settings();
		readConfig();

		IntentFilter mScreenOnOffReceiverfilter = new IntentFilter();
		mScreenOnOffReceiverfilter.addAction(Intent.ACTION_SCREEN_OFF);
		mScreenOnOffReceiverfilter.addAction(Intent.ACTION_SCREEN_ON);
		mScreenOnOffReceiverfilter.addAction("android.Intent.ACTION_USER_PRESENT");
		// The receiver reads lockAdList, assigned below; broadcasts registered this way arrive on
		// the main thread, so none is handled before onCreate returns.
		registerReceiver(screenReceiver, mScreenOnOffReceiverfilter);

		lockAdList = new LockAdList();
		RefreshData();
		Log.d("TAG", "onCreate: 执行结束");
	}

	private void readConfig() {
		// A flag is true when its stored string contains 1 anywhere, so 1 and 10 both enable it
		// and an empty value disables it.
		app_Settings.setIsLockScreen(mytools.getUserConfig("isLockScreen").contains("1"));
		app_Settings.setIsLockInfo(mytools.getUserConfig("isLockInfo").contains("1"));
		app_Settings.setIsLockInfoHide(mytools.getUserConfig("isLockInfoHide").contains("1"));
		app_Settings.setIsLockQuery(mytools.getUserConfig("isLockQuery").contains("1"));
		app_Settings.setIsLockFlow(mytools.getUserConfig("isLockFlow").contains("1"));
		app_Settings.setIsTaskBar(mytools.getUserConfig("isTaskBar").contains("1"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after its process is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// 服务要销毁的时候重新启动服务
		super.onDestroy();
		// Pairs with the registration in onCreate; the startService calls that follow bring this
		// service and PushService back, running onCreate again.
		unregisterReceiver(screenReceiver);
		Intent intent = new Intent(this, LockServer.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);

        Intent puintent = new Intent(this, PushService.class);
        puintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(puintent);
        Log.e("Tag", "服务在onDestroy 被重新启动");
	}

	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_SCREEN_OFF)){
                Log.e("Tag" , "关闭屏幕");
                if (app_Settings.getIsLockScreen() && lockAdList.lScreen != null) {
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service
                    // context.
                    Intent dialogIntent = new Intent(LockServer.this, Activity_Lock.class);
                    dialogIntent.addCategory(Intent.CATEGORY_HOME);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(dialogIntent);
                    Log.e("Tag" , "打开锁屏界面！");

                }else{
                    Log.e("Tag", "锁屏被关闭或lockAdList未加载成功!");
                    // This refresh still honours the intervals, so a missing list is requested
                    // again only once LOCK_SLEEP has passed since the last request finished.
                    RefreshData();
                }
            }
            if(action.equals(Intent.ACTION_SCREEN_ON)){
                Log.e("Tag", "启动屏幕");
            }
        }

    };

    /**
     * Returns at once; a new thread decides which fetches are due and posts them to the
     * main-thread handlers, whose runnables start asynchronous HTTP calls.
     */
    public void RefreshData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both intervals must be stored in user config before any fetch is scheduled.
                if (mytools.getUserConfig("LOCK_SLEEP").length() > 0 && mytools.getUserConfig("LOCK_AWARD_SLEEP").length() > 0) {
                    Log.e("Tag", "开始启动锁屏需要的线程");
                    // Example: with LOCK_AWARD_SLEEP at 600000 and the last reward request
                    // finished 240000 ms ago, no fetch is posted and 360 seconds is logged.
                    if (System.currentTimeMillis() - getReightGoldTime > lockAdList.LOCK_AWARD_SLEEP)
                        handler_GetLockRewardThread.postDelayed(GetLockRewardThread, 0);
                    else
                        Log.e("TAG", String.format("还需要%d秒才可以获取右划奖励", (lockAdList.LOCK_AWARD_SLEEP - (System.currentTimeMillis() - getReightGoldTime)) / 1000));
                    if (System.currentTimeMillis() - getLockListTime > lockAdList.LOCK_SLEEP)
                        handler_GetLockAdListThread.postDelayed(GetLockAdListThread, 0);
                    else
                        Log.e("TAG", String.format("还需要%d秒才可以获取锁屏列表", (lockAdList.LOCK_SLEEP - (System.currentTimeMillis() - getLockListTime)) / 1000));
                } else {
                    // The retried run executes on the main thread instead of a new thread, and
                    // repeats every 3 seconds until both values are stored.
                    Log.e("Tag", "程序初始化没有完成等待3秒钟!");
                    // 此线程没有Looper，借用主线程的Handler延迟重试
                    handler_GetLockAdListThread.postDelayed(this, 3000);
                }
            }
        }).start();

        Log.e("Tag", "刷新数据开始");

    }
    /**
     * Queues a download of surl into DownPath and starts it if a slot is free; nothing happens
     * when surl is null.
     */
    public void addDownTask(final String surl, String sPath, String sfile, final DownloadListener dListener) {
        String s = DownPath;
        final File file = new File(s);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (surl != null) {
            // The cache check runs only when no file name is given; the MD5 of the URL then names
            // the file, so the same URL maps to the same file.
            if (sfile == null) {
                sfile = MyToos.Md5(surl);
                File f = new File(s, sfile);
                if (f.exists()) {
                    Log.e("TAG", "文件已经存在无需再次下载" + f.getName());
                    dListener.onSuccess(f);
                    return;
                }

            }
            // Wraps the caller's listener so each end of a download frees its slot and pulls the
            // next queued task.
            DownloadListener dl = new DownloadListener() {

                @Override
                public void onProgress(int receivedBytes) {
                    dListener.onProgress(receivedBytes);
                }

                @Override
                public void onFail() {
                    dListener.onFail();
                    lock.lock();
                    // Decrementing before StartTask lets the next queued download use the freed
                    // slot.
                    CuureTaskNum--;
                    lock.unlock();
                    StartTask();
                }

                @Override
                public void onCancel() {
                    dListener.onCancel();
                    lock.lock();
                    CuureTaskNum--;
                    lock.unlock();
                    StartTask();
                }

                @Override
                public void onSuccess(File file) {
                    lock.lock();
                    CuureTaskNum--;
                    lock.unlock();
                    dListener.onSuccess(file);
                    StartTask();
                }

                @Override
                public void onStart(int fileByteSize) {
                    dListener.onStart(fileByteSize);
                }

                @Override
                public void onPause() {
                    dListener.onPause();
                }

                @Override
                public void onResume() {
                    dListener.onResume();
                }

            };
            // The lock guards the queue and the running count: this insert, the poll in StartTask
            // and the count's changes on the download threads.
            lock.lock();
            downloader.offer(new DownloadThread(surl, s, sfile, dl));
            lock.unlock();
            StartTask();
        }
    }
    /**
     * Starts at most one queued thread per call. Example: with two running, a third offer stays
     * queued until one finishes and its callback calls StartTask, dropping the count to 1.
     */
    public void StartTask() {
        lock.lock();
        if (TaskMaxNum > CuureTaskNum) {
            DownloadThread dThread = downloader.poll();
            // A polled thread that is already running leaves the queue without being counted or
            // started.
            if (dThread != null && dThread.isRuning() == false) {
                dThread.start();
                CuureTaskNum++;
            }
        }
        lock.unlock();
    }
    /**
     * Handlers built during service construction run on the main thread, so these runnables run
     * there; the HTTP calls they make complete asynchronously.
     */
    Handler handler_GetLockAdListThread = new Handler();
    Runnable GetLockAdListThread = new Runnable() {
        @Override
        public void run() {
            Log.e("Tag", "开始获取锁屏列表");
            lockAdList.getWebData();
        }
    };
    Handler handler_GetLockRewardThread = new Handler();

    Runnable GetLockRewardThread = new Runnable() {
        @Override
        public void run() {
            Log.e("Tag", "开始获取右滑奖励");
            lockAdList.getReward();
        }
    };
    /**
     * Inner class holding the fetched list, the reward value and the two intervals; it uses the
     * service's mytools and DownPath.
     */
    public class LockAdList {
        public int RieghtGold = 0;// 默认是0
        public LockScreen lScreen;
        public int LOCK_AWARD_SLEEP = 0;
        public int LOCK_SLEEP = 0;

        public LockAdList() {
            setLock_Sleep();
        }
        /**
         * Each interval is read from user config in milliseconds; an empty or unparsable value
         * falls back to 600000, ten minutes.
         */
        public void setLock_Sleep() {
            try {
                if (mytools.getUserConfig("LOCK_SLEEP").equals(""))
                    LOCK_SLEEP = 10 * 60 * 1000;
                else
                    LOCK_SLEEP = Integer.parseInt(mytools.getUserConfig("LOCK_SLEEP"));
            } catch (Exception e) {
                LOCK_SLEEP = 10 * 60 * 1000;
            }
            try {
                if (mytools.getUserConfig("LOCK_AWARD_SLEEP").equals(""))
                    LOCK_AWARD_SLEEP = 10 * 60 * 1000;
                else
                    LOCK_AWARD_SLEEP = Integer.parseInt(mytools.getUserConfig("LOCK_AWARD_SLEEP"));
            } catch (Exception e) {
                LOCK_AWARD_SLEEP = 10 * 60 * 1000;
            }
        }

        /**
         * Fetches the lock-screen list; a successful parse binds it and rereads both intervals
         * from config.
         */
        public void getWebData() {
            ApiClient.call("Api_LockScreen/Gets", null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only status 200 is recorded and parsed; other success codes change nothing
                    // but still reach onFinish.
                    if (statusCode == 200) {
                        addLockResult(statusCode, new String(responseBody));
                        JSONObject myJson = null;
                        try {
                            myJson = new JSONObject(new String(responseBody));
                        } catch (Exception e) {

                        }
                        if (myJson != null) {
                            BindData(myJson);
                            setLock_Sleep();
                        } else
                            Log.e("Tag", "获取锁屏数据有误！" + new String(responseBody));
                        Log.e("Tag", "获取锁屏列表完成 【成功】");
                        Log.e("Tag", "下次开始获取锁屏列表需要:" + MyToos.getTimefull(lockAdList.LOCK_SLEEP));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    addLockResult(statusCode, " Error:" + error.getMessage());
                    Log.e("Tag", "获取锁屏列表完成 【失败】");

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and failure, so any finished request restarts the
                    // LOCK_SLEEP wait checked by RefreshData.
                    getLockListTime = System.currentTimeMillis();
                }
            });

        }

        /**
         * Fetches the swipe reward; onFinish stamps getReightGoldTime in the same way getWebData
         * stamps the list time.
         */
        public void getReward() {
            ApiClient.call("Api_User_Lock/Get", null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        addReightResult(statusCode, new String(responseBody));
                        JSONObject myJson = null;
                        try {
                            myJson = new JSONObject(new String(responseBody));
                        } catch (Exception e) {
                        }
                        if (myJson != null) {
                            try {
                                // When data or data.gold is missing, RieghtGold keeps its previous
                                // value.
                                if (!myJson.isNull("data") && !myJson.getJSONObject("data").isNull("gold"))
                                    RieghtGold = myJson.getJSONObject("data").getInt("gold");
                                else {
                                    Log.e("Lock_Server", "获取锁屏右滑奖励:0" + myJson.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("Tag", "获取数据:" + new String(responseBody));
                        Log.e("Tag", "获取右滑奖励结束【成功】");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    addReightResult(statusCode, " Error:" + error.getMessage());
                    Log.e("Tag", "获取右滑奖励结束 【失败】");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    getReightGoldTime = System.currentTimeMillis();
                }
            });
        }

        /**
         * Replaces lScreen with the parsed response, points each item at its cached image or
         * queues its download, then prunes old files.
         */
        public void BindData(JSONObject jdata) {
            try {
                // data must be a non-empty array; if it is not an array, getJSONArray throws, the
                // catch below logs the message, and lScreen stays as it was.
                if (!jdata.isNull("data") && jdata.getJSONArray("data") != null && jdata.getJSONArray("data").length() > 0) {
                    lScreen = new Gson().fromJson(jdata.toString(), LockScreen.class);

                    for (int i = 0; i < lScreen.getData().size(); i++) {
                        final LockScreen lad = lScreen.getData().get(i);

                        String screenPxString = mytools.getUserConfig("Screen_Width_hold");
                        lad.setCover(screenPxString);
                        // The file name is the MD5 of the cover value, the same name addDownTask
                        // derives from that URL, so a prior download is found here.
                        String sfile = MyToos.Md5(lad.getCover());
                        File f = new File(DownPath, sfile);
                        if (f.exists()) {
                            lad.setLocal_img("file://" + f.getAbsolutePath());
                            Log.e("Tag", "锁屏文件" + lad.getName() + " 文件:" + f.getAbsolutePath());
                        } else {
                            Log.e("Tag", "锁屏文件" + lad.getName() + "不存在判断是否要下载!");
                            // 非WiFi时只有五分之一的概率下载
                            if (mytools.is_Wifi(LockServer.this) || (new Random().nextInt(5) == 1))
                                addDownTask(lad.getCover(), null, null, new DownloadListener() {

                                    @Override
                                    public void onSuccess(File file) {
                                        Log.e("Tag", "锁屏文件" + lad.getName() + "下载完成");
                                        // Set from the download thread once the file is written,
                                        // so an item may have no local image when the lock screen
                                        // first shows.
                                        lad.setLocal_img("file://" + file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onStart(int fileByteSize) {

                                    }

                                    @Override
                                    public void onProgress(int receivedBytes) {

                                    }

                                    @Override
                                    public void onFail() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onResume() {

                                    }
                                });
                            else
                                Log.e("Tag", "锁屏文件" + lad.getName() + "不下载!");

                        }

                    }
                    // Old-file cleanup runs after each successful bind.
                    if (lScreen != null && lScreen.getData() != null) {
                        Log.e("TAG", "获取锁屏列表 " + String.valueOf(lScreen.getData().size()) + "个");
                        DeleteOtherAdFile();
                    }
                } else
                    Log.e("TAG", "获取锁屏空数据!" + jdata.toString());
            } catch (Exception e) {
                System.out.append(e.getMessage());
            }
        }

        public void DeleteOtherAdFile() {
            // 删除10天前的广告文件
            File f = new File(DownPath);
            File[] files = f.listFiles();
            long currtime = System.currentTimeMillis();
            for (int j = 0; j < files.length; j++) {
                // Age is truncated to whole days, so a file 10.9 days old counts as 10 and is
                // kept; only files 11 or more days old are deleted.
                if ((currtime - files[j].lastModified()) / 1000 / 86400 > 10) {
                    files[j].delete();
                    Log.e("TAG", "删除大于10天的广告文件" + files[j].getName());
                }
            }
        }

    }
}

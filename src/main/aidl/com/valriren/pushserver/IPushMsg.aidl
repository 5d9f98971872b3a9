package com.valriren.pushserver;

// 推送服务接口
interface IPushMsg {
    void addNotification(String Title, String desc, int Type, String Url);
}

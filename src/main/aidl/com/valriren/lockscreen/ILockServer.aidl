package com.valriren.lockscreen;

// 锁屏服务接口
interface ILockServer {
    void setRieghtGold(int g);
    void getNewData();
    int getRieghtGold();
    String getLockList();
    String getApp_Settings();
    String[] getLockListResult();
    String[] getReightResult();
    long ServerStartTime();
}

/*
 * Mutable bean of six boolean lock-screen switches, all false until a setter runs. Each switch has
 * a getIsX/setIsX pair, except isLockFlow, which has only a setter in this class.
 */
package com.pelrafen.taolock.model;

/**
 * 锁屏服务的用户设置 (由 LockServer 按用户配置填入, 以 JSON 交给锁屏界面).
 */
public class App_Settings {
	private boolean isLockScreen;// 关屏时打开锁屏
	private boolean isLockInfo;// 锁屏顶部显示状态行
	private boolean isLockInfoHide;// 锁屏隐藏系统状态栏
	private boolean isLockQuery;// 锁屏显示搜索按钮
	private boolean isLockFlow;
	private boolean isTaskBar;// 得到奖励时发通知

	public boolean getIsLockScreen() {
		return isLockScreen;
	}

	public void setIsLockScreen(boolean isLockScreen) {
		this.isLockScreen = isLockScreen;
	}

	public boolean getIsLockInfo() {
		return isLockInfo;
	}

	public void setIsLockInfo(boolean isLockInfo) {
		this.isLockInfo = isLockInfo;
	}

	public boolean getIsLockInfoHide() {
		return isLockInfoHide;
	}

	public void setIsLockInfoHide(boolean isLockInfoHide) {
		this.isLockInfoHide = isLockInfoHide;
	}

	public boolean getIsLockQuery() {
		return isLockQuery;
	}

	public void setIsLockQuery(boolean isLockQuery) {
		this.isLockQuery = isLockQuery;
	}

	public void setIsLockFlow(boolean isLockFlow) {
		this.isLockFlow = isLockFlow;
	}

	public boolean getIsTaskBar() {
		return isTaskBar;
	}

	public void setIsTaskBar(boolean isTaskBar) {
		this.isTaskBar = isTaskBar;
	}
}

package cn.gm.tasklist;

/**
 * Stand-in for the callback type of the 钢镚 (gm) offer-wall SDK's initAndSetCallBack; the app
 * passes none, so it declares nothing.
 */
public interface OpenIntegralWallCallBack {
}

/*
 * Base list adapter that keeps rows in mDatas, serves them to BaseAdapter, and loads pages from
 * the network into them. Netconnect starts a Get_NetCotnent task with a URL and POST parameters.
 * The task parses the JSON reply with Gson into the subclass's getObjClass type and copies total
 * and totalPage. It then replaces, appends or prepends the items according to data_update_type.
 * Every mutator calls notifyDataSetChanged so the list redraws, and the task also stops the
 * XListView's refresh and load-more indicators.
 */
package com.valriren.xlistview;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrafen.taolock.common.net.NetAsyncTask;
import com.pelrafen.taolock.model.Entity;
import com.pelrafen.taolock.model.ListPage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * DATA is a response entity whose payload is a ListPage holding an ArrayList of ITEM, and ITEM is
 * the row type that mDatas stores.
 */
public abstract class xListViewAdapter<DATA extends Entity<ListPage<ArrayList<ITEM>>>,ITEM extends Entity<?>> extends BaseAdapter {
	protected ArrayList<ITEM> mDatas = new ArrayList<ITEM>();
	public Fragment mContext;
	public XListView xListView;
	/**
	 * Replace swaps the whole list, Append adds at the end, and Insert adds at the front.
	 */
	public enum data_update_type{ Replace,Append,Insert};
	public int total;//总数
	public int totalPage;//总页数
	public int color ;
	/**
	 * Subclasses return the concrete response class, because Gson needs a Class object and DATA is
	 * erased at runtime.
	 */
	public abstract Class<DATA> getObjClass();
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public ITEM getItem(int pos) {
		// Positions at or past the end return null instead of throwing.
		return mDatas.size()>pos ? mDatas.get(pos):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The caller's list becomes the backing store without being copied, so later changes to it
	 * show up in the adapter. If it is null, getCount reports 0 and the add methods only notify.
	 */
	public void setData(ArrayList<ITEM> data) {
		mDatas = data;
		notifyDataSetChanged();
	}
	
	public ArrayList<ITEM> getData() {
		// A null backing list is replaced by a new empty one, so callers always receive a list
		// they can add to.
		return mDatas == null ? mDatas = new ArrayList<ITEM>() : mDatas;
	}
	
	/**
	 * Null or empty input leaves the list unchanged but still notifies.
	 */
	public void addData(ArrayList<ITEM> data) {
		if (mDatas != null && data != null && !data.isEmpty()) {
			mDatas.addAll(data);
		}
		notifyDataSetChanged();
	}
	
	public void addDataBefore(ArrayList<ITEM> data) {
		if (mDatas != null && data != null && !data.isEmpty()) {
			// The whole batch goes to the top in its own order: with current rows [C] and data [A,
			// B], the result is [A, B, C].
			mDatas.addAll(0, data);
		}
		notifyDataSetChanged();
	}
	
	public void addItem(ITEM obj) {
		if (mDatas != null) {
			mDatas.add(obj);
		}
		notifyDataSetChanged();
	}

	public void addItem(int pos,ITEM obj) {
		if (mDatas != null) {
			mDatas.add(pos, obj);
		}
		notifyDataSetChanged();
	}
	
	public void removeItem(ITEM obj) {
		mDatas.remove(obj);
		notifyDataSetChanged();
	}
	public void clear(){
		mDatas.clear();
		notifyDataSetChanged();
	}
	public void addItemBefore(ITEM obj) {
		addItem(0,obj);
	}

	public void addItemAfter(ITEM obj) {
		addItem(obj);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * Inner class, so it reads and writes the enclosing adapter's rows, totals and xListView.
	 */
	public class Get_NetCotnent extends NetAsyncTask {
		private data_update_type mType;
		private Map<String, String> myMap;
		private JSONObject Json_Data;
		private TextView update_time;
		public Get_NetCotnent(Handler mHandler,XListView ListV, data_update_type type,
				Map<String, String> map) {
			this.mType = type;
			this.myMap = map;
			uiHandler = mHandler;
			if (Json_Data == null) {
				setDialogId(1);
			}
		}


		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// params[0] is the URL passed to execute by Netconnect. The reply text is parsed into
			// Json_Data, which handleResult reads later, and a malformed body throws JSONException
			// out of this method.
			Json_Data = new JSONObject(httptask.getRequestbyPOST(params[0], myMap));
			return Json_Data == null ? "1" : "0";
		}

		@Override
		protected void handleResult() {
			try {
				Log.d("Result", Json_Data.toString());
				// For chat_Adapter this is Chat.class, so the whole JSON object is mapped onto
				// that class.
				DATA objData = new Gson().fromJson(Json_Data.toString(),getObjClass());
				ListPage<ArrayList<ITEM>> listData=objData.getData();
				// A reply with no data page is reported to the list as a load error, and the rows
				// stay as they were.
				if(listData==null){
					xListView.stopLoadDataError();
				}else{
					total=listData.getTotal();
					totalPage=listData.getTotalPage();
					ArrayList<ITEM> items=listData.getData();
					xListView.stopLoadMore();
					xListView.stopRefresh();
					// Replace installs the server's list object itself, while Append and Insert
					// copy its items into the existing list.
					if (mType == data_update_type.Replace) {
						setData(items);
					} else if (mType == data_update_type.Append) {
						addData(items);
					} else if (mType == data_update_type.Insert) {
						addDataBefore(items);
					}
				}
			} catch (Exception e) {
				// Any parse, cast or null failure above ends the refresh and calls
				// stopLoadDataComplate; the exception itself is dropped.
				xListView.stopRefresh();
				xListView.stopLoadDataComplate();
			}
		}
	}
	public void Netconnect(Handler mHandler,
			data_update_type type, String url, Map<String, String> myMap) {

		// Each call builds a new task, so each task instance is executed only once.
		new Get_NetCotnent(mHandler,xListView, type, myMap).execute(url);
	}
}

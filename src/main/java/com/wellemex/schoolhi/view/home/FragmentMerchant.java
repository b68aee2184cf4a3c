/*
 * Lists merchants page by page and opens MerchantActivity for the tapped merchant. loadData sends
 * the pager's current page to MerchantService with a MerchantAjaxCallBack. Its onSuccess parses
 * the reply into merchantList, the list MerchantAdapter was built with in initAdapter, and then
 * calls action(UPDATE_LIST). Network failures, a null parse result and empty later pages all call
 * updateFail.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.MerchantAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Merchant;
import com.wellemex.schoolhi.service.MerchantService;
import com.wellemex.schoolhi.view.merchant.MerchantActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 商家
 * 
 */
public class FragmentMerchant extends ZrcListFragment {
	private MerchantService merchantService = new MerchantService();
	/**
	 * Copy-on-write list: each clear or addAll builds a new backing array, so iterators over it
	 * never throw ConcurrentModificationException when a reply changes it.
	 */
	private List<Merchant> merchantList = new CopyOnWriteArrayList<Merchant>();

	@Override
	protected void initHeadView() {
		
	}

	@Override
	public void loadData() {
		merchantService.merchant(defaultPager().page(),new MerchantAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("merchant", "" + position);
		// Positions from size upward are refused with a toast; only indices 0 to size-1 are read.
		if (position >= merchantList.size()) {
			Toast.makeText(getActivity(), "您的数据有误 请刷新后重试", Toast.LENGTH_SHORT)
					.show();
		} else {
			Merchant merchant = merchantList.get(position);
			Intent intent = new Intent(getActivity(),MerchantActivity.class);
			intent.putExtra("merchant", merchant);
			startActivity(intent);  // 跳转到商家主页
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}
	
	@Override
	public BaseAdapter initAdapter() {
		return new MerchantAdapter(getActivity(), merchantList);
	}

	private class MerchantAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();//更新失败
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(String t) {
			JsonMessage jsonMessage = merchantService.parseList(t, Merchant.class);
			if (jsonMessage != null) {
				List<Merchant> tempList = (List<Merchant>) jsonMessage.getContent();
				if (tempList == null || tempList.size() == 0) {
					if (defaultPager().page() == 1) {//如果是第一页为空
						merchantList.clear();
						action(UPDATE_LIST);// 刷新列表
						return;
					}
				} else {
					// Only the first page discards old rows. For example, with 20 rows loaded, a
					// page 1 reload of 10 rows leaves 10, while a page 3 reply of 10 rows makes
					// 30.
					if (defaultPager().page() == 1) {
						merchantList.clear();
					}
					merchantList.addAll(tempList);
					action(UPDATE_LIST);// 刷新列表
					return;
				}
			}
			updateFail();
		}
	}
}

/*
 * Home news tab: a paged news list plus a header slider of tip news, both kept in lists handed to
 * NewsAdapter. loadData always requests the pager's current news page, and on page 1 it also
 * requests tip news. The two callbacks arrive independently: NewsAjaxCallBack fills newsList, and
 * NewsTipAjaxCallBack rebuilds sliList and asks the adapter to refresh its pager. clickItem treats
 * row 0 as the slider, so list row n maps to newsList index n-1.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.NewsAdapter;
import com.wellemex.schoolhi.common.adapter.SlidingItemPagerAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.News;
import com.wellemex.schoolhi.service.NewsService;
import com.wellemex.schoolhi.view.news.NewsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentHomeNews extends ZrcListFragment {
	
	private CopyOnWriteArrayList<News> newsList = new CopyOnWriteArrayList<News>();
	/**
	 * Slider entries built from tip news by slidingImageItem; the whole list is replaced on each
	 * non-empty tip response.
	 */
	private CopyOnWriteArrayList<SlidingItemPagerAdapter.SlidingImageItem> sliList = new CopyOnWriteArrayList<SlidingItemPagerAdapter.SlidingImageItem>();
	private NewsService newsService = new NewsService();
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void loadData() {
		// Tip news are fetched only for the first page, so loading further pages keeps the current
		// slider.
		if(defaultPager().page() == 1){
			newsService.tipNews(AccountGlobal.getSchool(getActivity()).getId(),new NewsTipAjaxCallBack());
		}
		newsService.news(defaultPager().page(), AccountGlobal.getSchool(getActivity()).getId(), new NewsAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		// Row 0 is the slider header and opens nothing. For example, row 3 opens newsList.get(2).
		if(position == 0){
			return;
		}
		News news = newsList.get(position - 1);
		if(news != null){
			Intent intent = new Intent(getActivity(), NewsActivity.class);
			intent.putExtra("news", news);
			startActivity(intent);
		}else{
			Toast.makeText(getActivity(), "数据有误请刷新后点击", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public BaseAdapter initAdapter() {
		return new NewsAdapter(getActivity(), newsList, sliList);
	}

	@Override
	protected void initHeadView() {
		
	}

	@Override
	public void updateFirstPageCustomData() {
		
	}
	
	private class NewsAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();
		}

		@Override
		public void onSuccess(final String t) {
			JsonMessage jsonMessage = newsService.parseList(t, News.class);
			if(jsonMessage != null){
				List<News> tempList = (List<News>) jsonMessage.getContent();
				if(tempList != null && tempList.size() != 0){
					// Same merge rule as the other home tabs: the first page replaces the news,
					// and later pages append.
					if(defaultPager().page() == 1){
						newsList.clear();
					}
					newsList.addAll(tempList);
					action(UPDATE_LIST);
					return;
				}else{
					// Only an empty first page clears the list and refreshes it. An empty later
					// page, or a null parse result, reports updateFail.
					if(defaultPager().page() == 1){
						newsList.clear();
						action(UPDATE_LIST);
						return;
					}
				}
			}
			updateFail();
			
		}
	}
	
	private class NewsTipAjaxCallBack extends AjaxCallBack<String>{

		
		@Override
		public void onSuccess(String t) {
			JsonMessage jsonMessage = newsService.parseList(t, News.class);
			if(jsonMessage != null){
				List<News> tempTipList = (List<News>) jsonMessage.getContent();
				// A missing or empty tip list leaves the current slider untouched, and this
				// callback defines no onFailure of its own.
				if(jsonMessage.getContent() != null && tempTipList.size() != 0){
					sliList.clear();
					sliList.addAll(slidingImageItem(tempTipList));
					((NewsAdapter)adapter).updateViewPage();
				}
			}
		}
	}
	
	/**
	 * Maps each news item to a slider entry holding the news itself, its title, and the URL of its
	 * first description image when it has one. A null list gives an empty result. The parameter
	 * shadows the newsList field.
	 */
	private List<SlidingItemPagerAdapter.SlidingImageItem> slidingImageItem(List<News> newsList){
		List<SlidingItemPagerAdapter.SlidingImageItem> list = new ArrayList<SlidingItemPagerAdapter.SlidingImageItem>();
		if(newsList != null){
			for (News news : newsList) {
				SlidingItemPagerAdapter.SlidingImageItem item = new SlidingItemPagerAdapter.SlidingImageItem();
				item.setContent(news);
				if(news.getImageDescList() != null && news.getImageDescList().size() != 0){
					item.setImageUrl(news.getImageDescList().get(0).getImageUrl());
				}
				item.setText(news.getTitle());
				list.add(item);
			}
		}
		return list;
	}
	
}

/*
 * Feeds news entries into list rows, reuses row views through a tag-held cache, and can serialize
 * the entries to JSON. The showNoNewsView flag is true until it is cleared, and while it is true
 * every row shows a placeholder message, no entry is read, and serialization returns null. When
 * the flag is false, each row shows the entry's picture, title and text, and tapping any of them
 * opens the entry's URL.
 */
package com.nd.hilauncherdev.widget.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.worldcup.R;
import com.nd.hilauncherdev.widget.worldcup.util.DownloadUtil;
import com.nd.hilauncherdev.widget.worldcup.util.Util;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * Starts as an empty list, so getCount is 0 before setData is called.
	 */
	private List<NewsItem> list = new LinkedList<NewsItem>();

	private Context mContext;
	
	private boolean showNoNewsView = true;

	public NewsAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<NewsItem> list) {
		this.list = list;
	}

	public List<NewsItem> getData() {
		if (list == null) {
			list = new LinkedList<NewsItem>();
		}
		return list;
	}

	public void setShowNoNewsView(boolean showNoNewsView) {
		this.showNoNewsView = showNoNewsView;
	}
	
	public boolean getShowNoNewsView() {
		return showNoNewsView;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public NewsItem getItem(int position) {
		// A position past the end yields null rather than throwing.
		return list != null && list.size() - 1 >= position ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemCache cache = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.news_list_item, null);
			cache = new ItemCache();
			cache.textLayout = (LinearLayout) view.findViewById(R.id.textLayout);
			cache.image = (ImageView) view.findViewById(R.id.image);
			cache.title = (TextView) view.findViewById(R.id.title);
			cache.content = (TextView) view.findViewById(R.id.content);
			cache.showNoDataTextView = (TextView) view.findViewById(R.id.showNoDataTextView);
			view.setTag(cache);
		} else {
			cache = (ItemCache) view.getTag();
		}
		
		// The single shared longclick listener returns false, so long presses on every part of the
		// row are reported as unhandled.
		view.setOnLongClickListener(longclick);
		cache.textLayout.setOnLongClickListener(longclick);
		cache.image.setOnLongClickListener(longclick);
		cache.showNoDataTextView.setOnLongClickListener(longclick);
		cache.title.setOnLongClickListener(longclick);
		cache.content.setOnLongClickListener(longclick);

		// Resetting to the placeholder picture keeps a recycled row from showing the previous
		// entry's image before the new one loads.
		cache.image.setImageResource(R.drawable.pic_not_load);
		
		if (showNoNewsView) {
			cache.showNoDataTextView.setVisibility(View.VISIBLE);
			cache.image.setVisibility(View.GONE);
			cache.title.setVisibility(View.GONE);
			cache.content.setVisibility(View.GONE);
			// Replaces any open-URL listener a recycled row or its text container carried; the
			// hidden child views keep theirs.
			cache.textLayout.setOnClickListener(null);
			view.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    	}
			});
		} else {
			cache.showNoDataTextView.setVisibility(View.GONE);
			cache.image.setVisibility(View.VISIBLE);
			cache.title.setVisibility(View.VISIBLE);
			cache.content.setVisibility(View.VISIBLE);

			final NewsItem item = getItem(position);
			if (item == null) {
				view = null;
			} else {
				final String url = item.NewsURL;
				// One listener is shared by the row, the picture, the title, the text and their
				// container, so a tap anywhere in the row opens the same URL.
				View.OnClickListener onclick = new View.OnClickListener() {
			    	@Override
			    	public void onClick(View v) {
			    		Util.openNewsURL(url, mContext);
			    	}
				};

				cache.image.setTag(item.NewsPic);
				DownloadUtil.asyncImageLoading(cache.image, item.NewsPic, mContext);

				cache.title.setText(item.NewsTitle);
				cache.content.setText(item.NewsContent);
				
				view.setOnClickListener(onclick);
				cache.image.setOnClickListener(onclick);
				cache.title.setOnClickListener(onclick);
				cache.content.setOnClickListener(onclick);
				cache.textLayout.setOnClickListener(onclick);
			}
		}

		return view;
	}
	
	private View.OnLongClickListener longclick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	};

	/**
	 * Returns null in placeholder mode or when there are no entries. Otherwise it returns an
	 * object with NewsList, LastNewsDate and LastNewsPublishDate. If building the JSON throws, the
	 * result is the empty string.
	 */
	public String assemblyJSONString(String myLastNewsDate, String myLastNewsPublishDate) {
		if (showNoNewsView || getData().size() == 0) {
			return null;
		}
		
		String encjson = "";
		List<NewsItem> list = getData();
		try {
			JSONObject jsonData = new JSONObject();
			JSONArray data = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				NewsItem vo = list.get(i);
				JSONObject json = new JSONObject();
				// org.json removes a key when it is put with a null value, so fields that are null
				// are left out of the entry's object.
				json.put("NewsID", vo.NewsID);
				json.put("NewsTitle", vo.NewsTitle);
				json.put("NewsPic", vo.NewsPic);
				json.put("NewsContent", vo.NewsContent);
				json.put("NewsURL", vo.NewsURL);
				json.put("NewsPublishDate", vo.NewsPublishDate);
				// Entries with no NewsID are skipped, so NewsList can be shorter than the
				// adapter's list.
				if (vo.NewsID != null) {
					data.put(json);
				}
			}

			jsonData.put("NewsList", data);
			jsonData.put("LastNewsDate", myLastNewsDate);
			jsonData.put("LastNewsPublishDate", myLastNewsPublishDate);
			
			encjson = jsonData.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return encjson;
	}

	public class ItemCache {
		public LinearLayout textLayout;
		public ImageView image;
		public TextView title;
		public TextView content;
		public TextView showNoDataTextView;
	}

}

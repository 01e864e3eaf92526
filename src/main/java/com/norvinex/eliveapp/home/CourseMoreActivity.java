/*
 * Shows recommended courses in a two-column grid fed by a paged HTTP API, ten per page. initData
 * fetches page one, parseData flattens each entry to its course data, initUi builds a fresh
 * adapter over that list, and getPagination stores the page counters and links from
 * meta.pagination. onLoadMore follows the stored next link and appends the new page to both the
 * shared list and the adapter, while a pull to refresh calls initData again and replaces the
 * adapter.
 */
package com.norvinex.eliveapp.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.CourseRecommendBean;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.viewHolder.CourseRecMorViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

	private static final int REFRESH_COMPLETE = 0X110;

	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recyclerView_course_more)
	EasyRecyclerView recyclerViewCourseMore;


	private String tokenId;

	private GridLayoutManager gridLayoutManager;
	/**
	 * Backs the adapter in the same order, so an adapter position indexes this list; after one
	 * load more adds 10 items to 10, positions 10 to 19 are the new page.
	 */
	private ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> courseMoreDatas;
	private RecyclerArrayAdapter<CourseRecommendBean.RecommendData.Course.CourseData> courseRecommendAdapter;
	private int total;//总共多少条数据
	/**
	 * Written by getPagination after every successful page and read by onLoadMore to decide
	 * whether to fetch more.
	 */
	private int current_page;
	private int total_pages;
	private String next;
	private String previous;
	/**
	 * Only REFRESH_COMPLETE is handled. It hides the refresh indicator after a page has been
	 * appended, or when the request for page one fails.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					recyclerViewCourseMore.setRefreshing(false);
					break;
			}
		}
	};

	@Override
	protected void processLogic() {
		tokenId = StorageUtil.getTokenId(this);
		gridLayoutManager = new GridLayoutManager(this, 2);
		recyclerViewCourseMore.setLayoutManager(gridLayoutManager);
		initData();
	}

	private void initData() {
		// On success the list, adapter and pagination are all rebuilt from page one; on failure
		// only the refresh indicator is cleared.
		OkGo.get("http://courses.example/api/recommendations/1?per_page=10&include=course.image")
				.tag(this)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						courseMoreDatas = parseData(s);
						initUi(courseMoreDatas);
						getPagination(s);
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						mHandler.sendEmptyMessage(REFRESH_COMPLETE);
					}
				});
	}

	/**
	 * 获取pagination数据
	 *
	 * @param json
	 */
	private void getPagination(String json) {
		try {
			//分页信息
			JSONObject jsonObject = new JSONObject(json);
			JSONObject meta = jsonObject.getJSONObject("meta");
			JSONObject pagination = meta.getJSONObject("pagination");
			//总条数
			total = pagination.getInt("total");
			//当前页
			current_page = pagination.getInt("current_page");
			//总页数
			total_pages = pagination.getInt("total_pages");
			JSONObject links = pagination.getJSONObject("links");
			if (links != null) {
				// Example with total_pages 3: page 1 sets next, page 2 sets both links, and page 3
				// sets only previous, so next still holds the page-3 link and onLoadMore stops
				// because current_page equals total_pages. A JSONException leaves the fields read
				// before it updated and the rest unchanged.
				if (current_page == 1) {
					next = links.getString("next");
				} else if (current_page == total_pages) {
					previous = links.getString("previous");
				} else {
					next = links.getString("next");
					previous = links.getString("previous");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initUi(final ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> courseMoreDatas) {
		// A new adapter is made on every page-one load, so a refresh drops the items appended by
		// earlier load-more calls.
		courseRecommendAdapter = new RecyclerArrayAdapter<CourseRecommendBean.RecommendData.Course.CourseData>(CourseMoreActivity.this) {
			@Override
			public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
				return new CourseRecMorViewHolder(parent);
			}
		};
		recyclerViewCourseMore.setAdapterWithProgress(courseRecommendAdapter);
		gridLayoutManager.setSpanSizeLookup(courseRecommendAdapter.obtainGridSpanSizeLookUp(2));

		courseRecommendAdapter.addAll(courseMoreDatas);
		courseRecommendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The list used here is the one passed in, which is the field's list at that time;
				// load more appends to that same object, so positions past the first page still
				// resolve.
				int data_id = courseMoreDatas.get(position).id;
				Intent intent = new Intent(CourseMoreActivity.this, MediaPlayActivity.class);
				//课程类型
				intent.putExtra("course_type", courseMoreDatas.get(position).type);
				//课程ID
				intent.putExtra("COURSE_ID", "" + data_id);
				//课程封面
				intent.putExtra("course_img", courseMoreDatas.get(position).image.data.path);
				CourseMoreActivity.this.startActivity(intent);
			}
		});
		courseRecommendAdapter.setMore(R.layout.view_more, this);
		courseRecommendAdapter.setNoMore(R.layout.view_nomore);
	}

	/**
	 * 解析数据
	 *
	 * @param json
	 * @return
	 */
	private ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> parseData(String json) {
		ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> recommendDatas = new ArrayList<>();
		Gson gson = new Gson();
		CourseRecommendBean courseRecommendBean = gson.fromJson(json, CourseRecommendBean.class);
		int size = courseRecommendBean.data.size();
		for (int i = 0; i < size; i++) {
			recommendDatas.add(courseRecommendBean.data.get(i).course.data);
		}
		return recommendDatas;
	}


	@Override
	protected void setListener() {
		toolbarTitle.setText("更多");
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recyclerViewCourseMore.setRefreshListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_course_more);
	}

	@Override
	protected Context getActivityContext() {
		return this;
	}


	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onLoadMore() {
		// Fetching stops when no next link is stored or the current page is the last one; with
		// total_pages 1, page one already counts as the last page.
		if (next != null && current_page != total_pages) {
			OkGo.get(next).tag(this)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {
							if (s != null) {
								Gson gson = new Gson();
								CourseRecommendBean courseRecommendBean = gson.fromJson(s, CourseRecommendBean.class);
								int size = courseRecommendBean.data.size();
								for (int i = 0; i < size; i++) {
									courseMoreDatas.add(courseRecommendBean.data.get(i).course.data);
								}
								getPagination(s);
								// The new page is added to courseMoreDatas first, and then its
								// last size entries go to the adapter, keeping both lists in the
								// same order.
								courseRecommendAdapter.addAll(courseMoreDatas.subList(courseMoreDatas.size() - size, courseMoreDatas.size()));
								mHandler.sendEmptyMessage(REFRESH_COMPLETE);
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							// Calls resumeMore rather than stopMore, so a failed page can be
							// requested again and paging does not end.
							courseRecommendAdapter.resumeMore();
						}
					});
		} else {
			courseRecommendAdapter.stopMore();
		}
	}
}

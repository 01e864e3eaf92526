/*
 * Shows keyword suggestions while the user types. initData requests suggestions for the received
 * keyword. parseData turns the response's top-level JSON array into a list of raw items, and
 * initUi hands that list to a new SearchingAdapter on each response.
 */
package com.norvinex.eliveapp.search.fragment;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.SearchingAdapter;
import com.norvinex.eliveapp.base.BaseFragment;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 加载数据界面（没有真正处理数据）
 */

public class SearchingFragment extends BaseFragment {
    @BindView(R.id.recyclerView_searching)
    RecyclerView recyclerViewSearching;
    private SearchingAdapter searchingAdapter;
    private String editInput;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_searching, container, false);
        // The keyword is read from the "HOME_DATA" argument. Without arguments it stays null, and
        // initData sends no request.
        if (getArguments() != null){
            editInput = getArguments().getString("HOME_DATA");
        }

        return view;
    }

    @Override
    protected void initListener() {
        recyclerViewSearching.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    @Override
    protected void initData() {
        if (editInput != null){

            // The keyword is URI-encoded so spaces and reserved characters survive in the query.
            String url ="http://courses.example/api/search?keyword="+Uri.encode(editInput);
            OkGo.get(url)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response){
                           ArrayList<Object> objects = parseData(body);
                            initUi(objects);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }

    }

    private void initUi(ArrayList<Object> objects) {
        // Each response replaces the whole adapter, so earlier suggestions are dropped.
        searchingAdapter = new SearchingAdapter(R.layout.item_searching_label, objects);
        recyclerViewSearching.setAdapter(searchingAdapter);
    }

    /**
     * Expects the body to be a JSON array and keeps each element as org.json returns it (string,
     * number, object or array). If the body is not a valid array, the exception is printed and
     * null is returned.
     */
    private ArrayList<Object> parseData(String body) {
       ArrayList<Object> objects = null;
       JSONArray jsonArray = null;
       try {
           jsonArray = new JSONArray(body);
           System.out.println(jsonArray);
           objects= new ArrayList<>();
           int arr_size = jsonArray.length();
           for (int i=0; i<arr_size;i++){
               Object obg = jsonArray.get(i);
               objects.add(obg);
           }
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return  objects;
    }
}

/*
 * Shows every downloaded video from the video table in one flat list, plays a tapped video, and
 * supports selecting rows and removing them from the list. Selection starts with a long press,
 * which slides up the bottom menu. positionSet holds the selected row indexes, while each row's
 * ItemModel and TVideos check flag mirror that selection for display. Delete and select-all work
 * from positionSet, and the menu slides back down once nothing is selected or after a delete.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvinex.eliveapp.CCPlayer.PlayerLocalActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.user.UserCenter.adapter.RvItemAdapter;
import com.norvinex.eliveapp.user.UserCenter.callback.OnItemListener;
import com.norvinex.eliveapp.user.UserCenter.entity.ItemModel;
import com.norvinex.eliveapp.utils.ToastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadedActivity extends BaseActivity {
    @BindView(R.id.activity_downloaded)
    RelativeLayout activityDownloaded;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lly_menu)
    LinearLayout llyMenu;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * True while the bottom menu is shown; it stops a second long press from sliding the menu up
     * again.
     */
    private boolean isShow = false;
    /**
     * Indexes of the selected rows; they are valid only for the current row order, so delete
     * clears them.
     */
    private HashSet<Integer> positionSet;
    /**
     * One ItemModel per video row, kept the same length as the adapter's item count.
     */
    List<ItemModel> mDataList;
    RvItemAdapter mRvItemAdapter;
    /**
     * Toggle state for the select-all button.
     */
    private boolean isSelectAll;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_downloaded);
    }

    @Override
    protected void processLogic() {
            initData();
    }

    private void initData() {
        positionSet = new HashSet<>();
        mDataList = new ArrayList<>();
        SQLiteDAOImpl sqLiteDAO = new SQLiteDAOImpl(DownloadedActivity.this);
        ArrayList<TVideos> allVideos = sqLiteDAO.findAll();
        for (TVideos video : allVideos) {
            // Models start unselected, one per video and in the same order.
            mDataList.add(new ItemModel());
        }
        System.out.println(allVideos);
        mRvItemAdapter = new RvItemAdapter(this, allVideos);
        rvList.setAdapter(mRvItemAdapter);
        mRvItemAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void checkBoxClick(int position) {
                addOrRemove(position);
            }

            @Override
            public void onItemClick(View view, int position) {
                // The file path is shown as a toast before the player opens.
                ToastManager.show(allVideos.get(position).getFilePath());
                String path = allVideos.get(position).getFilePath();
                String videoName = allVideos.get(position).getVideoName();
                Intent intent = new Intent(DownloadedActivity.this,PlayerLocalActivity.class);
                intent.putExtra("video_url",path);
                intent.putExtra("video_name",videoName);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!isShow) {
                    isShow = true;
                    // Moves the menu up by its own height over 500 ms while fading it in;
                    // addOrRemove and delete move it back down by the same height.
                    llyMenu.animate().alpha(1).translationYBy(-llyMenu.getHeight()).setDuration(500).start();
                    // The long-pressed row's checkbox is checked directly, and that row becomes
                    // the first selection.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
                    checkBox.setChecked(true);
                    mDataList.get(position).isSelect = true;
                    allVideos.get(position).setCheck(true);
                    positionSet.add(position);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("我的缓存");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looks the list up again by id and gives it a vertical linear layout.
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Toggles one row in positionSet and copies the result onto the item's check flag; removing
     * the last selection hides the menu and leaves selection mode.
     */
    private void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            Log.e("----", "remove");
            positionSet.remove(position);
        } else {
            Log.e("----", "add");
            positionSet.add(position);
        }
        mRvItemAdapter.getItem(position).setCheck(positionSet.contains(position));
        if (positionSet.size() == 0) {
            isShow = false;
            llyMenu.animate().alpha(0).translationYBy(llyMenu.getHeight()).setDuration(500).start();
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        HashSet<TVideos> valueSet = new HashSet<>();
        // Positions are turned into items first, because removing by index would shift later rows
        // and make the stored positions point at other videos; with rows 1 and 3 of 5 selected,
        // those two videos go whichever is removed first.
        for (Integer position : positionSet) {
            valueSet.add(mRvItemAdapter.getItem(position));
        }
        for (TVideos video : valueSet) {
            mRvItemAdapter.remove(video);
        }
        // One model per remaining row, so select-all selects only rows that are left.
        mDataList.subList(mRvItemAdapter.getItemCount(), mDataList.size()).clear();
        mRvItemAdapter.notifyDataSetChanged();
        // The stored indexes no longer match the shortened list, so selection state starts over.
        positionSet.clear();
        isSelectAll = false;
        isShow = false;
        llyMenu.animate().alpha(0).translationYBy(llyMenu.getHeight()).setDuration(500).start();
    }

    @OnClick(R.id.tv_select_all)
    void selectAll() {
        // The first press selects every row and records every index; the next press clears them
        // all.
        if (!isSelectAll) {
            isSelectAll = true;


            // Loops over mDataList, which delete keeps equal in length to the adapter, so
            // getItem(i) stays in range.
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).isSelect = true;
                mRvItemAdapter.getItem(i).setCheck(true);
                positionSet.add(i);
            }
            mRvItemAdapter.notifyDataSetChanged();
        } else {
            isSelectAll = false;
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).isSelect = false;
                mRvItemAdapter.getItem(i).setCheck(false);
                // i is boxed to an Integer, so this removes the index value from the set rather
                // than an element at position i.
                positionSet.remove(i);
            }
            mRvItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected Context getActivityContext() {
        return this;
    }
}

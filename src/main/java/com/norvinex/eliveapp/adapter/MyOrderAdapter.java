/*
 * Lists orders in a RecyclerView, one row per OrderBean.OrderData in listDatas. onCreateViewHolder
 * stores the parent's context in mContext and inflates the row. onBindViewHolder then uses that
 * context to load the course image, fills in the title and learner count, and switches the row
 * between a paid and an unpaid look based on order_status. Only unpaid rows get a click listener
 * on the pay button, which reports the row position and the order id to the OnViewClickListener.
 */
package com.norvinex.eliveapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseAdapter;
import com.norvinex.eliveapp.bean.OrderBean;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter<MyOrderAdapter.MyViewHolder> {
    /**
     * Set in onCreateViewHolder; RecyclerView creates a holder before it binds one, so the value
     * is present when onBindViewHolder passes it to Glide.
     */
    protected Context mContext;

    public MyOrderAdapter(Context context, List<Object> listDatas, OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each element of listDatas must be an OrderBean.OrderData, and the nested course, data,
        // image and path chain must be filled in, since every step is dereferenced without a
        // check.
        final OrderBean.OrderData data = (OrderBean.OrderData) listDatas.get(position);
        Glide.with(mContext)
                .load(data.course.data.image.data.path)
                .crossFade()
                .placeholder(R.mipmap.home_load_error)

                .into(holder.iv_order);
        holder.order_title.setText(data.course.data.name);
        // Appending an empty string turns the count into text, so the CharSequence form of setText
        // receives it.
        holder.order_learn_number.setText(data.course.data.show_number + "");
        // Status 1 shows the paid label and hides the pay button; status 2 shows the unpaid label
        // and the pay button; any other value changes no visibility here.
        if (data.order_status == 1) {
            holder.order_pay_success.setVisibility(View.VISIBLE);
            holder.order_pay_fail.setVisibility(View.GONE);
            holder.order_pay_success.setText("已支付");
            holder.pay_quick.setVisibility(View.GONE);
        } else if (data.order_status == 2) {
            holder.order_pay_success.setVisibility(View.GONE);
            holder.order_pay_fail.setVisibility(View.VISIBLE);
            holder.order_pay_fail.setText("未支付");
            holder.pay_quick.setVisibility(View.VISIBLE);
            // The order id goes into the viewtype slot, so the callback receives it as its second
            // argument; both string slots stay null.
            holder.pay_quick.setOnClickListener(new ViewClikListener(onViewClickListener, position, data.id, null, null));

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_order, parent, false));

        return holder;
    }

    /**
     * Holds the position, id and strings fixed at bind time and hands them unchanged to the
     * callback when the pay button is tapped.
     */
    class ViewClikListener implements View.OnClickListener {

        OnViewClickListener onViewClickListener;
        int position;
        int viewtype;
        String cc_id;
        String video_name;

        public ViewClikListener(OnViewClickListener onViewClickListener, int pos, int viewtype, String cc_id, String video_name) {
            this.onViewClickListener = onViewClickListener;
            position = pos;
            this.viewtype = viewtype;
            this.cc_id = cc_id;
            this.video_name = video_name;
        }

        @Override
        public void onClick(View v) {
            onViewClickListener.onViewClick(position, viewtype, cc_id, video_name);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_order;
        RecyclerView rv_section;
        TextView order_title, order_learn_number, order_pay_success, order_pay_fail;

        Button pay_quick;

        /**
         * Finds each row view once per holder so binding can set them directly on every reuse.
         */
        public MyViewHolder(View view) {
            super(view);
            iv_order = (ImageView) view.findViewById(R.id.iv_order);
            rv_section = (RecyclerView) view.findViewById(R.id.recyclerView_section);
            order_title = (TextView) view.findViewById(R.id.order_title);
            order_learn_number = (TextView) view.findViewById(R.id.order_learn_number);
            order_pay_success = (TextView) view.findViewById(R.id.order_pay_success);
            order_pay_fail = (TextView) view.findViewById(R.id.order_pay_fail);
            pay_quick = (Button) view.findViewById(R.id.pay_quick);
        }
    }

}

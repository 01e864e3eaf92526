/*
 * Stand-in for LCRapidDevelop's SpringView (com.xiaochao.lcrapiddeveloplibrary.widget): the app uses
 * only its refresh listener interface.
 */
package com.xiaochao.lcrapiddeveloplibrary.widget;

public class SpringView {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }
}

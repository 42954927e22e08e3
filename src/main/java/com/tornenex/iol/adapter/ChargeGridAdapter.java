/*
 * Supplies an AdapterView with recharge packages from the list it is given. getView inflates or
 * reuses an item_charge view, writes the coins and a yuan-prefixed price, and paints the
 * background pink when the package's checked flag is set. Only the list reference is stored, so a
 * change to a checked flag shows once the views are drawn again.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.ChargePackageBean;

import java.util.List;

/**
 * Recharge packages of the charge sheet's grid; the checked package is highlighted.
 */
public class ChargeGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChargePackageBean.ListBean> mList;

    public ChargeGridAdapter(Context context, List<ChargePackageBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getView is never asked for a row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_charge, parent, false);
        }
        ChargePackageBean.ListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coin)).setText(bean.getCoin());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("¥" + bean.getMoney());
        // Both colours are opaque ARGB, and the flag alone decides which one a row gets.
        convertView.setBackgroundColor(bean.isChecked() ? 0xFFFFE0EA : 0xFFF5F5F5);
        return convertView;
    }
}

/*
 * Feeds a list of saved accounts to an AdapterView, showing each account name with a delete
 * control. It keeps its own copy of the accounts passed in. A delete tap first reports the
 * position to Callback, then removes the row and refreshes, and it calls empty() once the last row
 * is gone. Row views are recycled through a CellHolder stored as the view tag.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.model.Account;
import com.branefen.baselibs.utils.ResourceMan;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Account> accountList = new ArrayList<>();

    private Callback callback;

    public interface Callback {
        /**
         * 点击删除icon回调
         *
         * @param position
         */
        void delete(int position);

        /**
         * 当列表项全部被删除后回调
         */
        void empty();
    }

    public AccountListAdapter(Context context, List<Account> accountInfo, Callback callback) {
        this.mContext = context;
        this.callback = callback;
        // Null or empty input leaves the internal list empty, so getCount returns 0.
        if (accountInfo != null && accountInfo.size() > 0) {
            this.accountList.clear();
            this.accountList.addAll(accountInfo);
        }
    }

    @Override
    public int getCount() {
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is only the position, so the IDs of later rows shift after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CellHolder cell;
        if (convertView == null) {
            // The layout and view IDs are looked up by name at run time. The row is inflated with
            // no parent.
            convertView = LayoutInflater.from(mContext).inflate(ResourceMan.getLayoutId(mContext , SDKAppManager.getInstance().getResName("SDK_ITEM_ACCOUNT_LIST")), null);
            cell = new CellHolder();
            cell.tvAccount = (TextView) convertView.findViewById(ResourceMan.getResourceId(mContext,"tvAccount"));
            cell.ivDelete = convertView.findViewById(ResourceMan.getResourceId(mContext,"ivDelete"));
            cell.layoutDelete = convertView.findViewById(ResourceMan.getResourceId(mContext,"layoutDelete"));
            // The holder kept as the tag lets recycled rows skip findViewById.
            convertView.setTag(cell);
        } else {
            cell = (CellHolder) convertView.getTag();
        }
        
        String account = accountList.get(position).name;
        cell.tvAccount.setText(account);

        // The listener is set again on every bind so the captured position matches the row now
        // shown.
        cell.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the index before removal; deleting position 1 from [a, b, c]
                // reports 1, then the list becomes [a, c].
                callback.delete(position);
                accountList.remove(position);
                AccountListAdapter.this.notifyDataSetChanged();
                if (accountList.isEmpty()) {
                    callback.empty();
                }
            }
        });
        return convertView;
    }

    private static class CellHolder {
        TextView tvAccount;
        /**
         * ivDelete is looked up, but only layoutDelete gets the click listener.
         */
        View ivDelete;
        View layoutDelete;
    }
}

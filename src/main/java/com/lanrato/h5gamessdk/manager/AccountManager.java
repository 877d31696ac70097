/*
 * Keeps the list of saved login accounts (name and password) and stores it in two places: a file
 * written through FileUtils and an entry in the account SharedPreferences. initAccount reads both
 * stores and then uses one of them or merges them. addAccounts, addAccount and removeAccount
 * change the list as tasks on one worker thread, so they run in the order they were submitted.
 * Each task then turns the list into JSON with accountList2Json, which also writes that JSON to
 * preferences, and saves the same JSON to the file. The class also holds SDK mode flags that other
 * managers read, such as isShowLogo, and static helpers that read and write any key in the same
 * preferences store.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.model.Account;
import com.branefen.baselibs.images.FileUtils;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ZipString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountManager {
    /**
     * File name passed to FileUtils for the file copy of the list; it holds the same JSON that
     * accountList2Json builds.
     */
    private static final String NAME_ACCOUNT_FILE = "37sdk.info";
    /**
     * Preferences key that accountList2Json overwrites every time it runs.
     */
    private static final String NAME_ACCOUNT_SP_KEY = "sq_sp_accounts";

    private static AccountManager instance;

    /**
     * The list handed to callers. initAccount and the merge task replace it; addAccount and
     * removeAccount change it in place on the executor thread.
     */
    private List<Account> accountsList;
    /**
     * Lists parsed from each store, cached by initAccount or filled in later by getAccountsList.
     */
    private List<Account> accountsListFromSDCard;
    private List<Account> accountsListFromSP;

    private boolean isGuestSDK = true;

    private boolean isShowLogo = false;

    //bs版本模式
    private boolean isBSModel = false;

    private boolean isNoLogoAndFloatStyle = false;
    /**
     * A single worker thread, so account edits and their saves never overlap and run in the order
     * they were submitted.
     */
    private ThreadPoolExecutor executor = null;

    private AccountManager() {
        accountsList = new ArrayList<>();

        if (null == executor)
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    /**
     * Creates the instance on the first call; the second null check inside the class lock means
     * two threads calling at once still build only one instance.
     */
    public static AccountManager getInstance() {

        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }

        return instance;
    }

    /**
     * is current model support guest model
     */
    public boolean isGuestModel() {
        Logger.i("SDK is Guest model: " + isGuestSDK);
        return isGuestSDK;
    }

    /**
     * set current model as guest model
     */
    public void setGuestModel(boolean hasGuest) {
        Logger.d("set SDK model,has guest: " + hasGuest);
        isGuestSDK = hasGuest;
    }

    /**
     * set show logo model
     *
     * @param isShow is show logo
     */
    public void setLogoModel(boolean isShow) {
        Logger.d("set SDK model,has logo: " + isShow);
        isShowLogo = isShow;
        // Passes the same setting to ThirdLoginManager so the third-party login screens match it.
        ThirdLoginManager.getInstance().setIsShowLogo(isShow);
    }

    public boolean isShowLogo() {
        Logger.i("SDK isShowLogo: " + isShowLogo);
        return isShowLogo;
    }

    /**
     * is current model support bs version model
     *
     * @param isBSModel bs model
     */
    public void setBSModel(boolean isBSModel) {
        Logger.d("set isBSModel: " + isBSModel);
        this.isBSModel = isBSModel;
    }

    public boolean isBSModel() {
        return isBSModel;
    }

    /**
     * is NOLogoAndFloatStyle 是否共用模式
     */
    public boolean isNoLogoAndFloatStyle() {
        return isNoLogoAndFloatStyle;
    }

    public void setNoLogoAndFloatStyle(boolean noLogoAndFloatStyle) {
        isNoLogoAndFloatStyle = noLogoAndFloatStyle;
    }

    /**
     * Four cases. If only the file has accounts, they are used. If both stores have accounts, they
     * are merged in the background. If only preferences have accounts, those are used. If both are
     * empty, the method returns early, leaves accountsList unchanged and skips the timing log. Any
     * exception is logged and swallowed.
     */
    public void initAccount() {
        try {
            Logger.i("[AccountManager] 检测账号是否需要合并");

            long sTime = System.currentTimeMillis();

            accountsListFromSDCard = getAccountsListFromSDCard();
            accountsListFromSP = getAccountsListFromSP();

            if (accountsListFromSDCard.size() > 0) {
                if (accountsListFromSP.size() <= 0) {
                    Logger.i("State1 ==> return accountsListFromSDCard");
                    accountsList = accountsListFromSDCard;
                } else {
                    Logger.i("State2 ==> [AccountManager] 检测到异账号，合并处理中");
                    Logger.i("accountListFromSDCard长度: " + accountsListFromSDCard.size() + ", accountListFromSP长度：" + accountsListFromSP.size());
                    // 合并处理
                    addAccounts(SDKAppManager.getInstance().getContext(), accountsListFromSP, accountsListFromSDCard);
                }
            } else {
                if (accountsListFromSP.size() <= 0) {
                    Logger.i("State4 ==> return list");
                    return;
                } else {
                    Logger.i("State3 ==> return accountsListFromSP");
                    accountsList = accountsListFromSP;
                }
            }

            long spDurTime = System.currentTimeMillis() - sTime;
            Logger.i("帐号处理完毕，耗时3：" + spDurTime + "ms");

        } catch (Exception e) {
            Logger.e("[AccountManager] 检测到异账号，合并异常！！！ 请注意检查log");
            e.printStackTrace();
        }

    }

    /**
     * 合并账号
     */
    public void addAccounts(final Context context, final List<Account> accountListFromSP, final List<Account> accountListFromSDCard) {
        // Nothing is queued when the preferences list is null; the list passed in is changed in
        // place by the task.
        if (null == accountListFromSP)
            return;
        if (null == executor)
            return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long st = System.currentTimeMillis();
                // Every preferences entry that equals a file entry (by Account.equals) is dropped,
                // and then all file entries are appended, so the file copy wins. Example:
                // preferences [a, b] and file [b, c] give [a, b, c], with b taken from the file.
                accountListFromSP.removeAll(accountListFromSDCard);
                accountListFromSP.addAll(accountListFromSDCard);

                //保存到文件中
                String accountInfo = accountList2Json(context, accountListFromSP);
                try {
                    // The context is cast to Activity; if the cast or the write fails, the error
                    // is only printed, and the preferences copy is already updated.
                    FileUtils.saveFile((Activity) SDKAppManager.getInstance().getContext(), NAME_ACCOUNT_FILE, accountInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                accountsList = accountListFromSP;

                Logger.i("合并帐号addAccounts，耗时: " + (System.currentTimeMillis() - st));
            }
        });
    }

    /**
     * 新增一条
     **/
    public void addAccount(final Context context, final Account account) {
        if (null == account)
            return;
        if (null == executor)
            return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the shared list object itself, so anyone holding the list returned by
                // getAccountsList sees the change.
                List<Account> accounts = accountsList;

                // Removes the first entry with the same name, then inserts the new account at the
                // front, so the latest login comes first and that name is no longer duplicated.
                // The break right after remove means the for-each iterator is not advanced after
                // the list changes. Example: [b, a, c] plus a gives [a, b, c].
                for (Account loginUserInfo : accounts) {
                    if (loginUserInfo.getName().equals(account.getName())) {
                        if (accounts.remove(loginUserInfo)) {
                            Logger.d("addAccount(), " + loginUserInfo.getName() + " 命中，被删除");
                        } else {
                            Logger.w("addAccount(), " + loginUserInfo.getName() + " 未命中，list不变");
                        }
                        break;
                    }
                }
                // Index 0 keeps the list ordered with the most recent login first.
                accounts.add(0, account);

                //保存到文件中
                String accountInfo = accountList2Json(context, accounts);
                try {
                    FileUtils.saveFile((Activity) SDKAppManager.getInstance().getContext(), NAME_ACCOUNT_FILE, accountInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 删除一条
     **/
    public void removeAccount(final Context context, final Account account) {
        if (null == account)
            return;
        if (null == executor)
            return;
        executor.execute(new Runnable() {
            @Override
            public void run() {

                List<Account> accounts = accountsList;

                // remove matches by Account.equals; when nothing matches, the unchanged list is
                // still written to both stores.
                if (accounts.remove(account)) {
                    Logger.i("removeAccount(), " + account.getName() + " 命中，被删除");
                }

                //保存到文件中
                String accountInfo = accountList2Json(context, accounts);
                try {
                    FileUtils.saveFile((Activity) SDKAppManager.getInstance().getContext(), NAME_ACCOUNT_FILE, accountInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //获取用户列表，首先从文件中获取，取不到从sp文件获取， 如都获取不到则为空
    public List<Account> getAccountsList(Context context) {

        // Returns accountsList when it has entries. Otherwise, if the cached file list is empty,
        // it reads the file again and then falls back to preferences. The result of this lookup is
        // not saved into accountsList.
        List<Account> accounts = accountsList;

        if (accountsList == null || accountsList.size() <= 0) {

            //去读文件内容
            if (accountsListFromSDCard == null || accountsListFromSDCard.size() <= 0) {
                accountsListFromSDCard = getAccountsListFromSDCard();
                accounts = accountsListFromSDCard;
                if (accountsListFromSDCard.size() <= 0) {
                    //去读sp内容
                    accounts = accountsListFromSP = getAccountsListFromSP();
                }
            }
        }
        return accounts;

    }

    private List<Account> getAccountsListFromSDCard() {
        return parseAccountJson2List(getAccountsInfoJsonFromSDCard());
    }

    private List<Account> getAccountsListFromSP() {
        return parseAccountJson2List(getAccountsInfoJsonFromSP());
    }

    //获取用户账户信息
    private String getAccountsInfoJsonFromSDCard() {
        // Starts as "" so that any read failure, including a context that is not an Activity,
        // produces an empty list after parsing.
        String content = "";
        try {
            content = FileUtils.readFile((Activity) SDKAppManager.getInstance().getContext(), NAME_ACCOUNT_FILE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    //获取用户账户信息
    private String getAccountsInfoJsonFromSP() {
        return getAccountPreferences(SDKAppManager.getInstance().getContext()).getString(NAME_ACCOUNT_SP_KEY, "");
    }

    /**
     * Expects {"accounts":[{"name":...,"pwd":...}]}; a missing name or pwd becomes "", and pwd
     * goes through ZipString.zipString2Json, the counterpart of the json2ZipString call used when
     * saving. If the "accounts" array is missing or an entry is not an object, the exception is
     * printed and the accounts added before it are returned.
     */
    private List<Account> parseAccountJson2List(String accountJson) {
        long st = System.currentTimeMillis();
        List<Account> accounts = new ArrayList<Account>();
        if (TextUtils.isEmpty(accountJson))
            return accounts;
        try {
            JSONArray accountJsonArray = new JSONObject(accountJson).optJSONArray("accounts");

            if (accountJsonArray.length() > 0) {
                for (int i = 0; i < accountJsonArray.length(); i++) {
                    JSONObject accountJsonObj = (JSONObject) accountJsonArray.get(i);

                    String name = accountJsonObj.optString("name", "");
                    String pwd = accountJsonObj.optString("pwd", "");

                    accounts.add(new Account(name, ZipString.zipString2Json(pwd)));
                }
            }
            Logger.i("parseAccountJson2List 长度：" + accountJsonArray.length() + "耗时：" + (System.currentTimeMillis() - st) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return accounts;
    }

    /**
     * Besides returning the JSON, it writes it to preferences with apply(), which saves to disk in
     * the background. If building the JSON fails, "" is both stored and returned.
     */
    public String accountList2Json(Context context, List<Account> accountList) {
        String accounts_json = "";
        try {
            JSONObject accounts_jsonobj = new JSONObject();
            JSONArray accounts = new JSONArray();

            for (int i = 0; i < accountList.size(); i++) {
                JSONObject account_jsonObj = new JSONObject();
                String name = accountList.get(i).getName();
                String pwd = ZipString.json2ZipString(accountList.get(i).getPwd());
                account_jsonObj.put("name", name);
                account_jsonObj.put("pwd", pwd);

                accounts.put(account_jsonObj);
            }
            accounts_jsonobj.put("accounts", accounts);

            accounts_json = accounts_jsonobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = getAccountPreferences(context).edit();
        editor.putString(NAME_ACCOUNT_SP_KEY, accounts_json);
        editor.apply();
        return accounts_json;
    }

    /**
     * Uses the same preferences store as the account list, so the keys share one namespace with
     * NAME_ACCOUNT_SP_KEY.
     */
    public static void setAccountInfo(Context context, String key, String value) {
        SharedPreferences sp = getAccountPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    private static SharedPreferences getAccountPreferences(Context context) {
        return ApplicationPrefUtils.getAccountPreferences(context);
    }

    public static String getAccountInfo(Context context, String key, String defaultInfo) {
        SharedPreferences sp = getAccountPreferences(context);
        return sp.getString(key, defaultInfo);
    }

    /**
     * Copies every preferences entry, the stored account JSON included, as a string;
     * String.valueOf turns number or boolean values into text, for example true becomes "true".
     */
    public static Bundle getAccountBundle(Context context) {
        SharedPreferences sp = getAccountPreferences(context);
        Map all = sp.getAll();
        Bundle bundle = new Bundle();
        Iterator entries = all.entrySet().iterator();
        Map.Entry entry;
        while (entries.hasNext()) {
            entry = (Map.Entry) entries.next();
            bundle.putString((String) entry.getKey(), String.valueOf(entry.getValue()));
        }

        return bundle;
    }

}

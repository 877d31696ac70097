/*
 * Runs the SDK's purchase flow and tracks each purchase until the server settles it. goPay builds
 * an SQPayInfo from the game's distributePayData and the Base64 payData in the pay URL, stores it
 * in the static listPayInfo, prepares a Timer and opens the pay page in WebViewActivity. When the
 * page picks a native payment, payWithSDK with type 2 drops the cached entry and chains
 * createOrder, then orderPay, then alipayV2, whose PayTask result comes back through mHandler.
 * getPayResult(String) and the timer-driven getPayResult() post results through callbackPayResult,
 * which reports to callback 5 and removes settled entries. setDistributePayData must precede
 * goPay, and goPay sets the mPayUrl that createOrder reads.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.lanrato.h5gamessdk.activity.WebViewActivity;
import com.lanrato.h5gamessdk.alipay.AuthResult;
import com.lanrato.h5gamessdk.alipay.OrderInfoUtil;
import com.lanrato.h5gamessdk.alipay.PayResult;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.model.DeviceInfo;
import com.lanrato.h5gamessdk.model.SQPayInfo;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.SQRealNameDialog;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PayManager {
    private static final String TAG = "PayManager";

    /**
     * Codes read from the create-order response: 10001 to 10003 show an anti-addiction tip built
     * from the server's msg, and -24 or -25 open the real-name dialog and retry createOrder after
     * it succeeds.
     */
    private static final int ORDER_RESP_CODE_AGE_16_AND_18 = 10003;
    private static final int ORDER_RESP_CODE_AGE_8_AND_16 = 10002;
    private static final int ORDER_RESP_CODE_AGE_LESS_8 = 10001;
    private static final int ORDER_RESP_CODE_NO_BIND_LOGIN = -24;
    private static final int ORDER_RESP_CODE_NO_BIND_NO_LOGIN = -25;

    private static PayManager instance;
    /**
     * SDK_PAY_FLAG and SDK_AUTH_FLAG are Message.what codes for mHandler, while the WX, ALIPAY and
     * H5 flags are compared with paymentType in payWithSDK; the two groups share values (1 and 2)
     * but are never mixed.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_WXPAY_FLAG = 1;
    private static final int SDK_ALIPAY_FLAG = 2;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_H5PAY_FLAG = 0;
    private static final String WX_PAY_APPID  = "WX_PAY_APPID";
    /**
     * Amount of the latest native payment, taken from payData in payWithSDK (or from the cached
     * entry when empty) and reported after a 9000 result.
     */
    private static String mMoney="0";
    /**
     * Pending orders shared by the UI, network callbacks and the Timer thread; entries are added
     * in goPay and removed in payWithSDK or once callbackPayResult gets a final answer.
     */
    private static List<SQPayInfo> listPayInfo= new ArrayList<>();
    /**
     * Keeps startTimer from scheduling the same TimerTask twice, which Timer rejects with
     * IllegalStateException; it is cleared only by cancelTimer.
     */
    private static boolean timerRun=false;

    /**
     * Poll limit: an entry is dropped once its count reaches 6 before a code-0 reply, and the
     * timer stops polling it once the count exceeds 6.
     */
    private static int mRequestCount=6;

    //小游戏APP ID
    public static String APP_ID = "";
    //私钥
    public static final String RSA2_PRIVATE = "";

    public static final String alipay_TARGET_ID = "";

    public static final String alipay_PID = "";//商户的支付宝账号

    public static final String alipay_APPID = "";//商户的支付宝APPID

    public boolean isGoPay = false;
    /**
     * JSON text of the game's own order parameters, parsed by goPay; if it is unset or malformed,
     * goPay only logs and records no pending order.
     */
    private static String distributePayData = "";
    private Timer timer;
    private TimerTask timerTask;

    private PayManager() {
    }

    /**
     * Lazy singleton: the second null check inside the class lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static PayManager getInstance(){
        if(instance==null){
            synchronized (PayManager.class){
                if(instance==null){
                    instance = new PayManager();
                    return instance;
                }
            }
        }
        return instance;
    }



    /**
     * Selects which result URL callbackPayResult posts to: SDK_PAY_H5_RESULT_URL when true,
     * SDK_PAY_RESULT_URL otherwise.
     */
    private boolean isFromH5 = false;

    public boolean isFromH5() {
        return isFromH5;
    }

    public void setFromH5(boolean fromH5) {
        isFromH5 = fromH5;
    }

    /**
     * Last pay page URL, set by goPay; createOrder reads its payData and user_token query
     * parameters, so createOrder depends on goPay having run.
     */
    private String mPayUrl = "";

    public String getPayUrl() {
        return mPayUrl;
    }

    public void setPayUrl(String mPayUrl) {
        this.mPayUrl = mPayUrl;
    }

    public void setDistributePayData(String payData) {
        distributePayData = payData;
    }
    /**
     * 支付宝支付业务
     *
     * @param rsa2
     * @param orderInfo 服务端返回的订单信息
     */
    public void alipayV2(boolean rsa2,String orderInfo) {
        OrderInfoUtil.buildOrderParamMap("", rsa2);
        final String orderInfo1 =orderInfo;
        // PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread and hands
        // its result map to mHandler instead of touching callbacks directly.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The SDK context must be an Activity here, or the cast throws on the background
                // thread.
                PayTask alipay = new PayTask((Activity) (SDKAppManager.getInstance().getContext()));
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Logger.printLog(TAG, "msp" + result.toString());

                // The result map travels as msg.obj with what = SDK_PAY_FLAG (1), which selects
                // the pay branch of handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Timer-driven polling: an empty list cancels the timer; otherwise each entry with a count
     * above 6 is marked successful without a request, entries with count 0 are skipped, and the
     * rest wait 2^count seconds after their recorded request time. For example, count 3 with
     * requestTime 1000 becomes due at second 1008 or later.
     */
    public void getPayResult(){
        if(listPayInfo.size()==0){
            cancelTimer();
            return;
        }

        for(int i =0;i< listPayInfo.size();i++){
            int requestCount = listPayInfo.get(i).getRequestCount();
            if(requestCount>mRequestCount){
                listPayInfo.get(i).setIsSuccess(true);
            }else if(requestCount!=0){
                // Seconds since the epoch, the same unit callbackPayResult stores with
                // setRequestTime, so the subtraction below compares like values.
                int curTime = (int)(System.currentTimeMillis() / 1000);
                int intervalTime = (int)Math.pow(2,requestCount);//2的requestCount次方
                int firstTime =listPayInfo.get(i).getRequestTime();
                if((curTime-firstTime)>=intervalTime){
                    HashMap<String, Object> requestHashMap = new HashMap<>();

                    try {
                        requestHashMap.put("appid", listPayInfo.get(i).getAppId());
                        requestHashMap.put("uid", listPayInfo.get(i).getUid());
                        requestHashMap.put("game_id", listPayInfo.get(i).getGameId());
                        requestHashMap.put("sid", listPayInfo.get(i).getServerId());
                        requestHashMap.put("sname", listPayInfo.get(i).getServerName());
                        requestHashMap.put("actor_id", listPayInfo.get(i).getRoleId());
                        requestHashMap.put("actor_name", listPayInfo.get(i).getRoleName());
                        requestHashMap.put("game_coin", listPayInfo.get(i).getGameCoin());
                        requestHashMap.put("product_id", listPayInfo.get(i).getProductId());
                        requestHashMap.put("money", listPayInfo.get(i).getMoney());
                        requestHashMap.put("subject", listPayInfo.get(i).getSubject());
                        requestHashMap.put("order_no", listPayInfo.get(i).getCpOrderId());
                        requestHashMap.put("time", listPayInfo.get(i).getOrderTime());
                        requestHashMap.put("referer", listPayInfo.get(i).getReferer());
                        requestHashMap.put("pdata", listPayInfo.get(i).getpData());
                        requestHashMap.put("ext", listPayInfo.get(i).getExtData());
                        requestHashMap.put("sign", listPayInfo.get(i).getCpSign());
                        requestHashMap.put("device_info", listPayInfo.get(i).getDeviceInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The request is asynchronous, so count, time and removal changes arrive later
                    // in callbackPayResult, not on this tick.
                    callbackPayResult(requestHashMap);

                    // Returning after the first due entry limits each 2-second tick to one result
                    // request, even when several entries are due.
                    return;
                }
            }


        }

    }

    /**
     * Handles the result sent back by the pay page: the payload is URL-decoded, Base64-decoded and
     * parsed as JSON, and its order_no is matched against each entry's platform order id. If
     * nothing matches or parsing fails, the map stays empty and callbackPayResult posts event 1030
     * instead of a request.
     */
    public void getPayResult(String payData){
            HashMap<String, Object> requestHashMap = new HashMap<>();
            try {
                String payData1 = URLDecoder.decode(payData, "UTF-8");
                String cjData = new String(Base64.decode(payData1.getBytes(), Base64.NO_WRAP));
                Logger.printLog(TAG, " getPayResult2 type: ,payData:" + cjData);
                JSONObject cjPayData = new JSONObject(cjData);
                String cpOrderId = cjPayData.optString("order_no");
                for (int i = 0; i < listPayInfo.size(); i++) {
                    if (cpOrderId.equals(listPayInfo.get(i).getSqOrderId())) {
                        requestHashMap.put("appid", listPayInfo.get(i).getAppId());
                        requestHashMap.put("uid", listPayInfo.get(i).getUid());
                        requestHashMap.put("game_id", listPayInfo.get(i).getGameId());
                        requestHashMap.put("sid", listPayInfo.get(i).getServerId());
                        requestHashMap.put("sname", listPayInfo.get(i).getServerName());
                        requestHashMap.put("actor_id", listPayInfo.get(i).getRoleId());
                        requestHashMap.put("actor_name", listPayInfo.get(i).getRoleName());
                        requestHashMap.put("game_coin", listPayInfo.get(i).getGameCoin());
                        requestHashMap.put("product_id", listPayInfo.get(i).getProductId());
                        requestHashMap.put("money", listPayInfo.get(i).getMoney());
                        requestHashMap.put("subject", listPayInfo.get(i).getSubject());
                        requestHashMap.put("order_no", listPayInfo.get(i).getCpOrderId());
                        requestHashMap.put("time", listPayInfo.get(i).getOrderTime());
                        requestHashMap.put("referer", listPayInfo.get(i).getReferer());
                        requestHashMap.put("pdata", listPayInfo.get(i).getpData());
                        requestHashMap.put("ext", listPayInfo.get(i).getExtData());
                        requestHashMap.put("sign", listPayInfo.get(i).getCpSign());
                        requestHashMap.put("device_info", listPayInfo.get(i).getDeviceInfo());
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            callbackPayResult(requestHashMap);
        // Polling starts here even when no entry matched; it has effect only if goPay already ran
        // initTimer and the timer has not been cancelled since.
        startTimer();
    }

    /**
     * A Handler built with no Looper binds to the thread that created this singleton, so
     * handleMessage runs there and not on the PayTask thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.printLog(TAG, "支付成功 resultStatus:" + resultStatus + " resultInfo:" + resultInfo);
                        CallbackManager.getInstance().getCallback(5).onSuccess(10000, new Bundle());
                        ThirdDataReportManager.getInstance(null).reportPurchase(mMoney);
                    } else {
                        Logger.printLog(TAG, "支付失败 resultStatus:" + resultStatus + " resultInfo:" + resultInfo);
                        String resultString;
                        // Each known status maps to its own toast text; 6001 returns early with
                        // neither a toast nor a callback, and any unlisted status gets a generic
                        // message.
                        if (resultStatus.equals("4000")) {
                            resultString = "订单支付失败";
                        } else if (resultStatus.equals("5000")) {
                            resultString = "订单重复请求";
                        } else if (resultStatus.equals("6001")) {
                            // 不提示错误，也不回调
                            return;
                        } else if (resultStatus.equals("6002")) {
                            resultString = "网络连接出错";
                        } else if (resultStatus.equals("6004")) {
                            resultString = "支付结果未知，请查看游戏到账情况";
                        } else if (resultStatus.equals("8000")) {
                            resultString = "正在处理中……";
                        } else {
                            resultString = "其它支付错误";
                        }

                        // The toast appends the raw status code, and every non-9000 status except
                        // 6001 reaches callback 5 as failure -10006.
                        CommonUtils.showToast(SDKAppManager.getInstance().getContext(), resultString + "，状态码：" + resultStatus);
                        CallbackManager.getInstance().getCallback(5).onFailure(-10006, "error:" + resultStatus);
                    }
                    break;
                }

                // Auth results only log success (status 9000 and result code 200) or failure; no
                // callback is made.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Logger.printLog(TAG, "授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        Logger.printLog(TAG, "授权失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Type 0 (default when absent) leaves payment to the H5 page, type 1 only logs, and type 2
     * runs the native flow; type 2 needs a payData object in the JSON.
     */
    public void payWithSDK(JSONObject cjPayData) {
        int paymentType = cjPayData.optInt("paymentType", 0);
        JSONObject payData = cjPayData.optJSONObject("payData");
        if (paymentType == SDK_H5PAY_FLAG) {
            return;
        } else if (SDK_WXPAY_FLAG == paymentType) {
            Logger.printLog(TAG, "微信支付");
        } else if (SDK_ALIPAY_FLAG == paymentType) {
            String tag = "alipay_app";
            String order = payData.optString("order_no");
            String envelope_id = payData.optString("envelope_id");
            String rebate_id = payData.optString("rebate_id");
            // An empty amount is replaced below by the cached entry's amount, so reporting after
            // success still has a value.
            mMoney = payData.optString("money");
            // 移除本地缓存的同一订单，金额为空时取缓存中的金额
            for(int i=0;i<listPayInfo.size();i++){
                if(listPayInfo.get(i).getSqOrderId().equals(order)){
                    if(listPayInfo.size() != 0){
                          if(mMoney.isEmpty()){
                              mMoney= listPayInfo.get(i).getMoney();
                          }
                          listPayInfo.remove(i);
                    }
                    break;
                }
            }
            // createOrder builds its request from mPayUrl's payData; the order, envelope and
            // rebate ids here are forwarded, and order is used only for the retry after real-name
            // checks.
            createOrder(tag,order,envelope_id,rebate_id);
            return;
        } else {

            return;
        }
    }

    /**
     * Records the pending order, then opens the pay page. A missing payData parameter or malformed
     * JSON skips the record and only logs, but the page still opens and the timer is still
     * prepared.
     */
    public void goPay(String url){
        String pay_data = Uri.parse(url).getQueryParameter("payData");
        try {
            String payData = URLDecoder.decode(pay_data, "UTF-8");
            payData = new String(Base64.decode(payData.getBytes(), Base64.NO_WRAP));
            JSONObject orderData = new JSONObject(payData);
            JSONObject payData1 = new JSONObject(distributePayData);
            SQPayInfo cpPayInfo = new SQPayInfo();
            cpPayInfo.setAppId(payData1.optString("appid"));
            cpPayInfo.setUid(payData1.optString("uid"));
            cpPayInfo.setGameId(payData1.optString("gid"));
            cpPayInfo.setServerId(payData1.optString("sid"));
            cpPayInfo.setServerName(payData1.optString("sname"));
            cpPayInfo.setRoleId(payData1.optString("actor_id"));
            cpPayInfo.setRoleName(payData1.optString("actor_name"));
            // The game's order id comes from distributePayData and is what callbackPayResult
            // matches; the platform id set below comes from the URL and is what payWithSDK and
            // getPayResult(String) match.
            cpPayInfo.setCpOrderId(payData1.optString("order_no"));
            cpPayInfo.setMoney(payData1.optString("money"));
            cpPayInfo.setSubject(payData1.optString("subject"));
            cpPayInfo.setOrderTime(payData1.optString("time"));
            cpPayInfo.setGameCoin(payData1.optString("game_coin"));
            cpPayInfo.setProductId(payData1.optString("product_id"));
            cpPayInfo.setReferer(payData1.optString("referer"));
            cpPayInfo.setpData(payData1.optString("pdata"));
            cpPayInfo.setExtData(payData1.optString("ext"));
            cpPayInfo.setDeviceInfo(payData1.optString("device_info"));
            cpPayInfo.setCpSign(payData1.optString("sign"));
            cpPayInfo.setSqOrderId(orderData.optString("order_no"));
            cpPayInfo.setIsSuccess(false);
            listPayInfo.add(cpPayInfo);

        }catch (Exception e) {
            Logger.e("[distributePayData]数据格式错误：" + distributePayData );
        }
        // The timer is only created here; polling starts when getPayResult(String) calls
        // startTimer.
        initTimer();
        setPayUrl(url);
        isGoPay = false;
        startWebView(SDKAppManager.getInstance().getContext(), url, "客户端储值", null);
    }

    /**
     * Creates a timer and task only when both are null, so repeated goPay calls reuse the existing
     * pair until cancelTimer clears it.
     */
    private void initTimer() {
        if(null==timer&&null==timerTask){
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Catching everything keeps the Timer thread alive, since an uncaught
                    // exception would end the thread and stop all future ticks.
                    try {
                        getPayResult();
                        Logger.printLog(TAG, " getPayResult type: " + "" + ",timerTask :" );
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
        }
    }
    /**
     * Nulling both fields and clearing timerRun lets the next goPay create a fresh pair and lets
     * startTimer schedule it; a cancelled Timer cannot be reused.
     */
    private void cancelTimer(){
        if(null!=timer&&null!=timerTask){
            timerTask.cancel();
            timerTask=null;
            timer.cancel();
            timer=null;
            timerRun=false;
        }

    }
    private void startTimer(){
        if(!timerRun){
            if(null!=timer&&null!=timerTask){
                timerRun=true;
                // schedule with a period uses fixed delay, so a slow tick pushes later ticks back
                // instead of bunching them.
                timer.schedule(timerTask,2000,2000);//2秒后开始轮询，以后每2秒轮询一次

        }}
    }

    /**
     * Does nothing for a null context or empty URL; the optional bundle is added after url and
     * title, so its own url or title keys would replace those.
     */
    public void startWebView(Context activity, String url, String title, Bundle bundle) {
        if (activity == null)
            return;
        if (StringVerifyUtil.isEmpty(url))
            return;
        Logger.printLog(TAG, "pay startWebView url=" + url);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    //创建订单接口
    public void createOrder(String tag,String order1,String envelope_id,String rebate_id){
        // Posts an order to the create-order URL using fields decoded from mPayUrl's payData plus
        // the user token, user data and device info. A decode or JSON failure leaves the map
        // partly filled, and the request is still sent.
        String payResultUrl = UrlManager.getInstance().getUrlByName("SDK_CREATE_ORDER_URL");
        HashMap<String,Object> requestHashMap = new HashMap<>();
        try {
            Uri payUri = Uri.parse(mPayUrl);
            String payData = payUri.getQueryParameter("payData");
            String user_token = payUri.getQueryParameter("user_token");
            payData =  URLDecoder.decode(payData,"UTF-8");
            payData = new String(Base64.decode(payData.getBytes(), Base64.NO_WRAP));
            Logger.printLog(TAG, payData);
            JSONObject orderData = new JSONObject(payData);
            requestHashMap.put("uid",  orderData.optString("uid"));
            requestHashMap.put("game_id",  orderData.optString("game_id"));
            requestHashMap.put("sid",   orderData.optString("sid"));
            requestHashMap.put("actor_id",  orderData.optString("actor_id"));
            requestHashMap.put("order_no",  orderData.optString("order_no"));
            requestHashMap.put("money",  orderData.optString("money"));
            requestHashMap.put("subject",  orderData.optString("subject"));
            requestHashMap.put("time",  orderData.optString("time"));
            requestHashMap.put("sign",  orderData.optString("sign"));
            // terminal carries the tag from payWithSDK, "alipay_app" in the shown flow, and
            // isclient is always "1".
            requestHashMap.put("terminal",  tag);
            requestHashMap.put("isclient", "1");
            requestHashMap.put("h5_tj_data", new DeviceInfo().getDeviceInfo());
            requestHashMap.put("token", user_token);

            requestHashMap.put("bid", UserInformation.getInstance().getData_package_name());/*游戏包名*/
            requestHashMap.put("sdk_version", "3.23.5");/*sdk版本号*/
            requestHashMap.put("c_game_id", UserInformation.getInstance().getData_c_game_id());/*触点游戏id*/

            requestHashMap.put("product_id",  orderData.optString("product_id", ""));
            requestHashMap.put("rebate_id",   rebate_id);/*返利券、折扣券id*/
            requestHashMap.put("envelope_id",   envelope_id);/*红包id*/

            requestHashMap.put("fx_c_game_id" , UserInformation.getInstance().getData_fx_c_game_id());
            requestHashMap.put("sub_game_num" , UserInformation.getInstance().getData_fx_c_game_id());
            requestHashMap.put("sqlg", AccountManager.getInstance().isShowLogo() ? 1 : 0);
            // 日志中不输出用户token
            HashMap<String,Object> logHashMap = new HashMap<>(requestHashMap);
            logHashMap.remove("token");
            Logger.printLog(TAG, logHashMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context activity = SDKAppManager.getInstance().getContext();
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                Logger.printLog(TAG, " createOrder type: " + ",callbackSuccess:" + paramObject.toString());
                int code = paramObject.optInt("code");
                String msg = paramObject.optString("msg", "");
                // Only code 1 continues to orderPay, with data.order_id as the platform order.
                if (1 == code) {
                    JSONObject jsonObject = paramObject.optJSONObject("data");
                    String order_id =jsonObject.optString("order_id");
                    Logger.printLog(TAG, " createOrder type: " + ",order_id:" + order_id);
                    orderPay(order_id);
                }

                else if (ORDER_RESP_CODE_NO_BIND_NO_LOGIN == code|| ORDER_RESP_CODE_NO_BIND_LOGIN == code) {
                    // Dialog type 104; only status 1 retries createOrder with the same arguments,
                    // and any other status ends the flow without a callback.
                    AntiAddictionManager.getInstance().showRealNameAuthDialog(104, new SQRealNameDialog.DialogDismissCallback() {
                        @Override
                        public void onDismiss(int status, String userInput) {
                            if (1 == status) {
                                //认证信息验证成功，继续充值逻辑
                                createOrder(tag,order1,envelope_id,rebate_id);
                            }
                        }
                    });
                }

                else {
                    // Age-limit codes show the server msg in an anti-addiction dialog, and other
                    // codes show it as a toast; neither branch calls callback 5.
                    switch (code) {
                        case ORDER_RESP_CODE_AGE_LESS_8:
                        case ORDER_RESP_CODE_AGE_8_AND_16:
                        case ORDER_RESP_CODE_AGE_16_AND_18:
                            //防沉迷充值限制提示
                            AntiAddictionManager.getInstance().showAntiAddictionTipsConformDialog(msg);
                            break;
                        default:
                            CommonUtils.showToast(SDKAppManager.getInstance().getContext(), msg);
                            break;
                    }
                }
            }

            @Override
            public void callbackError(String error) {
                // Network errors reach callback 5 as failure -10006 with the error text.
                CallbackManager.getInstance().getCallback(5).onFailure(-10006, error);
            }
        };
        DoRequestUtils.doRequest(activity,dataCallback,new RequestModel(payResultUrl,activity,requestHashMap,false));
    }

    //下单支付接口
    public void orderPay(String orderId){
        // Posts only the order id; a code other than 1 fails callback 5 with the server msg, and
        // otherwise data is taken as the signed order string for alipayV2 with RSA2 set.
        String payResultUrl = UrlManager.getInstance().getUrlByName("SDK_PAY_APP_URL");
        HashMap<String,Object> requestHashMap = new HashMap<>();

        try {

            requestHashMap.put("order_id",  orderId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Context activity = SDKAppManager.getInstance().getContext();
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                Logger.printLog(TAG, " orderPay type: " + ",callbackSuccess:" + paramObject.toString());
                if (1 != paramObject.optInt("code")) {
                    CallbackManager.getInstance().getCallback(5).onFailure(-10006, paramObject.optString("msg"));
                    return;
                }
                String data = paramObject.optString("data");
                Logger.printLog(TAG, " orderPay type: " + ",data:" + data);
                //发起支付宝支付
                alipayV2(true ,data);
            }
            @Override
            public void callbackError(String error) {
                CallbackManager.getInstance().getCallback(5).onFailure(-10006, error);
            }
        };
        DoRequestUtils.doRequest(activity,dataCallback,new RequestModel(payResultUrl,activity,requestHashMap,false));

    }


    //支付后回调

    public void callbackPayResult(HashMap<String, Object> requestHashMap){
        // A map without order_no is treated as no matching order: event 1030 is posted and no
        // request is made.
        if(null==requestHashMap){return;}
        if(TextUtils.isEmpty((String) requestHashMap.get("order_no"))){
            SQEventManager.postEvent(1030);
            return;
        }

        String payResultUrl = UrlManager.getInstance().getUrlByName(isFromH5 ? "SDK_PAY_H5_RESULT_URL" : "SDK_PAY_RESULT_URL");
        final String finalOrderID = requestHashMap.get("order_no").toString();
        final String money = requestHashMap.get("money").toString();
        Context activity = SDKAppManager.getInstance().getContext();
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                Logger.printLog(TAG, " getPayResult isFromH5:" + isFromH5 + " ,callbackSuccess:" + paramObject.toString());
                String msg = paramObject.optString("msg");
                // 未找到对应订单时使用第一条
                int  listPayInfoSerial = 0;
                for(int i =0;i< listPayInfo.size();i++){
                    if(listPayInfo.get(i).getCpOrderId().equals(finalOrderID)){
                        listPayInfoSerial = i;
                        break;
                    }
                }
                if(listPayInfo.size()==0){
                    return;
                }
                // Code 1 settles the order: success 10000 is reported with the map's money and the
                // entry is removed.
                if (1 == paramObject.optInt("code")) {
                    CallbackManager.getInstance().getCallback(5).onSuccess(10000, new Bundle());
                    ThirdDataReportManager.getInstance(null).reportPurchase(money);
                    Logger.i("充值成功，money:"+money+"mMoney,："+mMoney);
                    listPayInfo.get(listPayInfoSerial).setIsSuccess(true);
                    listPayInfo.remove(listPayInfoSerial);
                }
                else if(paramObject.optInt("code")==0){//延时处理
                    if(listPayInfo.get(listPayInfoSerial).getRequestCount()==1){
                        listPayInfo.get(listPayInfoSerial).setRequestTime((int)(System.currentTimeMillis() / 1000));
                        CallbackManager.getInstance().getCallback(5).onFailure(-10006, msg);
                    }
                    int requestConunt =listPayInfo.get(listPayInfoSerial).getRequestCount();
                    listPayInfo.get(listPayInfoSerial).setRequestConunt(requestConunt+1);
                    listPayInfo.get(listPayInfoSerial).setIsSuccess(false);
                    if(requestConunt>=mRequestCount) {
                        listPayInfo.remove(listPayInfoSerial);
                    }
            }
                else{
                    // Any other code is final: failure is reported with msg and the entry is
                    // removed.
                    CallbackManager.getInstance().getCallback(5).onFailure(-10006, msg);
                    listPayInfo.get(listPayInfoSerial).setIsSuccess(true);
                    listPayInfo.remove(listPayInfoSerial);
                }
            }

            @Override
            public void callbackError(String error) {
                Logger.printErrorLog(TAG, " getPayResult isFromH5:" + isFromH5 + " ,callbackError: " + error);
                // Unlike the success path, the error path removes only an entry whose game order
                // id matches, with no fallback to the first entry.
                for(int listPayInfoSerial =0;listPayInfoSerial< listPayInfo.size();listPayInfoSerial++){
                    if(listPayInfo.get(listPayInfoSerial).getCpOrderId().equals(finalOrderID)){
                        listPayInfo.get(listPayInfoSerial).setIsSuccess(true);
                        listPayInfo.remove(listPayInfoSerial);
                        break;
                    }
                }
                CallbackManager.getInstance().getCallback(5).onFailure(-10006,error );
            }
        };
        DoRequestUtils.doRequest(activity,dataCallback,new RequestModel(payResultUrl,activity,requestHashMap,false));
    }
}

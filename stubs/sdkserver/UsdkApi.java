/*
 * Stand-in for the GameUSDK (usdk) server APIs, served by SDKServer next to H5Api: init
 * (c=app-pakageinfo), token verification (c=sdk-login&a=act_login), order creation
 * (c=order_android_sdk&a=create_order_v2), activities (c=c_entrance&a=ys_icon), real-name and
 * anti-addiction (the URLs of com.game.usdk.UrlConfig) and the report URLs, which are recorded (the
 * activation report is answered with the device's guid). Answers are computed from the request and
 * the H5 server's state: a token verifies only if the H5 login issued it, the real-name flags come
 * from the account's real-name record (kept with the H5 account), an order is the H5 order of the
 * game's order number (unpaid unless a test calls H5Api.markPaid()), and the one activity listed is a
 * page on this server.
 */
package sdkserver;

import com.game.usdk.UrlConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UsdkApi {

    private static final Map<String, String> GUIDS = new ConcurrentHashMap<>();
    private static final Map<String, H5Api.Account> VERIFIED = new ConcurrentHashMap<>();

    private UsdkApi() {
    }

    /** Clears the state and registers the usdk routes (SDKServer.start calls it). */
    static void register() throws Exception {
        GUIDS.clear();
        VERIFIED.clear();
        // no update and no notice to announce
        SDKServer.route(UrlConfig.URL_U_INIT, p -> SDKServer.answer(1, "", new JSONObject()));
        SDKServer.route(UrlConfig.URL_U_VERIFY_TOKEN, UsdkApi::verifyToken);
        SDKServer.route(UrlConfig.URL_U_ORDER_V2, UsdkApi::createOrder);
        SDKServer.route(UrlConfig.URL_ACTIVITIES_PUSH, p -> SDKServer.answer(1, "", new JSONObject().put("activity_list",
                new JSONArray().put(new JSONObject().put("activity_id", "1").put("delay_show_seconds", 0).put("daily_show_times", 1)
                        .put("page_url", System.getProperty(SDKServer.PROPERTY) + "/activity.html?id=1")))));
        SDKServer.route(UrlConfig.URL_AUTH_REALNAME, UsdkApi::realName);
        SDKServer.route(UrlConfig.URL_AUTH_ANTI_ADDICATION, UsdkApi::antiAddiction);
        SDKServer.route(UrlConfig.URL_DATA_REPORT, p -> SDKServer.answer(1, "", new JSONObject()
                .put("guid", GUIDS.computeIfAbsent(p.getOrDefault("dev", ""), d -> UUID.randomUUID().toString()))));
        for (String url : new String[]{UrlConfig.URL_REPORT_EVENT, UrlConfig.URL_DATA_STATISTICS, UrlConfig.URL_ACTIVITIES_REPORT}) {
            SDKServer.route(url, p -> SDKServer.answer(1, "", null));
        }
    }

    private static JSONObject verifyToken(Map<String, String> p) throws Exception {
        H5Api.Account account = H5Api.accountOfToken(p.get("ptoken"));
        if (account == null || !account.name.equals(p.get("puid"))) {
            return SDKServer.answer(0, "登录已失效，请重新登录", null);
        }
        VERIFIED.put(account.uid, account);
        boolean minor = account.hasRealName() && account.age() < 18;
        JSONObject data = new JSONObject().put("app_pst", p.get("ptoken")).put("pdata", "")
                .put("userinfo", new JSONObject().put("uid", account.uid).put("puid", account.name)
                        .put("login_account", account.name))
                .put("xwsm", account.hasRealName() ? "0" : "1").put("myrn", "0").put("xfcn", minor ? "1" : "0");
        return SDKServer.answer(1, "", minor ? H5Api.limits(data, "您是未成年人，游戏时间受到限制") : data);
    }

    private static JSONObject createOrder(Map<String, String> p) throws Exception {
        H5Api.Account account = VERIFIED.get(p.getOrDefault("uid", ""));
        if (account == null || !account.name.equals(p.get("login_account"))) {
            return SDKServer.answer(0, "请先登录", null);
        }
        if (!account.hasRealName()) {
            return SDKServer.answer(-1001, "根据国家规定，充值前需要完成实名认证", new JSONObject().put("myrn", "2"));
        } else if (account.age() < 18) {
            return SDKServer.answer(-1002, "未成年人充值受到限制", null);
        }
        H5Api.Order order = H5Api.order(p.getOrDefault("order_no", ""));
        // the usdk sends the amount as a float ("30.0"); the pay data gives it in whole yuan, as the SDK reads it
        order.money = p.getOrDefault("money", "").replaceAll("\\.0+$", "");
        JSONObject payData = new JSONObject().put("money", order.money);
        for (String name : new String[]{"uid", "game_id", "sid", "actor_id", "order_no", "subject", "time", "sign", "product_id"}) {
            payData.put(name, p.getOrDefault(name, ""));
        }
        String encoded = Base64.getEncoder().encodeToString(payData.toString().getBytes("UTF-8"));
        return SDKServer.answer(1, "", new JSONObject().put("order_id", order.orderId).put("pay37h5", 0)
                .put("pdata", new JSONObject().put("paydata", encoded)));
    }

    private static JSONObject realName(Map<String, String> p) throws Exception {
        H5Api.Account account = H5Api.accountOfToken(p.get("user_token"));
        if (account == null) {
            return SDKServer.answer(0, "请先登录", null);
        }
        if (!H5Api.recordRealName(account, p.getOrDefault("name", ""), p.getOrDefault("idcard", ""))) {
            return SDKServer.answer(0, "姓名或身份证号码有误", null);
        }
        return SDKServer.answer(1, "实名认证成功", null);
    }

    private static JSONObject antiAddiction(Map<String, String> p) throws Exception {
        H5Api.Account account = H5Api.accountOfToken(p.get("user_token"));
        if (account == null) {
            return SDKServer.answer(0, "请先登录", null);
        }
        boolean minor = account.hasRealName() && account.age() < 18;
        JSONObject data = new JSONObject().put("xwsm", account.hasRealName() ? "0" : "1").put("xfcn", minor ? "1" : "0");
        return SDKServer.answer(1, "", minor ? H5Api.limits(data, "您已达到今日游戏时长上限") : data);
    }
}

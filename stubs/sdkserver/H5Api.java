/*
 * Stand-in for the H5 SDK's server APIs (the URLs of com.lanrato.h5gamessdk.UrlConstant), served by
 * SDKServer. Every answer is computed from the request and this state: the accounts registered
 * and their passwords, the app_pst tokens issued (only those log in again), the SMS
 * codes sent per phone (readable through smsCode(), as the phone would show them), the orders and
 * whether they are paid (never, unless a test calls markPaid()), the activation codes issued
 * (issueCdkey()) and the accounts that activated one, the vouchers given to each account
 * (giveVoucher()), and the real-name record of each account, which decides the anti-addiction
 * answers. The init config answered is initConfig().
 */
package sdkserver;

import com.lanrato.h5gamessdk.UrlConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class H5Api {

    /** An account the server registered. */
    public static final class Account {
        public final String name;
        public final String uid;
        final String password;
        final String xncd = UUID.randomUUID().toString().replace("-", "");
        boolean guest;
        String idCard;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
            this.uid = String.valueOf(UIDS.incrementAndGet());
        }

        public boolean hasRealName() {
            return idCard != null;
        }

        /** Age in whole years from the birth date in the id card; -1 without a real-name record. */
        public int age() {
            return ageOf(idCard);
        }
    }

    /** An order, named by the game's order number. */
    public static final class Order {
        public final String orderId = "SQ" + UIDS.incrementAndGet();
        public String money = "";
        public boolean paid;
    }

    private static final AtomicInteger UIDS = new AtomicInteger(100000);
    private static final Random RANDOM = new Random();
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Account> GUESTS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** Activation codes issued, each with the uid that activated it ("" while unused). */
    private static final Map<String, String> CDKEYS = new ConcurrentHashMap<>();
    /** Expiry times (ms) of the vouchers given, per account name. */
    private static final Map<String, List<Long>> VOUCHERS = new ConcurrentHashMap<>();
    private static JSONObject initConfig;

    private H5Api() {
    }

    /** Clears the state and registers the H5 routes (SDKServer.start calls it). */
    static void register() throws Exception {
        ACCOUNTS.clear();
        TOKENS.clear();
        GUESTS.clear();
        SMS_CODES.clear();
        ORDERS.clear();
        CDKEYS.clear();
        VOUCHERS.clear();
        initConfig = new JSONObject().put("floatConfig", new JSONObject().put("isShowFloat", 1));
        SDKServer.route(UrlConstant.INIT_URL, p -> SDKServer.answer(1, "", initConfig));
        SDKServer.route(UrlConstant.LOGIN_URL, H5Api::login);
        SDKServer.route(UrlConstant.AUTO_LOGIN_URL, H5Api::autoLogin);
        SDKServer.route(UrlConstant.PHONE_LOGIN_URL, H5Api::phoneLogin);
        SDKServer.route(UrlConstant.PHONE_SHANYAN_LOGIN_URL, p -> SDKServer.answer(0, "一键登录令牌无效", null));
        SDKServer.route(UrlConstant.GUEST_URL, H5Api::guestLogin);
        SDKServer.route(UrlConstant.GUEST_CHECK_URL, p -> SDKServer.answer(GUESTS.containsKey(p.get("device_id")) ? 1 : 0, "", null));
        SDKServer.route(UrlConstant.CHECK_ACCOUNT_URL, H5Api::checkAccount);
        SDKServer.route(UrlConstant.GET_AUTOSET_ACCOUNT, p -> SDKServer.answer(1, "", new JSONObject().put("account", freeName("tgzh"))));
        SDKServer.route(UrlConstant.REGISTER_URL, H5Api::registerAccount);
        SDKServer.route(UrlConstant.GET_SMS_CODE_URL, H5Api::sendSmsCode);
        SDKServer.route(UrlConstant.CHECK_SMS_CODE_URL, p -> SDKServer.answer(
                p.getOrDefault("code", "").equals(SMS_CODES.get(dec(p.get("phone")))) ? 1 : 0, "", null));
        SDKServer.route(UrlConstant.URL_CHECK_NEED_CDKEY, p -> {
            String uid = p.getOrDefault("uid", "");
            return SDKServer.answer(CDKEYS.isEmpty() || !uid.isEmpty() && CDKEYS.containsValue(uid) ? 1 : 0, "", null);
        });
        SDKServer.route(UrlConstant.URL_CHECK_CDKEY, H5Api::checkCdkey);
        SDKServer.route(UrlConstant.URL_VOUCHERS_COUNT, H5Api::vouchers);
        SDKServer.route(UrlConstant.URL_REALNAME_AUTH, H5Api::realNameAuth);
        SDKServer.route(UrlConstant.URL_ANTI_ADDICTION_PUSH, H5Api::antiAddiction);
        SDKServer.route(UrlConstant.SDK_CREATE_ORDER_URL, H5Api::createOrder);
        SDKServer.route(UrlConstant.SDK_PAY_APP_URL, H5Api::appPay);
        SDKServer.route(UrlConstant.SDK_PAY_RESULT_URL, H5Api::payResult);
        SDKServer.route(UrlConstant.SDK_PAY_H5_RESULT_URL, H5Api::payResult);
        SDKServer.route(UrlConstant.FIRST_REPORT_V2, p -> SDKServer.answer(1, "ok", null));
    }

    /** The data of the init config answer; a test may add sections to it. */
    public static JSONObject initConfig() {
        return initConfig;
    }

    /** The last SMS code sent to a phone, as the phone shows it; null if none is pending. */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** The account an app_pst token was issued to, or null. */
    public static Account accountOfToken(String appPst) {
        return appPst == null ? null : TOKENS.get(appPst);
    }

    /** The order of a game order number, created unpaid on first use. */
    public static Order order(String orderNo) {
        return ORDERS.computeIfAbsent(orderNo, k -> new Order());
    }

    /** Test-only: the order is paid, as the cashier would have it after a payment. */
    public static void markPaid(String orderNo) {
        order(orderNo).paid = true;
    }

    /** Test-only: issues a new activation code; from then on an account needs one to log in. */
    public static String issueCdkey() {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.US);
        CDKEYS.put(code, "");
        return code;
    }

    /** Test-only: gives the account a voucher that expires at that time (ms since the epoch). */
    public static void giveVoucher(String account, long expiry) {
        VOUCHERS.computeIfAbsent(account, name -> new CopyOnWriteArrayList<>()).add(expiry);
    }

    private static JSONObject checkCdkey(Map<String, String> p) throws Exception {
        // the dialog shows the code in capitals but sends it as typed
        String code = p.getOrDefault("active_key", "").trim().toUpperCase(Locale.US);
        String uid = p.getOrDefault("uid", "");
        if (uid.isEmpty() || !CDKEYS.replace(code, "", uid)) {
            return SDKServer.answer(0, "激活码无效", null);
        }
        return SDKServer.answer(1, "激活成功", null);
    }

    private static JSONObject vouchers(Map<String, String> p) throws Exception {
        Account account = accountOfToken(p.get("passport"));
        if (account == null) {
            return SDKServer.answer(0, "请先登录", null);
        }
        JSONArray list = new JSONArray();
        for (long expiry : VOUCHERS.getOrDefault(account.name, new ArrayList<>())) {
            list.put(new JSONObject().put("is_timeout", expiry < System.currentTimeMillis() ? 1 : 0).put("is_disabled", 0));
        }
        return SDKServer.answer(1, "", list);
    }

    private static JSONObject login(Map<String, String> p) throws Exception {
        Account account = ACCOUNTS.get(p.getOrDefault("login_account", ""));
        if (account == null || account.password.isEmpty() || !account.password.equals(dec(p.get("password")))) {
            return SDKServer.answer(0, "账号或密码错误", null);
        }
        return loginAnswer(account, false);
    }

    private static JSONObject autoLogin(Map<String, String> p) throws Exception {
        Account account = accountOfToken(p.get("app_pst"));
        return account == null ? SDKServer.answer(0, "登录已失效，请重新登录", null) : loginAnswer(account, false);
    }

    private static JSONObject phoneLogin(Map<String, String> p) throws Exception {
        String phone = dec(p.get("phone_account"));
        String code = p.get("phone_code");
        if (code == null || !code.equals(SMS_CODES.get(phone))) {
            return SDKServer.answer(0, "验证码错误", null);
        }
        SMS_CODES.remove(phone);
        boolean isNew = !ACCOUNTS.containsKey(phone);
        Account account = ACCOUNTS.computeIfAbsent(phone, name -> new Account(name, ""));
        return loginAnswer(account, isNew);
    }

    private static JSONObject guestLogin(Map<String, String> p) throws Exception {
        String deviceId = p.getOrDefault("device_id", "");
        boolean isNew = !GUESTS.containsKey(deviceId);
        Account account = GUESTS.computeIfAbsent(deviceId, id -> {
            Account guest = new Account(freeName("yk"), "yk" + (100000 + RANDOM.nextInt(900000)));
            guest.guest = true;
            ACCOUNTS.put(guest.name, guest);
            return guest;
        });
        JSONObject answer = loginAnswer(account, isNew);
        answer.getJSONObject("data").getJSONObject("userinfo").put("password", account.password);
        return answer;
    }

    private static JSONObject checkAccount(Map<String, String> p) throws Exception {
        String name = dec(p.get("account"));
        if (name.isEmpty()) {
            return SDKServer.answer(2, "账号不能为空", null);
        }
        JSONObject data = new JSONObject().put("is_phone", name.matches("1\\d{10}") ? 1 : 0);
        return ACCOUNTS.containsKey(name) ? SDKServer.answer(0, "该账号已被注册", data)
                : SDKServer.answer(1, "该账号可以注册", data);
    }

    private static JSONObject registerAccount(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("login_account", "");
        if (!name.matches("[A-Za-z0-9_]{4,20}")) {
            return SDKServer.answer(0, "账号须为4-20位字母、数字或下划线", null);
        }
        Account account = new Account(name, dec(p.get("password")));
        if (ACCOUNTS.putIfAbsent(name, account) != null) {
            return SDKServer.answer(0, "该账号已被注册", null);
        }
        return loginAnswer(account, true);
    }

    private static JSONObject sendSmsCode(Map<String, String> p) throws Exception {
        String phone = dec(p.get("phone"));
        if (!phone.matches("1\\d{10}")) {
            return SDKServer.answer(0, "手机号码格式错误", null);
        }
        SMS_CODES.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
        JSONObject data = new JSONObject().put("protect_phone", phone.substring(0, 3) + "****" + phone.substring(7))
                .put("is_same", 1);
        return SDKServer.answer(1, "验证码已发送", data);
    }

    private static JSONObject realNameAuth(Map<String, String> p) throws Exception {
        Account account = accountOfToken(p.get("app_pst"));
        if (account == null || !account.name.equals(p.get("login_account"))) {
            return SDKServer.answer(0, "请先登录", null);
        }
        if (!recordRealName(account, dec(p.get("name")), dec(p.get("idcard")))) {
            return SDKServer.answer(0, "姓名或身份证号码有误", null);
        }
        return SDKServer.answer(1, "实名认证成功", new JSONObject().put("app_pst", p.get("app_pst"))
                .put("xncd", account.xncd).put("send_res", "0"));
    }

    /** Keeps the id card as the account's real-name record if the name and id card are valid. */
    static boolean recordRealName(Account account, String name, String idCard) {
        idCard = idCard.toUpperCase(Locale.US);
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dX]") || ageOf(idCard) < 0) {
            return false;
        }
        account.idCard = idCard;
        return true;
    }

    /** The anti-addiction notice a minor is shown, added to an answer's data. */
    static JSONObject limits(JSONObject data, String content) throws Exception {
        return data.put("swtxt", "防沉迷提示").put("swcot", content).put("swal", "根据国家规定，未成年人仅可在规定时间内游戏");
    }

    private static JSONObject antiAddiction(Map<String, String> p) throws Exception {
        Account account = ACCOUNTS.get(dec(p.get("login_account")));
        if (account == null) {
            return SDKServer.answer(0, "账号不存在", null);
        }
        boolean adult = account.age() >= 18;
        JSONObject userInfo = new JSONObject().put("rena", account.hasRealName() ? 1 : 0)
                .put("adlt", adult ? 1 : 0).put("ccls", account.hasRealName() ? 1 : 0);
        JSONObject data = new JSONObject().put("usrif", userInfo.toString());
        return SDKServer.answer(1, "", account.hasRealName() && !adult ? limits(data, "您是未成年人，游戏时间受到限制") : data);
    }

    private static JSONObject createOrder(Map<String, String> p) throws Exception {
        Account account = accountOfToken(p.get("token"));
        if (account == null) {
            return SDKServer.answer(0, "请先登录", null);
        }
        int age = account.age();
        if (age < 0) {
            return SDKServer.answer(-24, "根据国家规定，充值前需要完成实名认证", null);
        } else if (age < 18) {
            return SDKServer.answer(age < 8 ? 10001 : age < 16 ? 10002 : 10003, "未成年人充值受到限制", null);
        }
        Order order = order(p.getOrDefault("order_no", ""));
        order.money = p.getOrDefault("money", "");
        return SDKServer.answer(1, "", new JSONObject().put("order_id", order.orderId));
    }

    private static JSONObject appPay(Map<String, String> p) throws Exception {
        for (Order order : ORDERS.values()) {
            if (order.orderId.equals(p.get("order_id"))) {
                JSONObject content = new JSONObject().put("out_trade_no", order.orderId)
                        .put("total_amount", order.money);
                return SDKServer.answer(1, "", "method=alipay.trade.app.pay&biz_content=" + content);
            }
        }
        return SDKServer.answer(0, "订单不存在", null);
    }

    private static JSONObject payResult(Map<String, String> p) throws Exception {
        Order order = ORDERS.get(p.getOrDefault("order_no", ""));
        if (order == null) {
            return SDKServer.answer(-1, "订单不存在", null);
        }
        return order.paid ? SDKServer.answer(1, "充值成功", null) : SDKServer.answer(0, "订单未支付", null);
    }

    private static JSONObject loginAnswer(Account account, boolean isNew) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, account);
        JSONObject forShow = new JSONObject().put("IS_ADULT", account.age() >= 18 ? 1 : 0)
                .put("SHOW_NAME", account.name);
        JSONObject userInfo = new JSONObject().put("login_account", account.name).put("uid", account.uid)
                .put("for_show", forShow);
        JSONObject data = new JSONObject().put("app_pst", token).put("xncd", account.xncd)
                .put("gxid", account.guest ? account.uid : "")
                .put("request_type", isNew ? "1" : "0").put("userinfo", userInfo);
        long expire = new Date().getTime() / 1000 + 30 * 24 * 3600;
        return SDKServer.answer(1, "登录成功", data).put("expire_time", String.valueOf(expire));
    }

    private static int ageOf(String idCard) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setLenient(false);
            Calendar birth = Calendar.getInstance();
            birth.setTime(format.parse(idCard.substring(6, 14)));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String freeName(String prefix) {
        String name;
        do {
            name = prefix + (100000 + RANDOM.nextInt(900000));
        } while (ACCOUNTS.containsKey(name));
        return name;
    }

    /** Reverses EncUtil.enc (also CommonUtils.encryptPwd): Base64 of "n.n.n...k", each n a URL-encoded char less a digit r, k = r's char + 50. */
    private static String dec(String enc) throws Exception {
        if (enc == null || enc.isEmpty()) {
            return "";
        }
        String[] parts = new String(Base64.getDecoder().decode(enc), "UTF-8").split("\\.");
        int shift = Integer.parseInt(parts[parts.length - 1]) - 50 - '0';
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length - 1; i++) {
            text.append((char) (Integer.parseInt(parts[i]) + shift));
        }
        return URLDecoder.decode(text.toString(), "UTF-8");
    }
}

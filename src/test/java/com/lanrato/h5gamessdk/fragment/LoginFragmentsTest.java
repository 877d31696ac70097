package com.lanrato.h5gamessdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.UrlConstant;
import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.model.Account;
import com.lanrato.h5gamessdk.view.AccountImageDialog;
import com.lanrato.h5gamessdk.view.SQCheckBox;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdkserver.H5Api;
import sdkserver.SDKServer;

/** The login screens inside SDKLoginActivity, used as a player would. */
public class LoginFragmentsTest extends ScreenTestBase {

    @Test
    public void accountLoginFromItsFieldsReachesTheGame() throws Exception {
        SDKLoginActivity login = login("player11");

        assertEquals(Integer.valueOf(10000), result.code);
        assertEquals("player11", result.bundle.getString("login_account"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsRefusedByTheScreen() {
        View screen = tab(openLogin(), "layout_login_switch_nav_index_account");

        type(screen, "et_login_account", "player12");
        type(screen, "et_login_pwd", "");
        tick(screen, "account_agree_agreement");
        click(screen, "btn_user_action");

        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(SDKServer.received(UrlConstant.LOGIN_URL).isEmpty());
    }

    @Test
    public void registerTheAccountTheScreenOffers() {
        SDKLoginActivity login = openLogin();
        click(screen(login), "tv_go_reg_account");
        View screen = screen(login);
        TextView account = (TextView) find(screen, "et_login_account");
        waitFor(() -> account.length() > 0);

        tick(screen, "agree_agreement");
        click(screen, "btn_user_action");

        waitFor(() -> result.code != null);
        assertEquals(account.getText().toString(), result.bundle.getString("login_account"));
        assertEquals(account.getText().toString(), H5Api.accountOfToken(result.bundle.getString("app_pst")).name);
        waitFor(() -> shown(AccountImageDialog.class) != null);
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        View screen = tab(openLogin(), "layout_login_switch_nav_index_phone");

        type(screen, "et_login_phone", "13800138000");
        tick(screen, "phone_agree_agreement");
        click(screen, "count_down_view");
        waitFor(() -> H5Api.smsCode("13800138000") != null);
        type(screen, "et_login_phone_code", H5Api.smsCode("13800138000"));
        click(screen, "btn_user_action");

        waitFor(() -> result.code != null);
        assertEquals("13800138000", result.bundle.getString("login_account"));
    }

    @Test
    public void guestLoginFromTheMainView() throws Exception {
        H5Api.initConfig().put("guestConfig", new JSONObject().put("showGuest", 1));
        init();
        waitFor(() -> AccountManager.getInstance().isGuestModel());
        SDKLoginActivity login = openLogin();
        click(screen(login), "tv_go_back");

        click(screen(login), "tv_guest_login");

        waitFor(() -> result.code != null);
        assertTrue(result.bundle.getString("login_account").startsWith("yk"));
        waitFor(() -> shown(AccountImageDialog.class) != null);
    }

    @Test
    public void theAgreementBoxShowsWhetherItIsTicked() {
        View screen = tab(openLogin(), "layout_login_switch_nav_index_account");
        ImageView box = (ImageView) ((SQCheckBox) find(screen, "account_agree_agreement")).getChildAt(0);
        int unticked = ((GradientDrawable) box.getDrawable()).getColor().getDefaultColor();

        tick(screen, "account_agree_agreement");

        assertNotEquals(0, unticked >>> 24);
        assertNotEquals(unticked, ((GradientDrawable) box.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void theAccountListDropsAnAccount() {
        AccountManager.getInstance().addAccount(game, new Account("player15", "pwd15"));
        AccountManager.getInstance().addAccount(game, new Account("player16", "pwd16"));
        waitFor(() -> names().contains("player16"));
        View screen = tab(openLogin(), "layout_login_switch_nav_index_account");

        click(screen, "iv_account_list");
        idle(200);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) find(popup.getContentView(), "lvAccountList");
        int row = 0;
        while (!"player16".equals(((TextView) find(list.getChildAt(row), "tvAccount")).getText().toString())) {
            row++;
        }
        click(list.getChildAt(row), "layoutDelete");

        waitFor(() -> !names().contains("player16"));
        assertTrue(names().contains("player15"));
    }

    @Test
    public void theWelcomeScreenClosedWithinASecondLogsNothingIn() {
        SQGamesSDK.getInstance().sqSDKLogin(game, result);
        ActivityController<SDKLoginActivity> login = Robolectric.buildActivity(SDKLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        idle(600);
        SDKFragmentManager.getInstance().goFragmentView(login.get(), SDKFragmentManager.WELCOME);
        idle(100);

        login.get().finish();
        login.pause().stop().destroy();
        idle(1000);

        assertTrue(SDKServer.received(UrlConstant.AUTO_LOGIN_URL).isEmpty());
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        for (Account account : AccountManager.getInstance().getAccountsList(game)) {
            names.append(account.getName()).append(' ');
        }
        return names.toString();
    }
}

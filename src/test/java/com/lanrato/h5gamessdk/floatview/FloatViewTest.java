package com.lanrato.h5gamessdk.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.model.UserInformation;

import org.junit.Test;

import sdkserver.H5Api;

public class FloatViewTest extends ScreenTestBase {

    @Test
    public void theFloatBallShowsAfterLoginAndOpensItsMenu() throws Exception {
        H5Api.giveVoucher("player41", System.currentTimeMillis() + 86400000L);
        H5Api.giveVoucher("player41", System.currentTimeMillis() - 1000L);
        login("player41");
        waitFor(() -> FloatView2.vouchersCount == 1);

        FloatDialog menu = openMenu();

        assertEquals("player41", ((TextView) find(menu.getContentView(), "sdk_float_dialog_text_account_name")).getText());
        assertEquals("（1）", ((TextView) find(menu.getContentView(), "sdk_float_dialog_tv_vouchers_count")).getText());
    }

    @Test
    public void logoutFromTheFloatMenuAsksFirst() throws Exception {
        Result logout = new Result();
        SQGamesSDK.getInstance().sqSDKBackLoginViewListener(logout);
        login("player42");

        click(openMenu().getContentView(), "sdk_float_dialog_btn_logout");
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> logout.code != null);
        assertEquals(Integer.valueOf(10000), logout.code);
        assertFalse(UserInformation.getInstance().isLogin());
    }

    /** Taps the float ball the login put up; the menu it opens. */
    private static FloatDialog openMenu() {
        waitFor(() -> FloatViewManager.getInstance().getFloatView() != null
                && FloatViewManager.getInstance().getFloatView().isShowing());
        FloatView2 ball = FloatViewManager.getInstance().getFloatView();
        View logo = find(ball.getContentView(), "sdk_float_img_small_logo");
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
        assertTrue(ball.getFloatDialog().isShowing());
        return ball.getFloatDialog();
    }
}

package com.game.usdk.weidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The usdk dialogs as a caller sets them up: configured first, then shown. */
@RunWith(RobolectricTestRunner.class)
public class GameUSDKDialogsTest {

    @Test
    public void aCommonDialogShowsWhatWasSetBeforeShowAndRunsTheCallersButton() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> taps = new ArrayList<>();
        GameUSDKCommonDialog dialog = new GameUSDKCommonDialog(activity);
        dialog.setTitle("退出提示");
        dialog.setMessage("不再多玩一会吗？");
        dialog.setButton1("退出游戏", v -> taps.add("exit"));
        dialog.show();

        assertEquals("退出提示", text(dialog, "text_dialog_title"));
        assertEquals("不再多玩一会吗？", text(dialog, "text_dialog_msg"));
        assertEquals("退出游戏", text(dialog, "btn_1"));
        find(dialog, "btn_1").performClick();
        assertEquals("[exit]", taps.toString());
    }

    @Test
    public void closingAnOptionalRealNameDialogWithBackTellsTheCallerItWasCancelled() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Integer> codes = new ArrayList<>();
        GameUSDKRealNameDialog dialog = new GameUSDKRealNameDialog(activity);
        dialog.show();
        dialog.setForce(false);
        dialog.setDismissListn(codes::add);

        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("[" + GameUSDKRealNameDialog.CODE_REALNAME_CANCEL + "]", codes.toString());
    }

    @Test
    public void aWebviewDialogShowsWhatWasSetBeforeShow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GameUSDKWebviewDialog dialog = new GameUSDKWebviewDialog(activity);
        dialog.setTitle("用户协议");
        dialog.setBtnTitle("同意");
        dialog.setShowAgainTips("不再提示");
        dialog.setIsCheck(true);
        dialog.show();

        assertEquals("用户协议", text(dialog, "text_webview_title"));
        assertEquals("同意", text(dialog, "btn_ok"));
        assertEquals("不再提示", text(dialog, "text_show_again_tips"));
        assertTrue(((CheckBox) find(dialog, "checkbox_show_again")).isChecked());
    }

    private static View find(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.view(dialog.getContext(), id));
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) find(dialog, id)).getText().toString();
    }
}

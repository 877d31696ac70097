package com.game.usdk.weidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameUSDKAgreementDialogTest {

    private final int[] confirmed = new int[1];

    private Dialog showAgreement(Activity activity) {
        AntiAddictionManager.getInstance().showAgreementDialog(activity, new GameUSDKAgreementDialog.AgreementDialogCallback() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingConfirmsAndStoresTheFlag() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Dialog dialog = showAgreement(activity);
        TextView desc = dialog.findViewById(ResUtil.view(activity, "text_agreement_desc"));
        assertTrue(desc.getText().toString().contains("《用户协议》"));

        dialog.findViewById(ResUtil.view(activity, "btn_ok")).performClick();

        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
        assertTrue(DBUtil.getBoolean(activity, "db_usdk_game", "key_sp_agreement_ok", false));
    }

    @Test
    public void theFirstRefusalOnlyWarns() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Dialog dialog = showAgreement(activity);

        dialog.findViewById(ResUtil.view(activity, "btn_exit")).performClick();

        TextView title = dialog.findViewById(ResUtil.view(activity, "text_agreement_title"));
        assertEquals("温馨提示", title.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(0, confirmed[0]);
        assertFalse(DBUtil.getBoolean(activity, "db_usdk_game", "key_sp_agreement_ok", false));
    }
}

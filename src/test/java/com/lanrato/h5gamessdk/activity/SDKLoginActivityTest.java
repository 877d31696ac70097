package com.lanrato.h5gamessdk.activity;

import static org.junit.Assert.assertEquals;

import com.branefen.baselibs.utils.ResourceMan;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.UrlConstant;
import com.lanrato.h5gamessdk.fragment.NormalLoginFragment;

import org.junit.Test;

import java.util.Map;

import sdkserver.SDKServer;

public class SDKLoginActivityTest extends ScreenTestBase {

    @Test
    public void loginFromTheGameTriesOneKeyLoginThenOpensTheAccountScreen() {

        SDKLoginActivity login = openLogin();

        assertEquals(NormalLoginFragment.class, login.getSupportFragmentManager()
                .findFragmentById(ResourceMan.getResourceId(login, "fl_activity_content")).getClass());
        waitFor(() -> oneKeyLoginResult() != null);
        assertEquals("fail", oneKeyLoginResult().get("result"));
        assertEquals("1024|no carrier network for one-key login", oneKeyLoginResult().get("log_info"));
    }

    /** The monitor report of the one-key login's result. */
    private static Map<String, String> oneKeyLoginResult() {
        for (Map<String, String> report : SDKServer.received(UrlConstant.FIRST_REPORT_V2)) {
            if ("SHANYAN_LOGIN_RESULT".equals(report.get("step"))) {
                return report;
            }
        }
        return null;
    }
}

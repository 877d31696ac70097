package com.lanrato.h5gamessdk.activity;

import static org.junit.Assert.assertEquals;

import com.branefen.baselibs.utils.ResourceMan;
import com.lanrato.h5gamessdk.ScreenTestBase;
import com.lanrato.h5gamessdk.fragment.NormalLoginFragment;

import org.junit.Test;

public class SDKLoginActivityTest extends ScreenTestBase {

    @Test
    public void loginFromTheGameOpensTheAccountScreen() {

        SDKLoginActivity login = openLogin();

        assertEquals(NormalLoginFragment.class, login.getSupportFragmentManager()
                .findFragmentById(ResourceMan.getResourceId(login, "fl_activity_content")).getClass());
    }
}

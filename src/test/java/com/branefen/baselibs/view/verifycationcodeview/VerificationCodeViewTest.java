package com.branefen.baselibs.view.verifycationcodeview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeViewTest {

    @Test
    public void reportsCompleteOnlyWhenEveryBoxIsFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationCodeView view = new VerificationCodeView(activity);
        view.setEtNumber(6);
        final List<String> events = new ArrayList<>();
        view.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            public void inputComplete() { events.add("complete"); }
            public void deleteContent() { events.add("partial"); }
        });

        view.getEditText().setText("12345");
        view.getEditText().append("678");

        assertEquals("123456", view.getInputContent());
        assertEquals("[partial, complete]", events.toString());
        view.clearInputContent();
        assertEquals("", view.getInputContent());
    }
}

/*
 * Opens the welfare confirmation on its own and checks that its back control finishes it.
 */
package com.example.zhangkai.autozb.other;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.other.WelfareSubmitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The confirmation that WelfareActivity opens once a subsidy or rebate application is sent.
 */
public class WelfareSubmitTest extends AppTest {

    /**
     * No extras are passed, so the screen must open and close without any application data.
     */
    @Test
    public void theConfirmationClosesWithItsBackControl() {
        WelfareSubmitActivity confirmation = open(WelfareSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelfareSubmitActivity.class));
        confirmation.findViewById(R.id.welfaresubmit_iv_back).performClick();
        assertTrue(confirmation.isFinishing());
    }
}

/*
 * Feeds WXEntryActivity the answers WeChat returns, as intent extras, and checks that each shows
 * its toast and finishes the screen.
 */
package com.pelrafen.taolock;

import android.content.Intent;

import com.pelrafen.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeChatCallbackTest extends AppTest {
    /** WeChat comes back to the app with its answer (type 1 sign-in, 2 share) in the intent's extras. */
    private static WXEntryActivity weChatAnswers(int type, int errCode) {
        // Each call builds and sets up a new activity, so answers never share a screen.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("resp_type", type)
                .putExtra("resp_errcode", errCode)
                .putExtra("resp_code", "wx-code-1");
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void eachAnswerShowsItsToastAndCloses() {
        int[][] answers = {{2, BaseResp.ErrCode.ERR_OK}, {1, BaseResp.ErrCode.ERR_OK},
                {2, BaseResp.ErrCode.ERR_USER_CANCEL}, {1, BaseResp.ErrCode.ERR_AUTH_DENIED},
                {2, -3}};   // any other code
        // Matched by index to answers; the toast follows the error code, so both types with ERR_OK
        // expect the same text.
        String[] toasts = {"发送成功", "发送成功", "发送取消", "发送被拒绝", "发送返回"};
        for (int i = 0; i < answers.length; i++) {
            WXEntryActivity callback = weChatAnswers(answers[i][0], answers[i][1]);
            // The latest toast is enough because each answer's screen is set up just before it is
            // read.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue("answer " + i + " closes the callback screen", callback.isFinishing());
        }
    }
}

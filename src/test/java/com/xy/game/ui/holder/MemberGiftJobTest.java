/*
 * Checks the member-gift holders by parsing one member-centre JSON reply into a MemberCenterBean,
 * binding four holders to a bare Robolectric activity and reading back their views. Two coupon
 * holders are bound to the same gift row. A click on the first claims it, and a click on the
 * second is refused with a toast while its label stays unchanged. The grade card and the bronze
 * holder are checked only by the text they render.
 */
package com.xy.game.ui.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.MemberCenterBean;
import com.xy.game.service.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Member-grade gifts (other version). No member-centre screen is present, so the host puts the member
 * holders on a screen with a member-centre reply: the gift claim (MemberCouponHolder), a claim refused the
 * second time, and the grade cards' display.
 */
public class MemberGiftJobTest extends JobTestBase {
    /**
     * One gift row and one grade with four gradeGift entries; the card checks look for "*2" from
     * the first entry and for the names of the third and fourth.
     */
    private static final String MEMBER_CENTRE = "{\"code\":1,\"giftData\":[{\"rowId\":\"1\",\"giftName\":\"青铜会员礼包\","
            + "\"giftNum\":\"1\",\"receiveFlag\":\"1\",\"gradeName\":\"青铜\"}],\"gradeGiftData\":[{\"gradeName\":\"白银\","
            + "\"gradeGift\":[{\"giftName\":\"5元代金券\",\"giftNum\":\"2\"},{\"giftName\":\"抽奖机会\",\"giftNum\":\"1\",\"giftType\":\"prize\"},"
            + "{\"giftName\":\"生日礼包\",\"giftNum\":\"1\"},{\"giftName\":\"专属客服\",\"giftNum\":\"1\"}]}]}";

    @Test
    public void giftIsClaimedOnceAndGradeCardsShowTheirGifts() throws Exception {
        login("13800000001", "test1234");
        MemberCenterBean bean = (MemberCenterBean) JsonUtils.parserJSONObject(new JSONObject(MEMBER_CENTRE), MemberCenterBean.class);
        // A vertical LinearLayout set as content gives each holder's view a parent inside a live
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(page);

        MemberCouponHolder coupon = new MemberCouponHolder();
        coupon.setData(bean.getGiftData().get(0), host);
        // Bound to the same row as coupon, so it still shows the unclaimed label after coupon's
        // claim succeeds.
        MemberCouponHolder staleRow = new MemberCouponHolder();
        staleRow.setData(bean.getGiftData().get(0), host);
        MemberShadowHolder card = new MemberShadowHolder();
        card.setData(bean.getGradeGiftData().get(0), host);
        BronzeMemberHolder bronze = new BronzeMemberHolder();
        bronze.setData(bean.getGiftData().get(0), host);
        page.addView(coupon.convertView);
        page.addView(staleRow.convertView);
        page.addView(card.convertView);
        page.addView(bronze.convertView);

        TextView claim = coupon.convertView.findViewById(R.id.get_cash_coupon);
        assertEquals("青铜会员礼包*1", ((TextView) coupon.convertView.findViewById(R.id.cash_coupon_name)).getText().toString());
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        // Polled rather than asserted at once, since the label may change only after performClick
        // has returned.
        waitFor(() -> "已领取".equals(claim.getText().toString()));
        TextView again = staleRow.convertView.findViewById(R.id.get_cash_coupon);
        again.performClick();
        waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
        // A refused claim must not flip the stale row's label.
        assertEquals("领取", again.getText().toString());

        String cardTexts = texts(card.convertView);
        assertTrue(cardTexts, cardTexts.contains("白银会员") && cardTexts.contains("*2") && cardTexts.contains("生日礼包")
                && cardTexts.contains("专属客服"));
        LinearLayout rows = card.convertView.findViewById(R.id.card_reward_list);
        // Two rows in the reward list; the second holds the fourth gift, each text followed by a
        // newline.
        assertEquals(2, rows.getChildCount());
        assertEquals("专属客服\n*1\n", texts(rows.getChildAt(1)));
        assertTrue(texts(bronze.convertView).contains("元以上即可升级白银会员"));
    }
}

/*
 * Exercises OrderUtils and DataBaseUtils against the database the sandbox opens. Orders are added
 * unconfirmed, moved to success or failure, and queried by number, by state and by month. The
 * month query is probed exactly at its first and last days. Game time is inserted, updated and
 * looked up by date.
 */
package com.CalveTor.database;

import com.CalveTor.verified.GameTimeUtils;
import com.ad.SandboxTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * UserInfo.db as the app opens it (App.onCreate creates the helper).
 */
public class OrderRecordsTest extends SandboxTest {

    /**
     * Inserts a successful 10-unit record directly with a chosen date, bypassing AddOrder, so the
     * month range can be tested with exact timestamps.
     */
    private static void paid(String orderNum, String payDate) {
        PayRecord record = new PayRecord();
        record.setPayOrderNum(orderNum);
        record.setPayAmount(10);
        record.setPayDate(payDate);
        record.setPayState(PayRecordState.PaySuccess);
        DataBaseUtils.AddPayRecord(record);
    }

    @Test
    public void ordersAreAddedUpdatedQueriedAndDeleted() {
        OrderUtils.AddOrder("a1", "coin6", "6 coins", 6);
        OrderUtils.AddOrder("a2", "coin30", "30 coins", 30);
        OrderUtils.AddOrder("a3", "coin30", "30 coins", 30);
        // After these updates a1 alone stays unconfirmed, a2 is the only success and a3 failed;
        // the month query counts only a2, so it gives 1 while all records give 3.
        OrderUtils.UpdateOrder("a2", PayRecordState.PaySuccess);
        OrderUtils.UpdateOrder("a3", PayRecordState.PayFail);

        PayRecord a2 = OrderUtils.GetPayRecordInfoByOrderNum("a2");
        assertEquals("coin30", a2.getPayOrderId());
        assertEquals("30 coins", a2.getPayOrderName());
        assertEquals(30, a2.getPayAmount());
        assertEquals(PayRecordState.PaySuccess, a2.getPayState());
        // An unknown number returns an empty record rather than null, so its order number reads
        // null.
        assertNull(OrderUtils.GetPayRecordInfoByOrderNum("none").getPayOrderNum());
        assertEquals("a1", OrderUtils.GetAllUnconfirmedPayRecord().get(0).getPayOrderNum());
        assertEquals(1, OrderUtils.GetOneMonthPayRecord().size());
        assertEquals(3, OrderUtils.GetAllPayRecordInfo().size());

        // Deleting failed and unconfirmed orders removes a1 and a3 and leaves only the paid a2.
        OrderUtils.DelAllPayFailAndPayUnconfirmed();
        List<PayRecord> left = OrderUtils.GetAllPayRecordInfo();
        assertEquals(1, left.size());
        assertEquals("a2", left.get(0).getPayOrderNum());
    }

    @Test
    public void monthRecordsRunFromFirstToLastDayOfThisMonth() {
        String first = GameTimeUtils.GetCurMonthFirstDay();
        String last = GameTimeUtils.GetCurMonthEndDay();
        paid("first", first + " 00:00:00");
        paid("last", last + " 23:59:59");
        // Day 00 sorts just before the first day and day 32 just after the last, so both fall
        // outside the month. 00:00:00 on the first day and 23:59:59 on the last fall inside, so
        // the count is 2.
        paid("before", first.substring(0, 8) + "00 12:00:00");
        paid("after", last.substring(0, 8) + "32 00:00:00");
        assertEquals(2, OrderUtils.GetOneMonthPayRecord().size());
    }

    @Test
    public void gameTimeIsAddedUpdatedAndQueriedByDate() {
        DataBaseUtils.AddGameTime(new GameTime(60, "20260101"));
        DataBaseUtils.UpdateGameTime(new GameTime(120, "20260101"));
        // A date with no row yields a GameTime with 0 seconds rather than null, while the updated
        // row reads 120, not 60.
        assertEquals(120, DataBaseUtils.SelectGameTime(new GameTime(0, "20260101")).getGameTime());
        assertEquals(0, DataBaseUtils.SelectGameTime(new GameTime(0, "20260102")).getGameTime());
    }
}

/*
 * Drives the anti-addiction rules through SDKUtils.Init and a ChannelPay. The local hour is forced
 * by switching the default time zone, and played seconds are written straight into the gameTime
 * table. Advancing the main looper fires the per-minute counter. Dialog text is read by reflection
 * from the popup DialogUtils keeps. The tests cover the daily limit, the night curfew, minute
 * counting with its single warning, holiday and make-up-day limits, and the single and monthly
 * payment caps per verified state.
 */
package com.CalveTor.manager;

import android.app.Activity;
import android.widget.TextView;

import com.CalveTor.database.DataBaseUtils;
import com.CalveTor.database.GameTime;
import com.CalveTor.database.PayRecord;
import com.CalveTor.database.PayRecordState;
import com.CalveTor.dialog.CustomPopupWindow;
import com.CalveTor.dialog.DialogUtils;
import com.CalveTor.sdk.SDKManufacturerType;
import com.CalveTor.sdk.SDKType;
import com.CalveTor.sdk.SDKUtils;
import com.CalveTor.sdk.Setting;
import com.CalveTor.utils.ViewUtils;
import com.CalveTor.verified.GameTimeUtils;
import com.CalveTor.verified.LegalHolidaysUtils;
import com.CalveTor.verified.VerifiedString;
import com.CalveTor.verified.VerifiedUserState;
import com.CalveTor.verified.VerifiedUserUtils;
import com.ad.SandboxTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Anti-addiction after SDKUtils.Init(activity, type, SDKType.Pay), as a channel's game runs it. The
 * hour is set through the time zone, so the tests pass whatever the hour they run at.
 */
public class AntiAddictionTest extends SandboxTest {
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * restoreZone can put it back after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Activity activity;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Local time becomes hour:mm of some day, in a zone without daylight saving. */
    private PayTest.ChannelPay startAt(int hour, SDKManufacturerType type) {
        // Hours to add to UTC to reach the wanted hour. For 23:00 when UTC reads 14, (23-14) mod
        // 24 = 9. For 12:00 at UTC 20, it gives 16, which becomes -8 below, keeping offsets within
        // -11..12. Minutes stay those of UTC.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        if (offset > 12) offset -= 24;
        // Etc zone names invert the sign: +9 hours is Etc/GMT-9 and -8 is Etc/GMT+8; 0 gives
        // Etc/GMT+0, and these zones have no daylight saving.
        TimeZone.setDefault(TimeZone.getTimeZone(offset > 0 ? "Etc/GMT-" + offset : "Etc/GMT+" + -offset));
        // Recomputed because the limit depends on whether the date the new zone makes today is a
        // holiday.
        GameTimeUtils.MaxGameTime = GameTimeUtils.GetTodayMaxGameTime();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKUtils.Init(activity, type, SDKType.Pay);
        return new PayTest.ChannelPay(activity);
    }

    /**
     * Writes an absolute total for today rather than adding to it. It inserts when today reads 0
     * and updates otherwise, so two calls leave the second value.
     */
    private static void playedToday(int seconds) {
        if (GameTimeUtils.GetTodayGameTime() == 0) {
            DataBaseUtils.AddGameTime(new GameTime(seconds, GameTimeUtils.GetToday()));
        } else {
            DataBaseUtils.UpdateGameTime(new GameTime(seconds, GameTimeUtils.GetToday()));
        }
    }

    private String dialogMessage() throws Exception {
        return dialogMessage(activity);
    }

    static String dialogMessage(Activity activity) throws Exception {
        // Runs pending main-thread work first so a dialog posted from a callback is visible;
        // returns null when the popup is not showing.
        shadowOf(getMainLooper()).idle();
        CustomPopupWindow popup = (CustomPopupWindow) get(DialogUtils.class, "customPopupWindow");
        if (!popup.isShowing()) return null;
        return ((TextView) popup.getContentView().findViewById(ViewUtils.getId(activity, "message"))).getText().toString();
    }

    private static String limitMessage() {
        // Chooses the expected text by today's holiday status, so the limit tests pass on any day.
        return GameTimeUtils.isIsHoliday() ? VerifiedString.Legal_Holiday_msg : VerifiedString.Not_Legal_Holiday_msg;
    }

    @Test
    public void overTodaysLimitShowsExitDialog() throws Exception {
        PayTest.ChannelPay channel = startAt(12, SDKManufacturerType.S4399);
        // The limit is already played in full, so verifying as under 16 at noon must show the
        // limit dialog while still recording the verified state.
        playedToday(GameTimeUtils.MaxGameTime);
        channel.verifiedInfo(VerifiedUserState.UnderAgeAndLess16);
        assertEquals(limitMessage(), dialogMessage());
        assertEquals(VerifiedUserState.UnderAgeAndLess16, Setting.curVerifiedUserState);
    }

    @Test
    public void curfewShowsExitDialogAtNight() throws Exception {
        // 23:00 is inside the prohibited window, 07:00 still is, and 09:00 is not; the dialog
        // shows the night message.
        startAt(23, SDKManufacturerType.S4399).verifiedInfo(VerifiedUserState.UnderAgeAndLess16);
        assertEquals(VerifiedString.Night_Msg, dialogMessage());
        assertTrue(VerifiedUserUtils.isProhibitLoginTime());
        startAt(7, SDKManufacturerType.S4399);
        assertTrue(VerifiedUserUtils.isProhibitLoginTime());
        startAt(9, SDKManufacturerType.S4399);
        assertFalse(VerifiedUserUtils.isProhibitLoginTime());
    }

    @Test
    public void daytimePlayIsCountedEachMinuteWarnedOnceAndStoppedAtLimit() throws Exception {
        startAt(12, SDKManufacturerType.S4399).verifiedInfo(VerifiedUserState.UnderAgeAndLess16);
        // At noon with nothing played, verification shows no dialog.
        assertEquals(null, dialogMessage());
        // One virtual minute fires one save of 60 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(60, GameTimeUtils.GetTodayGameTime());

        // Leaves 16 minutes: after one tick, 960 - 60 = 900 seconds remain, which is 15 minutes,
        // and the warning appears once.
        playedToday(GameTimeUtils.MaxGameTime - 16 * 60);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("今日的游戏时间还剩15分钟，请提前做好游戏备份，以免数据丢失哦", dialogMessage());
        ((CustomPopupWindow) get(DialogUtils.class, "customPopupWindow")).hide();
        // With 14 minutes left the hidden warning does not come back.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(null, dialogMessage());

        // One minute short, so the next tick reaches the limit exactly and the limit dialog
        // replaces the warning.
        playedToday(GameTimeUtils.MaxGameTime - 60);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(limitMessage(), dialogMessage());
        // Five further minutes add nothing, because counting stops at the limit and the total
        // stays MaxGameTime.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(GameTimeUtils.MaxGameTime, GameTimeUtils.GetTodayGameTime());
    }

    @Test
    public void saveTodayGameTimeInsertsAddsAMinuteAndStopsPastLimit() {
        startAt(12, SDKManufacturerType.S4399);
        // The first call inserts 60 seconds and the second adds 60 more, giving 120; both return
        // true while under the limit.
        assertTrue(GameTimeUtils.SaveTodayGameTime());
        assertTrue(GameTimeUtils.SaveTodayGameTime());
        assertEquals(120, GameTimeUtils.GetTodayGameTime());
        playedToday(GameTimeUtils.MaxGameTime + 1);
        // One second past the limit, the save returns false and leaves the stored total unchanged.
        assertFalse(GameTimeUtils.SaveTodayGameTime());
        assertEquals(GameTimeUtils.MaxGameTime + 1, GameTimeUtils.GetTodayGameTime());
    }

    @Test
    public void holidaysAndMakeUpDays() throws Exception {
        startAt(12, SDKManufacturerType.S4399);
        String today = GameTimeUtils.GetToday();
        set(LegalHolidaysUtils.class, "LegalHolidays", new String[0]);
        set(LegalHolidaysUtils.class, "NotLegalHolidays", new String[0]);
        // With both lists emptied by reflection, only the weekday decides, and Saturday or Sunday
        // counts as a holiday.
        String week = GameTimeUtils.GetTodayWeek().name();
        assertEquals(week.equals("Saturday") || week.equals("Sunday"), LegalHolidaysUtils.TodayIsLegalHolidays());

        set(LegalHolidaysUtils.class, "LegalHolidays", new String[]{today});
        // Listed as a holiday, today's limit is 3 hours, which is 10800 seconds.
        assertTrue(LegalHolidaysUtils.TodayIsLegalHolidays());
        assertEquals(3 * 3600, GameTimeUtils.GetTodayMaxGameTime());
        set(LegalHolidaysUtils.class, "NotLegalHolidays", new String[]{today});
        // Listing today also as a make-up working day overrides the holiday listing, and the limit
        // falls to 5400 seconds, which is 90 minutes.
        assertFalse(LegalHolidaysUtils.TodayIsLegalHolidays());
        assertEquals(5400, GameTimeUtils.GetTodayMaxGameTime());
    }

    private static void paidThisMonth(int amount) {
        PayRecord record = new PayRecord();
        // The order number is built from the amount, so the two calls below (18000 and 20000) get
        // distinct numbers.
        record.setPayOrderNum("m" + amount);
        record.setPayAmount(amount);
        // Dated now so the monthly total includes it.
        record.setPayDate(GameTimeUtils.GetCurTime());
        record.setPayState(PayRecordState.PaySuccess);
        DataBaseUtils.AddPayRecord(record);
    }

    private static boolean canPay(VerifiedUserState state, int amount) {
        // The cap check reads the verified state from Setting, so it is set globally before asking
        // the singleton.
        Setting.curVerifiedUserState = state;
        return VerifiedUserUtils.getInstance().isCanPay(amount);
    }

    @Test
    public void paymentCapsPerStateAndChannel() throws Exception {
        startAt(12, SDKManufacturerType.OPPO);
        // Amounts are in hundredths: adults are uncapped; at 16 and over one payment may be 10000;
        // under 16 it may be 5000; under 8 even 1 is refused with the no-pay message.
        assertTrue(canPay(VerifiedUserState.Adult, 1000000));
        assertTrue(canPay(VerifiedUserState.UnderAgeAndGreater16, 10000));
        assertFalse(canPay(VerifiedUserState.UnderAgeAndGreater16, 10001));
        assertEquals(VerifiedString.Juveniles_Single_100, dialogMessage());
        assertTrue(canPay(VerifiedUserState.UnderAgeAndLess16, 5000));
        assertFalse(canPay(VerifiedUserState.UnderAgeAndLess16, 5001));
        assertFalse(canPay(VerifiedUserState.UnderAgeAndLess8, 1));
        assertEquals(VerifiedString.Juveniles_Not_Pay, dialogMessage());

        // After 18000 this month, an under-16 payer has 2000 left of the 20000 monthly cap, so
        // 2000 passes and 2001 fails.
        paidThisMonth(18000);
        assertTrue(canPay(VerifiedUserState.UnderAgeAndLess16, 2000));
        assertFalse(canPay(VerifiedUserState.UnderAgeAndLess16, 2001));
        assertEquals(VerifiedString.Juveniles_MONTH_200, dialogMessage());
        // Now 38000 is paid against the 40000 cap for 16 and over, so again exactly 2000 remains.
        paidThisMonth(20000);
        assertTrue(canPay(VerifiedUserState.UnderAgeAndGreater16, 2000));
        assertFalse(canPay(VerifiedUserState.UnderAgeAndGreater16, 2001));
        assertEquals(VerifiedString.Juveniles_MONTH_400, dialogMessage());

        // Switching the manufacturer type straight in Setting keeps the under-8 refusal and the
        // under-16 refusal.
        Setting.curSDKManufacturerType = SDKManufacturerType.S4399;
        assertFalse(canPay(VerifiedUserState.UnderAgeAndLess8, 2000));
        assertEquals(VerifiedString.Juveniles_Not_Pay, dialogMessage());
        assertFalse(canPay(VerifiedUserState.UnderAgeAndLess16, 2001));
    }
}

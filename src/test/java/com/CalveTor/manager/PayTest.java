/*
 * Runs the pay flow end to end against a local OrderServer. SDKUtils.Init sets up storage and
 * identity, and ChannelPay records every callback the library makes. awaitNetwork synchronises
 * first with the single network thread and then with the main looper. The tests cover the UUID and
 * first-run date, pruning of old orders, order creation and upload, and the one-at-a-time pay
 * lock. They also cover retries against a closed port, delivery confirmation, the check for paid
 * orders, and both order-string layouts.
 */
package com.CalveTor.manager;

import android.app.Activity;
import android.content.Context;

import com.CalveTor.database.OrderUtils;
import com.CalveTor.database.PayRecord;
import com.CalveTor.database.PayRecordState;
import com.CalveTor.net.NetworkStatus;
import com.CalveTor.sdk.SDKManufacturerType;
import com.CalveTor.sdk.SDKType;
import com.CalveTor.sdk.SDKUtils;
import com.CalveTor.sdk.Setting;
import com.CalveTor.string.StringUtils;
import com.CalveTor.utils.AppExecutors;
import com.CalveTor.verified.VerifiedString;
import com.CalveTor.verified.VerifiedUserState;
import com.ad.SandboxTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import orderserver.OrderServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library as a channel's pay manager uses it, against the order server stand-in.
 */
public class PayTest extends SandboxTest {
    /**
     * One day in milliseconds, 86,400,000, used to move the stored first-run date back.
     */
    static final long DAY = 24L * 3600 * 1000;
    private OrderServer server;
    private Activity activity;
    private ChannelPay channel;

    /**
     * Three products priced as doubles in yuan; the library stores 6.99 as 699 and 30 as 3000.
     */
    static class Goods extends BasePayInfoUtils {
        private final String[] ids = {"coin6", "coin30", "coin68"};

        @Override public String[] getproductIds() { return ids; }
        @Override public String[] getProductNames() { return new String[]{"6 coins", "30 coins", "68 coins"}; }
        @Override public double[] getamountsForDouble() { return new double[]{6.99, 30, 68}; }
        /**
         * Delegates to the base-class lookup over ids, so an id outside the list such as "nothing"
         * produces no order.
         */
        @Override public int getIndex(String productId) { return getIndex(productId, ids); }
        @Override public String getproductName(int index) { return getProductNames()[index]; }
        @Override public String getproductDesc(int index) { return getProductNames()[index]; }
        @Override public String getproductId(int index) { return ids[index]; }
        @Override public double getamount(int index) { return getamountsForDouble()[index]; }
    }

    /** A channel's pay manager: it records what the library calls back. */
    public static class ChannelPay extends BaseShadowManager {
        /**
         * Copy-on-write lists let the test thread read safely while callbacks may append from
         * another thread.
         */
        final List<String> started = new CopyOnWriteArrayList<>();
        final List<String> paid = new CopyOnWriteArrayList<>();
        final List<String> checkFailures = new CopyOnWriteArrayList<>();
        final List<String> confirmFailures = new CopyOnWriteArrayList<>();

        public ChannelPay(Activity activity) {
            // Binds this manager to the activity; both test classes create it only after
            // SDKUtils.Init has run.
            init(activity);
        }

        @Override protected void payImpI(String productId, String orderNum) { started.add(orderNum); }
        @Override protected void paySuccess(String orderNumAndOrderId) { paid.add(orderNumAndOrderId); }
        @Override protected void checkpayFail(String message) { checkFailures.add(message); }
        @Override protected void sendOrderSuccessFail() { confirmFailures.add("fail"); }
        @Override protected void netWorkChanged(NetworkStatus netStatus) { }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and its URL goes into Setting before any
        // request is made.
        server = new OrderServer(0);
        Setting.ServerUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void initPay() {
        SDKUtils.Init(activity, SDKManufacturerType.OPPO, SDKType.Pay);
        channel = new ChannelPay(activity);
    }

    /** Waits for the requests handed to the network executor, then for what they posted. */
    static void awaitNetwork() throws InterruptedException {
        // The executor runs tasks one at a time, so this latch task runs only after every request
        // queued earlier. Idling the main looper then delivers what those requests posted. A wait
        // over 30 seconds fails the test.
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().networkIO().execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    private static String deadServer() throws Exception {
        // Binds a free port and closes it on return, so the URL points at a port with nothing
        // listening and requests are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/index.php";
        }
    }

    private String payAndUpload(String productId) throws InterruptedException {
        channel.pay(productId, new Goods());
        awaitNetwork();
        // The order number is the last one passed to payImpI.
        return channel.started.get(channel.started.size() - 1);
    }

    @Test
    public void payInitStoresUuidAndFirstRunDate() {
        initPay();
        // The UUID is 32 lowercase hex digits and matches the copy in preferences; the first-run
        // date is stored as a string of digits.
        assertTrue(Setting.UUID.matches("[0-9a-f]{32}"));
        assertEquals(Setting.UUID, prefs().getString("UUID", ""));
        assertTrue(prefs().getString("DATE_STRING", "").matches("[0-9]+"));
        assertTrue(OrderUtils.GetAllPayRecordInfo().isEmpty());
    }

    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences("SDKUtils", Context.MODE_PRIVATE);
    }

    @Test
    public void failedAndUnconfirmedOrdersGoSevenDaysAfterFirstRun() throws Exception {
        OrderUtils.AddOrder("u1", "coin6", "6 coins", 6);
        OrderUtils.AddOrder("f1", "coin6", "6 coins", 6);
        OrderUtils.UpdateOrder("f1", PayRecordState.PayFail);
        OrderUtils.AddOrder("s1", "coin6", "6 coins", 6);
        OrderUtils.UpdateOrder("s1", PayRecordState.PaySuccess);

        // Six days and one hour ago is short of seven days, so init keeps all three orders.
        prefs().edit().putString("DATE_STRING", String.valueOf(System.currentTimeMillis() - 6 * DAY - 3600_000)).commit();
        initPay();
        assertEquals(3, OrderUtils.GetAllPayRecordInfo().size());

        set(com.CalveTor.sdk.SDKUtils.class, "sdkUtils", null);
        // With the SDKUtils singleton cleared by reflection, init runs again; exactly seven days
        // ago now deletes the failed and unconfirmed orders and keeps only s1.
        prefs().edit().putString("DATE_STRING", String.valueOf(System.currentTimeMillis() - 7 * DAY)).commit();
        initPay();
        List<PayRecord> left = OrderUtils.GetAllPayRecordInfo();
        assertEquals(1, left.size());
        assertEquals("s1", left.get(0).getPayOrderNum());
    }

    @Test
    public void paySavesUnconfirmedOrderUploadsItAndStartsPayment() throws Exception {
        initPay();
        String orderNum = payAndUpload("coin6");
        // Order numbers begin with the product id.
        assertTrue(orderNum.startsWith("coin6"));
        PayRecord record = OrderUtils.GetPayRecordInfoByOrderNum(orderNum);
        assertEquals(PayRecordState.PayUnconfirmed, record.getPayState());
        assertEquals(699, record.getPayAmount()); // in fen
        server.markPaid(Setting.UUID, orderNum); // the server knows the uploaded order
    }

    @Test
    public void underSixteenPayOverFiftyYuanIsRefusedBelowItGoesThrough() throws Exception {
        initPay();
        // Under 16, one payment is capped at 5000: coin68 (6800) is refused with the 50-yuan
        // message before any order is saved or started, while coin30 (3000) goes through.
        Setting.curVerifiedUserState = VerifiedUserState.UnderAgeAndLess16;
        channel.pay("coin68", new Goods());
        awaitNetwork();
        assertEquals(VerifiedString.Juveniles_Single_50, AntiAddictionTest.dialogMessage(activity));
        assertTrue(OrderUtils.GetAllPayRecordInfo().isEmpty());
        assertTrue(channel.started.isEmpty());

        String orderNum = payAndUpload("coin30");
        assertEquals(3000, OrderUtils.GetPayRecordInfoByOrderNum(orderNum).getPayAmount());
    }

    @Test
    public void unknownProductMakesNoOrder() throws Exception {
        initPay();
        // An id the goods do not list stops before saving or starting anything, and a later valid
        // pay still works.
        channel.pay("nothing", new Goods());
        awaitNetwork();
        assertTrue(OrderUtils.GetAllPayRecordInfo().isEmpty());
        assertTrue(channel.started.isEmpty());
        payAndUpload("coin6");
    }

    @Test
    public void onePayAtATimeUntilSetCanPay() throws Exception {
        initPay();
        payAndUpload("coin6");
        // A second pay while the first is unfinished is ignored, leaving one record; setCanPay
        // releases the lock so the next pay starts.
        channel.pay("coin30", new Goods());
        awaitNetwork();
        assertEquals(1, OrderUtils.GetAllPayRecordInfo().size());

        channel.setCanPay();
        payAndUpload("coin30");
        assertEquals(2, channel.started.size());
    }

    @Test
    public void uploadTriesThreeTimesThenStops() throws Exception {
        initPay();
        // Every request to the closed port fails, so the upload reports an error on each of three
        // attempts and then stops.
        Setting.ServerUrl = deadServer();
        int[] errors = new int[1];
        SDKUtils.getPayUtils().UploadOrder("o1", "coin6", new com.CalveTor.pay.PayCallBack() {
            @Override public void success(String msg) { }
            @Override public void error(String msg) { errors[0]++; }
        });
        awaitNetwork();
        assertEquals(3, errors[0]);
    }

    @Test
    public void confirmMarksOrderDeliveredAndPaid() throws Exception {
        initPay();
        String orderNum = payAndUpload("coin6");
        server.markPaid(Setting.UUID, orderNum);

        // Confirming with the product and order string marks the order PaySuccess; the check
        // afterwards reports nothing because that order is already delivered.
        channel.delOrderId(StringUtils.createStr("coin6", orderNum));
        awaitNetwork();
        assertEquals(PayRecordState.PaySuccess, OrderUtils.GetPayRecordInfoByOrderNum(orderNum).getPayState());
        channel.checkPay();
        awaitNetwork();
        assertTrue(channel.paid.isEmpty());

        // payFail sets the stored state to PayFail even after success.
        channel.payFail(orderNum);
        assertEquals(PayRecordState.PayFail, OrderUtils.GetPayRecordInfoByOrderNum(orderNum).getPayState());
    }

    @Test
    public void confirmOfUnknownOrderFailsThreeTimes() throws Exception {
        initPay();
        // An order number the server does not know fails confirmation three times, once per
        // attempt.
        channel.delOrderId("coin6||unknown");
        awaitNetwork();
        assertEquals(3, channel.confirmFailures.size());
    }

    @Test
    public void checkPayReportsPaidUndeliveredOrders() throws Exception {
        initPay();
        // Two orders are uploaded and only the first is marked paid, so the check reports just
        // that one as product||order.
        String first = payAndUpload("coin6");
        channel.setCanPay();
        payAndUpload("coin30");
        server.markPaid(Setting.UUID, first);

        channel.checkPay();
        awaitNetwork();
        assertEquals(List.of("coin6||" + first), channel.paid);
    }

    @Test
    public void checkPayTriesThreeTimesThenStops() throws Exception {
        initPay();
        Setting.ServerUrl = deadServer();
        channel.checkPay();
        awaitNetwork();
        assertEquals(3, channel.checkFailures.size());
    }

    @Test
    public void checkPayDoesNothingBeforeUuidIsSet() throws Exception {
        initPay();
        // With an empty UUID the check sends nothing, reporting neither failure nor payment.
        Setting.UUID = "";
        channel.checkPay();
        awaitNetwork();
        assertTrue(channel.checkFailures.isEmpty());
        assertTrue(channel.paid.isEmpty());
    }

    @Test
    public void orderStringsInBothOrders() {
        // By default the product id comes first and the order number follows "||"; a string
        // without the separator yields "". After UpdateOrderSuccessResultSubsequence(true) the
        // layout reverses and getOrderNum reads the first part.
        assertEquals("g1||n9", StringUtils.createStr("g1", "n9"));
        assertEquals("n9", StringUtils.getOrderNum("g1||n9"));
        assertEquals("", StringUtils.getOrderNum("n9"));
        SDKUtils.UpdateOrderSuccessResultSubsequence(true);
        assertEquals("n9||g1", StringUtils.createStr("g1", "n9"));
        assertEquals("n9", StringUtils.getOrderNum("n9||g1"));
    }
}

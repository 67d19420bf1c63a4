/*
 * Exercises the shared PaymentManager singleton under Robolectric: tests register ChannelStandIn
 * handlers, place orders through the order helper, idle the main looper so queued results arrive,
 * then check what the listener installed in setUp collected. The manager is one instance for every
 * test, so setUp installs the listener and quota store, and tearDown removes only the handlers
 * registered here, clears the listener and resets the forced limit and quota level. The last two
 * tests call VivoPayment and ChannelPayment directly and still receive their results through the
 * same listener.
 */
package O0oo0O0.ooOOOOOO.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.bridge.AppLifecycleBridge;
import app.listener.IntentHandler;

import com.pay.channel.ChannelPayment;
import com.payment.core.BasePayHandler;
import com.sf.hcrdph.vivo.R;
import com.talletra.pay.vivo.VivoPayment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sdk.core.base.runtime.state.SdkState;
import service.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
    /**
     * Same instance in every test, so anything a test changes on it has to be undone in tearDown.
     */
    private final PaymentManager manager = PaymentManager.getInstance();
    /**
     * Filled by the listener in call order, so tests index it by the order in which orders were
     * placed.
     */
    private final List<PayConfig> results = new ArrayList<>();
    /**
     * Every handler the helper registered, so that tearDown can take exactly these back off the
     * manager.
     */
    private final List<BasePayHandler> handlers = new ArrayList<>();
    /**
     * Sticky flag: the listener ORs into it, so a single result delivered off the main looper
     * keeps it true for the rest of the test.
     */
    private boolean resultOffMainThread;
    private Activity activity;

    /** Stands in for a pay channel whose handler is not in the project (WeChat Pay, Alipay): it answers unpaid
     * unless the test sets the answer, from a worker thread as a pay SDK's callback may. */
    static class ChannelStandIn extends BasePayHandler {
        final int payType;
        /**
         * Result code that pay stamps on each order. Code 1 is treated as unpaid and 0 as paid,
         * and only a paid order adds its amount to the quota total.
         */
        int answer = 1;
        /**
         * Counts init calls, so a test can see that the manager inited this handler itself.
         */
        int inits;
        /**
         * Every order that reached pay. An empty list means the manager refused the order before
         * calling the handler.
         */
        final List<PayConfig> orders = new ArrayList<>();
        int resumes;

        ChannelStandIn(int payType) {
            this.payType = payType;
        }

        @Override
        public String getFeeInfoFileName() {
            return "";
        }

        @Override
        public int getPayType() {
            return payType;
        }

        @Override
        public int getPayAttribute() {
            // The first pay test expects the order to carry this attribute once it has gone
            // through the manager.
            return 2;
        }

        @Override
        public boolean init(Context context) {
            inits++;
            // Reports init as finished at once, so isInited is true without any SDK.
            onInitFinish();
            return true;
        }

        @Override
        public void pay(Activity activity, final PayConfig payConfig) {
            orders.add(payConfig);
            payConfig.setResultCode(answer);
            // onPayFinish runs on a new thread that is joined before pay returns. The result is
            // therefore handed over off the main thread, and the tests check that the listener is
            // still called on the main looper.
            Thread sdk = new Thread(() -> onPayFinish(payConfig));
            sdk.start();
            try {
                sdk.join();
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting pay return with the callback
                // unfinished.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onResume(Activity activity) {
            resumes++;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set up before any order, because paid orders add to this quota manager's total and the
        // limit tests read its level.
        manager.quotaManager.init("pay_quota_test");
        manager.setPayListener(new PaymentManager.PayListener() {
            @Override
            public void onHandler(BasePayHandler handler) {
            }

            @Override
            public void onResult(PayConfig result) {
                resultOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
                results.add(result);
            }
        });
    }

    @After
    public void tearDown() {
        // Removes only this test's handlers; any other handler on the manager stays registered.
        manager.payHandlers.removeAll(handlers);
        manager.setPayListener(null);
        // Undoes the forced limit and quota level that the limit tests set.
        SdkState.getInstance().limitForced = false;
        manager.quotaManager.level = -1;
    }

    /**
     * Registers a ChannelStandIn for payType. With inited false it stays uninited, which lets a
     * test reach the manager's own init path.
     */
    private ChannelStandIn handler(int payType, boolean inited) {
        ChannelStandIn handler = new ChannelStandIn(payType);
        if (inited) {
            handler.init(activity);
        }
        handlers.add(handler);
        manager.registerPayHandler(handler);
        return handler;
    }

    /**
     * Places an order through the manager, then idles the main looper so its result is in results
     * before the helper returns. The amount goes in as the retry count, which the quota checks and
     * total read: a paid order of 600 raises the total by 600.
     */
    private PayConfig order(int payType, int fen) {
        PayConfig order = new PayConfig();
        order.setPayType(payType);
        order.setRetryCount(fen);
        order.setOrderId("order-" + fen);
        manager.pay(order);
        ShadowLooper.idleMainLooper();
        return order;
    }

    @Test
    public void appStartJoinsThePayModuleToTheActivityLifecycle() {
        boolean joined = false;
        for (IntentHandler service : ServiceLocator.getServices(IntentHandler.class)) {
            // OR keeps joined true once any returned service is a PayModuleService.
            joined |= service instanceof PayModuleService;
        }
        assertTrue(joined);
        assertTrue(manager.initialized);
        ChannelStandIn inited = handler(11, true);
        ChannelStandIn idle = handler(10, false);
        // Only the inited handler is resumed: resumes becomes 1 for type 11 and stays 0 for type
        // 10.
        AppLifecycleBridge.handleActivityStart(activity);
        assertEquals(1, inited.resumes);
        assertEquals(0, idle.resumes);
    }

    @Test
    public void orderReachesItsHandlerAndTheResultTheListenerOnTheMainThread() {
        ChannelStandIn wechat = handler(11, true);
        // answer defaults to 1, so this first order is unpaid and the quota total stays 0.
        PayConfig unpaid = order(11, 600);
        assertEquals(1, wechat.orders.size());
        assertEquals(11, unpaid.getPayType());
        assertEquals(2, unpaid.getPayAttribute());
        assertEquals(1, results.size());
        assertSame(unpaid, results.get(0));
        assertEquals(1, results.get(0).getResultCode());
        assertFalse(resultOffMainThread);
        assertEquals(0, manager.quotaManager.getTotal());

        // With answer 0 the order counts as paid, so a second order of 600 brings the total to
        // 600.
        wechat.answer = 0;
        order(11, 600);
        assertEquals(0, results.get(1).getResultCode());
        assertEquals(600, manager.quotaManager.getTotal());
    }

    @Test
    public void ordersWithoutPriceHandlerOrInitAreRefusedBeforeAnyPay() {
        ChannelStandIn wechat = handler(11, true);
        ChannelStandIn alipay = handler(10, false);
        // Three refusals: a zero amount, a type with no handler (12) and a handler not yet inited
        // (10). None of them reaches pay, and each comes back with code 1.
        order(11, 0);
        order(12, 600);
        order(10, 600);
        assertEquals(3, results.size());
        for (PayConfig refused : results) {
            assertEquals(1, refused.getResultCode());
        }
        assertTrue(wechat.orders.isEmpty());
        assertTrue(alipay.orders.isEmpty());
        // the handler that was not inited is inited for the next order
        assertEquals(1, alipay.inits);
        assertTrue(alipay.isInited());
    }

    @Test
    public void playerUnderEightIsBlockedWithTheLimitNotice() {
        ChannelStandIn wechat = handler(11, true);
        SdkState.getInstance().limitForced = true;
        // With the limit forced, level 7 blocks even a 100 order and shows the notice; clicking
        // its OK view dismisses it.
        manager.quotaManager.level = 7;
        order(11, 100);
        assertTrue(wechat.orders.isEmpty());
        assertEquals(1, results.get(0).getResultCode());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        TextView ok = notice.findViewById(R.id.tv_OK);
        assertNotNull(notice.findViewById(R.id.tv_content));
        ok.performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void nineYearOldPaysUpTo5000FenAtOnce() {
        ChannelStandIn wechat = handler(11, true);
        SdkState.getInstance().limitForced = true;
        manager.quotaManager.level = 9;
        // At level 9, 5001 is refused with the notice. 5000 then reaches pay, and the latest
        // dialog is still the dismissed one.
        order(11, 5001);
        assertTrue(wechat.orders.isEmpty());
        assertEquals(1, results.get(0).getResultCode());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        order(11, 5000);
        assertEquals(1, wechat.orders.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void vivoAndChannelHandlersNotInitedRefuseAnOrderWithMinus2() {
        VivoPayment vivo = new VivoPayment();
        PayConfig vivoOrder = new PayConfig();
        vivoOrder.setRetryCount(600);
        // Neither handler is inited, so each answers at once with -2 instead of paying. Idling the
        // looper delivers both results to the listener in call order.
        vivo.pay(activity, vivoOrder);
        PayConfig channelOrder = new PayConfig();
        channelOrder.setRetryCount(600);
        new ChannelPayment().pay(activity, channelOrder);
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        assertSame(vivoOrder, results.get(0));
        assertEquals(-2, vivoOrder.getResultCode());
        assertEquals(-2, channelOrder.getResultCode());
        assertFalse(vivo.payPending);
        assertFalse(resultOffMainThread);
        assertEquals(0, manager.quotaManager.getTotal());
    }

    @Test
    public void leavingTheVivoPayScreenWithoutAResultCancelsTheOrder() {
        VivoPayment vivo = new VivoPayment();
        PayConfig order = new PayConfig();
        // The awaited order is set directly, as if a pay screen were open for it.
        vivo.currentPayResult = order;
        // A cancelled result with no data ends that order with code 2.
        vivo.onActivityResult(activity, 0x2776, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertSame(order, results.get(0));
        assertEquals(2, order.getResultCode());
    }
}

/*
 * Opens MBaseCodeActivity with a prescription number and inspects the drawn barcode bitmap, then
 * drives a minimal MBasePayActivity subclass through its pay button. The Alipay answer is
 * delivered on the main looper, so the test checks the screen before and after idling it; choosing
 * WeChat reaches optionPay with false, which Checkout ignores.
 */
package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.app.ui.activity.MainApplication;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import modulebase.R;
import modulebase.utile.helper.ActivityNavigator;

/** The prescription barcode is drawn; a payment through the Alipay stand-in is answered unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MBaseCodePayScreensTest {

    /** MBasePayActivity has no screen of its own in the app: the plainest one that pays by Alipay. */
    public static class Checkout extends MBasePayActivity {
        /**
         * Set only by paySucceed, so it stays false when the payment is answered unpaid.
         */
        boolean paid;

        @Override
        protected void optionPay(boolean isAlipay) {
            // Only Alipay starts a payment, with a fixed order string; a WeChat choice does
            // nothing.
            if (isAlipay) payAlipay("out_trade_no=RX1&total_amount=12.50");
        }

        @Override
        protected void paySucceed() {
            paid = true;
        }
    }

    /**
     * NATIVE graphics mode makes Robolectric render real pixels, so the bitmap's colours can be
     * sampled.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barcodeOfPrescriptionNumberIsDrawn() {
        // Starting through ActivityNavigator and building from the recorded intent gives the
        // screen the same extras the app would pass.
        ActivityNavigator.startActivity(MBaseCodeActivity.class, "RX20240001");
        MBaseCodeActivity screen = Robolectric.buildActivity(MBaseCodeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.code_iv)).getDrawable()).getBitmap();
        // turned upright: taller than wide, bars run across
        assertTrue(code.getHeight() > code.getWidth());
        int blacks = 0;
        for (int y = 0; y < code.getHeight(); y++) {
            // Samples the middle column from top to bottom; the horizontal bars of an upright
            // barcode cross it.
            if (code.getPixel(code.getWidth() / 2, y) == Color.BLACK) blacks++;
        }
        // A count strictly between 0 and the height means the column holds both bars and gaps.
        assertTrue(blacks > 0 && blacks < code.getHeight());
        assertTrue(((ImageView) screen.findViewById(R.id.code_context_tv)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void alipayIsAnsweredUnpaidAndBackIsHeldMeanwhile() {
        Checkout screen = Robolectric.buildActivity(Checkout.class).setup().get();
        // No method was chosen first, so this tap relies on Alipay being selected when the screen
        // opens; its answer waits on the main looper.
        screen.findViewById(R.id.pay_tv).performClick();
        screen.onBackPressed();
        assertEquals("正在支付,请稍等...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Idling runs the queued answer: the unpaid toast appears, paySucceed is not called, and
        // back is no longer held.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.paid);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatChoiceSwitchesTheRadios() {
        Checkout screen = Robolectric.buildActivity(Checkout.class).setup().get();
        screen.findViewById(R.id.pay_wx_rl).performClick();
        assertTrue(((RadioButton) screen.findViewById(R.id.pay_wx_rb)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.pay_zfb_rb)).isChecked());
        screen.findViewById(R.id.pay_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checkout ignores WeChat, so no payment runs and no toast is shown at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}

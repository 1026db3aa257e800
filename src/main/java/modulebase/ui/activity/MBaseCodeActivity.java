/*
 * Shows the code passed in extra arg0 as a barcode and also as plain text. Both are rendered to
 * bitmaps and rotated 90 degrees so they run along the screen's long side. The barcode width is
 * the screen width plus 50 px, and its height is half of that. The text is drawn by an off-screen
 * TextView into a 100×30 dp bitmap.
 */
package modulebase.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.utile.QRCodeUtil;

import modulebase.R;
import modulebase.ui.action.MBaseNotBar;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.image.BitmapUtil;

/**
 * 条形码展示
 */
public class MBaseCodeActivity extends MBaseNotBar {


    /**
     * codeContextTv is an ImageView that holds the rendered text bitmap, not a TextView.
     */
    ImageView codeIv, codeContextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_code);
        codeIv = (ImageView) findViewById(R.id.code_iv);
        codeContextTv = (ImageView) findViewById(R.id.code_context_tv);
        String prescriptionNo = getStringExtra("arg0");
        // For example, a 1080 px wide screen gives a 1130×565 barcode before rotation.
        int hints = (int) AppConfig.getInstance().getScreenWidth() + 50;
        Bitmap barcodeBitmap = QRCodeUtil.creatBarcode(this, prescriptionNo, hints, hints / 2, false);
        Bitmap barCodeBit = BitmapUtil.rotate(barcodeBitmap, 90);
        codeIv.setImageBitmap(barCodeBit);
        Bitmap numberBitmap = creatCodeBitmap(prescriptionNo, 16f, (int) AppConfig.getInstance().dpToPx(100), (int) AppConfig.getInstance().dpToPx(30), this);
        numberBitmap = BitmapUtil.rotate(numberBitmap, 90);
        codeContextTv.setImageBitmap(numberBitmap);
    }

    /**
     * 根据字生成bitmap
     */
    protected static Bitmap creatCodeBitmap(String text, float textSize, int w, int h, Context activity) {
        // This TextView is never attached to a window, so it is measured and laid out by hand
        // before its drawing cache is read.
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setHeight(h);
        tv.setGravity(Gravity.CENTER);
        tv.setWidth(w);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(textSize);
        // UNSPECIFIED lets the view take the size fixed by setWidth/setHeight. The layout call
        // then gives the drawing cache real dimensions.
        tv.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        // The bitmap is the view's own drawing cache, created only because caching was enabled
        // above.
        Bitmap bitmap = tv.getDrawingCache();
        return bitmap;
    }
}

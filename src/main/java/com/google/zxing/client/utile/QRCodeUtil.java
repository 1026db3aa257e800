/*
 * Encodes text as a CODE_128 barcode with ZXing, copies the bit matrix into an ARGB bitmap, and on
 * request draws the contents centred on a white strip beneath the bars. Encoding failures return
 * null.
 */
package com.google.zxing.client.utile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

/**
 * 条形码生成（ZXing core 的 CODE_128）
 */
public class QRCodeUtil {

    /**
     * 生成条形码
     * @param contents 条码内容
     * @param desiredWidth 宽
     * @param desiredHeight 高
     * @param displayCode 是否在条码下方显示内容
     * @return 黑白条码图；内容不能编码时为 null
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
        } catch (WriterException | IllegalArgumentException e) {
            // Either failure returns null, so callers must check the result.
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 200, the module at x=5, y=3 lands at 3*200+5 = 605;
                // set bits become black, clear bits white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap barcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        barcode.setPixels(pixels, 0, width, 0, 0, width, height);
        if (!displayCode) {
            return barcode;
        }
        // 条码下方加一行内容文字
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        // The strip is two text heights tall: with scaledDensity 3, textSize is 42 px, so 84 px
        // are added below the bars.
        Bitmap bitmap = Bitmap.createBitmap(width, height + (int) (textSize * 2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 1.5 text heights below the bars (63 px in that example) and is centred
        // at half the width because of Align.CENTER.
        canvas.drawText(contents, width / 2f, height + textSize * 1.5f, paint);
        return bitmap;
    }
}

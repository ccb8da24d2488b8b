/*
 * Builds QR code bitmaps with ZXing and can stamp a logo in the centre. createQrCode encodes the
 * text into a black-and-white ARGB bitmap of the requested size, then passes it to overlayLogo
 * when a logo is given. overlayLogo copies the code onto a new bitmap and scales the canvas around
 * its centre, so the logo ends up one fifth of the code's width. A white rounded card with a soft
 * shadow is drawn behind the logo. Both methods return null when they cannot produce a bitmap.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 带logo的二维码
 */

public class QrCodeUtils {

    /**
     * Padding is in the logo's unscaled pixels and is scaled along with it. With a scale of 0.5,
     * the 9 px becomes 4.5 px on screen.
     */
    public static final int QR_PADDING = 9;
    // 圆角弧度
    public static final int QR_CORNER_RADIUS = 12;

    /**
     * Returns null for null or empty content and for an encoding failure. Otherwise the result is
     * exactly width by height pixels, with no quiet-zone margin.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo){

        try {
            if (TextUtils.isEmpty(content)){
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<> ();
            //内容所使用字符集编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码的容错性
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置白边大小
            hints.put(EncodeHintType.MARGIN, 0);

            //生成二维矩阵
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);


            // The matrix is copied row by row into a flat array indexed y * width + x. Set modules
            // become opaque black and the rest opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // With a logo present, the returned bitmap is a new one made by overlayLogo, not
            // qrBitmap itself.
            if (logo != null){
                return overlayLogo(qrBitmap, logo);
            }
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 在二维码上叠加logo
     * @param qrBitmap - 二维码
     * @param logo - logo
     */
    public static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logo) {
        if (qrBitmap == null){
            return null;
        }
        if (logo == null){
            return qrBitmap;
        }

        // Only the canvas width drives the scale. The same factor is used for both axes, so the
        // logo keeps its aspect ratio.
        int canvasWidth = qrBitmap.getWidth();
        int canvasHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized code cannot be drawn on and yields null, while an empty logo just returns
        // the code unchanged.
        if(canvasWidth==0 || canvasHeight == 0){
            return null;
        }
        if(logoWidth==0 || logoHeight == 0){
            return qrBitmap;
        }

        // 缩放到1/5
        float scaleSize = canvasWidth*1.0f/5/(logoWidth*1.0f);
        Bitmap resultBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The canvas is scaled about its centre, so everything drawn later in unscaled,
            // centred coordinates shrinks or grows toward the middle. Example: a 500 px code and a
            // 200 px logo give 500/5/200 = 0.5. The logo drawn at 150..350 maps to 200..300, which
            // is 100 px, one fifth of 500.
            canvas.scale(scaleSize, scaleSize, canvasWidth/2f,canvasHeight/2f);
            // 增加一个白色背景
            RectF rectF = new RectF();
            // The card rectangle is the logo's box grown by QR_PADDING on each side and centred
            // the same way as the logo.
            rectF.left = (canvasWidth-logoWidth-QR_PADDING*2)/2f;
            rectF.top = (canvasHeight-logoHeight-QR_PADDING*2)/2f;
            rectF.right = rectF.left+logoWidth+QR_PADDING*2;
            rectF.bottom = rectF.top+logoHeight+QR_PADDING*2;
            Paint bgPaint =new Paint();
            bgPaint.setColor(Color.WHITE);
            bgPaint.setAntiAlias(true);
            bgPaint.setShadowLayer(6.0f, 1.0f, 3.0f, 0x28000000);
            // The corner radius is also given in unscaled units, so it shrinks or grows with the
            // logo.
            canvas.drawRoundRect(rectF,QR_CORNER_RADIUS, QR_CORNER_RADIUS, bgPaint);
            canvas.drawBitmap(logo, (canvasWidth-logoWidth)/2f, (canvasHeight-logoHeight)/2f, null);
        } catch (Exception e) {
            e.getStackTrace();
            // Any drawing failure yields null rather than a partly drawn bitmap.
            return null;
        }

        return resultBitmap;
    }
}

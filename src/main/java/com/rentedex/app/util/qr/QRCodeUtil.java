/*
 * Encodes text as a QR bitmap at the exact requested size and can overlay a centered logo on a
 * white rounded, shadowed backing.
 */
package com.rentedex.app.util.qr;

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

public class QRCodeUtil {

    /**
     * Radius and margin are applied before the canvas scale in addLogo, so on screen they shrink
     * or grow with the logo.
     */
    public static final int ROUND_RADIUS = 12;
    public static final int ROUND_MARGIN = 9;

    /** 生成二维码 */
    public static Bitmap createQrImage(String content, int width, int height, Bitmap logo) {
        // Returns null for empty content or when encoding fails.
        try {
            if (TextUtils.isEmpty(content))
                return null;
            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The highest error correction level keeps the code readable while the center is
            // covered by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 0);
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊影响识别
            BitMatrix matrix = new QRCodeWriter().encode(
                    content, BarcodeFormat.QR_CODE, width, height, hst);
            // 声明整数数组,用于存放二维码图片的所有像素值
            int[] pixels = new int[width * height]; // 按照二维码的宽高,生成整数数组
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) lives at y * width + x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // 生成一张位图
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // 如果存在logo，那logo需要生成的bitmap上
            if(logo != null){
                bitmap = addLogo(bitmap, logo);
            }
            // 返回二维码图片
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 在二维码中间添加logo */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }


        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized QR yields null, while a zero-sized logo just leaves the QR unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // The scale is about the center, so shapes laid out centered at the logo's natural
            // size stay centered after scaling.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2f, srcHeight / 2f);

            final RectF rect = new RectF();
            // logo背景的左边距
            rect.left = (srcWidth - logoWidth) / 2f - ROUND_MARGIN;
            // logo背景的上边距
            rect.top = (srcHeight - logoHeight) / 2f - ROUND_MARGIN;
            // logo背景的右边界
            rect.right = rect.left + logoWidth + ROUND_MARGIN * 2;
            // logo背景的下边界
            rect.bottom = rect.top + logoHeight + ROUND_MARGIN * 2;

            Paint paint = new Paint();
            // 设置logo背景色
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true); //设置抗锯齿
            paint.setShadowLayer(6, 1, 3, 0x28000000);//增加阴影,四个参数分别为:阴影模糊半径，阴影X轴偏移，阴影y轴偏移，阴影颜色

            canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, paint);  //画出圆角矩形，作为二维码内嵌图背景
            // logo的左边距
            float left = (srcWidth - logoWidth) / 2f;
            // logo的上边距
            float top = (srcHeight - logoHeight) / 2f;
            // 绘制logo,
            canvas.drawBitmap(logo, left, top, null);
        } catch (Exception e) {
            // On a drawing failure the method returns null, and createQrImage then returns null
            // too.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}

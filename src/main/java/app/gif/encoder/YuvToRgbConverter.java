package app.gif.encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

/**
 * Converts raw YUV frame data to an RGB {@link Bitmap} in
 * {@link Bitmap.Config#ARGB_8888} format with a {@link ScriptIntrinsicYuvToRGB} script.
 * The allocations are created on the first call and reused afterwards.
 */
public class YuvToRgbConverter {
    public final RenderScript renderScript;
    public final ScriptIntrinsicYuvToRGB yuvToRgbScript;

    public Type.Builder inputTypeBuilder;
    public Type.Builder outputTypeBuilder;

    public Allocation inputAllocation;
    public Allocation outputAllocation;


    /**
     * One RenderScript context and script serve every conversion made by this instance.
     */
    public YuvToRgbConverter(Context context) {
        renderScript = RenderScript.create(context);
        yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(
                renderScript,
                Element.U8_4(renderScript));
    }

    /**
     * Allocations are sized from the first call, so later calls must pass the same frame length,
     * width and height. Returns a new bitmap each time, owned by the caller.
     */
    public Bitmap yuvToBitmap(byte[] frameData, int width, int height) {
        // For a 4:2:0 frame of 1280x720 the input holds 1280*720*3/2 = 1,382,400 bytes.
        if (inputTypeBuilder == null) {
            // Note that the size of the input buffer has to be the sum of the three planes' sizes
            //  since we're seeding all the YUV data into a single allocation.
            inputTypeBuilder = new Type.Builder(
                    renderScript,
                    Element.U8(renderScript))
                    .setX(frameData.length);

            inputAllocation = Allocation.createTyped(
                    renderScript,
                    inputTypeBuilder.create(),
                    Allocation.USAGE_SCRIPT);

            // RGBA_8888 output matches the ARGB_8888 bitmap, which lets copyTo fill it directly.
            outputTypeBuilder = new Type.Builder(
                    renderScript,
                    Element.RGBA_8888(renderScript))
                    .setX(width)
                    .setY(height);

            outputAllocation = Allocation.createTyped(
                    renderScript,
                    outputTypeBuilder.create(),
                    Allocation.USAGE_SCRIPT);
        }

        // Convert the image data to a bitmap.
        inputAllocation.copyFrom(frameData);
        yuvToRgbScript.setInput(inputAllocation);

        // Run the script for every pixel on the input allocation and put the result in output.
        yuvToRgbScript.forEach(outputAllocation);

        Bitmap resBitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888);
        outputAllocation.copyTo(resBitmap);
        return resBitmap;
    }
}

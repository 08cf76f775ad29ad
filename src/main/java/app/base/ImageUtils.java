/*
 * Image helpers. One zlib-deflates a string's UTF-8 bytes. The other loads any Glide model as a
 * bitmap fitted inside a square, re-encodes it and reports its bytes, MIME type and dimensions.
 * compressImage blocks on FutureTarget.get, so it must run off the main thread. It clears the
 * Glide target on both failure paths and after encoding, letting Glide reclaim the bitmap.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.media3.MediaUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.chat.android.util.BitmapDecodingException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.zip.Deflater;

public abstract class ImageUtils {
    public static final GlideErrorListener LISTENER = new GlideErrorListener();

    /**
     * Uses Deflater's default level with the zlib header. finish() is called before the loop, so
     * deflate keeps draining 1024-byte chunks until all input is written.
     */
    public static byte[] deflate(String str) {
        byte[] result;
        try {
            byte[] bytes = str.getBytes("UTF-8");
            Deflater deflater = new Deflater();
            deflater.setInput(bytes);
            // The output buffer is sized to the input length; it grows if the compressed form
            // turns out larger.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bytes.length);
            deflater.finish();
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                int deflate = deflater.deflate(buffer);
                ByteArrayOutputStream byteArrayOutputStream2 = byteArrayOutputStream;
                byteArrayOutputStream2.write(buffer, 0, deflate);
                byteArrayOutputStream = byteArrayOutputStream2;
            }
            byteArrayOutputStream.close();
            result = byteArrayOutputStream.toByteArray();
            // end releases the deflater's native memory; the array is already copied out.
            deflater.end();
        } catch (IOException ignored) {
            result = new byte[100];
        }
        return result;
    }

    /**
     * Loads the image, compresses it and returns null when the result is larger than maxBytes.
     */
    public static androidx.activity.result.CompressedImage compressImage(Context context, String mimeType, Object model, int size, int maxBytes, int quality) throws BitmapDecodingException {
        Bitmap bitmap;
        FutureTarget<Bitmap> target = null;
        try {
            // DiskCacheStrategy.NONE makes every call decode from the source. centerInside fits
            // the image within size×size without cropping, keeping the aspect ratio. Example:
            // 4000×3000 with size 1600 becomes 1600×1200.
            RequestBuilder<Bitmap> settings = Glide.with(context.getApplicationContext()).asBitmap().listener(LISTENER).load(model).diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestBuilder<Bitmap> builder = settings.centerInside();
            target = builder.submit(size, size);
            bitmap = target.get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a failed load is wrapped in BitmapDecodingException after the target
            // is cleared.
            if (e.getCause() instanceof GlideException) {
                List<Throwable> rootCauses = ((GlideException) e.getCause()).getRootCauses();
                if (!rootCauses.isEmpty()) {
                    int rootCount = rootCauses.size();
                    for (int index = 0; index < rootCount; index++) {
                    }
                }
                List<Throwable> causes = ((GlideException) e.getCause()).getCauses();
                if (!causes.isEmpty()) {
                    int causeCount = causes.size();
                    for (int index = 0; index < causeCount; index++) {
                    }
                }
            }
            Glide.with(context.getApplicationContext()).clear(target);
            throw new BitmapDecodingException(e);
        }
        if (bitmap == null) {
            Glide.with(context.getApplicationContext()).clear(target);
            throw new BitmapDecodingException("Unable to decode image");
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int defaultType = MediaUtils.maxCount;
        // The MIME type is trimmed. "image/jpeg", "image/heic", "image/heif", "image/avif" and any
        // type MediaUtils treats as video encode as JPEG. Anything else, including null or empty,
        // encodes as PNG; for example "image/webp" becomes PNG.
        Bitmap.CompressFormat compressFormat = TextUtils.isEmpty(mimeType) || !mimeType.trim().equals("image/jpeg") ? TextUtils.isEmpty(mimeType) || !mimeType.trim().equals("image/heic") ? TextUtils.isEmpty(mimeType) || !mimeType.trim().equals("image/heif") ? TextUtils.isEmpty(mimeType) || !mimeType.trim().equals("image/avif") ? MediaUtils.isVideoMimeType(mimeType) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.JPEG;
        // PNG is lossless, so quality only affects JPEG output.
        bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String outputType = "image/jpeg";
        // The reported MIME type follows the chosen format, not the input type.
        switch (compressFormat) {
            case JPEG:
                break;
            case PNG:
                outputType = "image/png";
                break;
            default:
                throw new AssertionError("Unsupported format!");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Glide.with(context.getApplicationContext()).clear(target);
        androidx.activity.result.CompressedImage result = new androidx.activity.result.CompressedImage(0);
        result.c = byteArray;
        result.v_3 = outputType;
        result.b = width;
        result.a = height;
        // Oversize is decided after encoding. Example: maxBytes 500000 with a 620000-byte result
        // returns null, unlike a decode failure, which throws.
        if (byteArray.length > maxBytes) {
            result = null;
        }
        return result;
    }
}

/*
 * Shrinks a bitmap by encoding it to JPEG in memory and decoding it again with a sample size
 * chosen against a 480 px width limit and an 800 px height limit. Both decode passes read the same
 * byte array: the first only fills outWidth and outHeight, the second produces the returned
 * bitmap.
 */
package com.example.zhangkai.autozb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具。
 */
public class ImageUtils {
    /**
     * 压缩后宽高的目标上限（像素）。
     */
    private static final float MAX_HEIGHT = 800f;
    private static final float MAX_WIDTH = 480f;

    /**
     * 按比例压缩：先把图片编码成 JPEG（超过 1MB 时降到 80% 质量），再按 800x480 的上限
     * 计算采样率重新解码。例如 3000x4000 的照片按高算出采样率 5（解码器取不大于它的 2 的幂，
     * 即 4，得到 750x1000）；本来就不超过上限的图片采样率为 1，尺寸不变。
     */
    public static Bitmap compressScale(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 大于1M时先降低质量，避免解码时占用过多内存
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // 按较大的缩放比例取采样率，宽或高超出上限才缩小
        int sampleSize = 1;
        // Landscape and square images are checked against the width limit and portrait ones
        // against the height limit; the division truncates, so a 900 px wide landscape image gets
        // 1 and keeps its full size.
        if (w > h && w > MAX_WIDTH) {
            sampleSize = (int) (w / MAX_WIDTH);
        } else if (w < h && h > MAX_HEIGHT) {
            sampleSize = (int) (h / MAX_HEIGHT);
        } else if (w == h && w > MAX_WIDTH) {
            sampleSize = (int) (w / MAX_WIDTH);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
    }
}

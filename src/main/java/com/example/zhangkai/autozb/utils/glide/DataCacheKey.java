package com.example.zhangkai.autozb.utils.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Disk cache key of Glide's original (source) data: the source key, such as a GlideUrl, together
 * with the request signature. Fed to SafeKeyGenerator it yields the file name under which Glide
 * stored the downloaded data, so the cached file of a URL can be found.
 */
public class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    /**
     * The digest covers the source key first and the signature second, the same order Glide uses
     * when it writes the entry.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = sourceKey.hashCode();
        hashCode = 31 * hashCode + signature.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }
}

/*
 * Defines an abstract holder for a loaded drawable and its placeholder request, plus
 * CacheMetadata, an immutable value that describes how an image was loaded. CacheMetadata
 * compares, hashes and prints all four of its fields. Two instances built from the same key, flags
 * and data source are therefore interchangeable as map or set keys.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;
import coil.memory.MemoryCache;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a loaded drawable.
 */
public abstract class IconProvider {

    public abstract ImageRequest getPlaceholder();

    /** The loaded drawable. */
    public abstract Drawable getIcon();

    /** Details about how an image was loaded. */
    public static final class CacheMetadata {
        
        /** Key of the image in the memory cache, if any. */
        public final MemoryCache.Key memoryCacheKey;

        /** Whether the image was sampled. */
        public final boolean isSampled;

        /** Where the image was loaded from. */
        public final DataSource dataSource;

        /** Whether a placeholder memory cache key was present. */
        public final boolean placeholderKeyPresent;

        public CacheMetadata(
                final MemoryCache.Key memoryCacheKey,
                final boolean isSampled,
                final DataSource dataSource,
                final boolean placeholderKeyPresent)
        {
            // dataSource is required, but memoryCacheKey may be null, and equals, hashCode and
            // toString all tolerate that.
            Intrinsics.checkNotNull(dataSource, "dataSource");
            
            this.memoryCacheKey = memoryCacheKey;
            this.isSampled = isSampled;
            this.dataSource = dataSource;
            this.placeholderKeyPresent = placeholderKeyPresent;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            
            if (!(o instanceof CacheMetadata)) {
                return false;
            }
            
            final CacheMetadata cacheMetadata = (CacheMetadata)o;
            // The key is compared with null-tolerant equality, while dataSource uses reference
            // equality, which for Coil's DataSource enum constants amounts to value equality.
            return Intrinsics.areEqual(this.memoryCacheKey, cacheMetadata.memoryCacheKey)
                    && this.isSampled == cacheMetadata.isSampled
                    && this.dataSource == cacheMetadata.dataSource
                    && this.placeholderKeyPresent == cacheMetadata.placeholderKeyPresent;
        }

        @Override
        public int hashCode() {
            final MemoryCache.Key memoryCacheKey = this.memoryCacheKey;
            // Folds the fields with multiplier 31 in the same order equals checks them; a null key
            // contributes 0 and booleans contribute 1 or 0. Example: null key, sampled,
            // placeholder absent gives ((0*31+1)*31+h)*31+0, where h is the data source hash.
            return ((((memoryCacheKey == null) ? 0 : memoryCacheKey.hashCode()) * 31
                    + (this.isSampled ? 1 : 0)) * 31
                    + this.dataSource.hashCode()) * 31
                    + (this.placeholderKeyPresent ? 1 : 0);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Metadata(memoryCacheKey=");
            sb.append(this.memoryCacheKey);
            sb.append(", isSampled=");
            sb.append(this.isSampled);
            sb.append(", dataSource=");
            sb.append(this.dataSource);
            // The printed label is isPlaceholderMemoryCacheKeyPresent rather than the field name,
            // so logs show that label.
            sb.append(", isPlaceholderMemoryCacheKeyPresent=");
            sb.append(this.placeholderKeyPresent);
            sb.append(')');
            return sb.toString();
        }
    }
}

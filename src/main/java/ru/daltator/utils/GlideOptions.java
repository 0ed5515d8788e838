/*
 * A RequestOptions subclass whose apply and clone cast Glide's results back to GlideOptions, so
 * chained option calls keep this type.
 */
package ru.daltator.utils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that {@link GlideRequests} keeps as its defaults.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so this cast holds.
        return (GlideOptions) super.clone();
    }
}

/*
 * Glide's entry point for the app's image-loading setup. The constructor makes one
 * LuckyGlideModule, and applyOptions, registerComponents and isManifestParsingEnabled each forward
 * to that instance unchanged. The app's module therefore decides builder options, registered
 * components and whether modules declared in the manifest are read. getExcludedModuleClasses
 * excludes nothing. getRequestManagerFactory returns a new GeneratedRequestManagerFactory on each
 * call, and that factory makes Glide's request managers GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import ru.daltator.utils.LuckyGlideModule;

/**
 * Glide looks this class up by name at start-up; it hands Glide the app's module and the factory
 * that makes {@link ru.daltator.utils.GlideRequests}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final LuckyGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new LuckyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}

package ru.daltator.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module; GlideApp, GlideRequests, GlideRequest and GlideOptions come from it.
 */
@GlideModule
class LuckyGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean = false
}

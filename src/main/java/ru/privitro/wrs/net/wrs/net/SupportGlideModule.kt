/*
 * Marks the app-wide Glide module, which Glide's annotation processing picks up.
 */
package ru.privitro.wrs.net.wrs.net

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class SupportGlideModule : AppGlideModule()

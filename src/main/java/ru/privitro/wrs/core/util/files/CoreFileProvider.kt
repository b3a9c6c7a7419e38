/*
 * Subclasses AndroidX FileProvider without changes, inheriting all of its content URI handling.
 */
package ru.privitro.wrs.core.util.files

import androidx.core.content.FileProvider

class CoreFileProvider : FileProvider()

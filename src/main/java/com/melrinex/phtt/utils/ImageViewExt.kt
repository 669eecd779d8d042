package com.melrinex.phtt.utils

import android.widget.ImageView

/**
 * Loads the picture at url into this view (what JackPostLuckyGiftActivity calls on its avatars and
 * gift images), the same way the Java screens do with ImageLoader.loadImage.
 */
fun ImageView.loadImage(url: String?) {
    ImageLoader.loadImage(this, url)
}

package com.melrinex.phtt.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the publish screen's image grid: rows are added, removed and moved with the
 * default animations, and a changed row is redrawn in place without the cross-fade, so a picked
 * image does not blink.
 */
public class GridItemAnimator extends DefaultItemAnimator {

    public GridItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

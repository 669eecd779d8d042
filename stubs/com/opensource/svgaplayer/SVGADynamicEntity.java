// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a renderer stand-in; it reads the file but draws nothing, and calls back as the player does.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Boolean> hidden = new HashMap<>();
    final Map<String, Object> images = new HashMap<>();
    final Map<String, Object> texts = new HashMap<>();

    public void setHidden(boolean value, String forKey) {
        hidden.put(forKey, value);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        images.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        texts.put(forKey, layoutText.getText().toString());
    }

    public void setDynamicText(BoringLayout layoutText, String forKey) {
        texts.put(forKey, layoutText.getText().toString());
    }

    public void clearDynamicObjects() {
        hidden.clear();
        images.clear();
        texts.clear();
    }
}

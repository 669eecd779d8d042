// Stand-in for SVGAPlayer's logger switch (com.opensource.svgaplayer.utils.log.SVGALogger), a renderer stand-in like the rest of svgaplayer.
package com.opensource.svgaplayer.utils.log;

public class SVGALogger {

    public static final SVGALogger INSTANCE = new SVGALogger();

    private boolean logEnabled;

    private SVGALogger() {
    }

    public SVGALogger setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}

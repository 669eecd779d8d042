/*
 * Holds friends and resources strings and a BannerTitle. BannerTitle is a non-static inner class,
 * so it can only be created with an enclosing instance.
 */
package com.melbetra.phtt.entry;

public class DiscoverTitleEntity {
    public BannerTitle banner;
    public String friends;
    public String resources;

    public class BannerTitle {
        public String play_desc;
        public String right_desc;
    }
}

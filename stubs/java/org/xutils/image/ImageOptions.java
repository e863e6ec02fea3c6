/*
 * Replacement for xUtils3's ImageOptions (library not served by Maven Central): the display
 * options of x.image().bind; the app only passes DEFAULT (the picture as downloaded).
 */
package org.xutils.image;

public class ImageOptions {
    public static final ImageOptions DEFAULT = new ImageOptions();

    private ImageOptions() {
    }
}

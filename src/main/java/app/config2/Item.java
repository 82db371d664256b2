/*
 * Contract for anything exposing a Media value and a Flags value.
 */
package app.config2;

import app.media.Media;

public interface Item {
    Media getMedia();
    Flags getFlags();

}

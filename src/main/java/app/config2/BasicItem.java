/*
 * Holds one item's creation time, connection settings, media and flags as public final fields, and
 * serves the media and flags through the Item interface.
 */
package app.config2;

import app.media.Media;

public class BasicItem implements Item {
    public final long createdAt;
    public final ConnectionConfig settings;
    public final Media media;
    public final Flags flags;

    public BasicItem(
            long createdAt,
            ConnectionConfig connection,
            Media media,
            Flags flags,
            int index,
            int count) {
        this.createdAt = createdAt;
        this.settings = connection;
        this.media = media;
        this.flags = flags;
    }

    /**
     * Returns the same Media reference the constructor received; nothing is copied.
     */
    @Override
    public Media getMedia() {
        return media;
    }

    @Override
    public Flags getFlags() {
        return flags;
    }
}

/*
 * A mutable row record; as the list fragment builds them, a header and its actions row carry the
 * same title and fileName.
 */
package unnamed;

import java.util.List;

/**
 * One row of the ringtone list: a song's header (type 0) or its actions row (type 1). A header's
 * children are its rows while it is collapsed, and null while they stand in the list.
 */
public class SongItem {
    public int type;
    public String title;
    public String fileName;
    public List<SongItem> children;

    public SongItem(int type, String title, String fileName) {
        this.type = type;
        this.title = title;
        this.fileName = fileName;
    }
}

/*
 * Immutable value like AlbumItem; totalSongs stays text, e.g. "12" from total_songs, and is never
 * parsed here.
 */
package items;

/** A playlist in a home section, with the number of its songs. */
public class PlaylistItem {

    private final String id, title, image, totalSongs;

    public PlaylistItem(String id, String title, String image, String totalSongs) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.totalSongs = totalSongs;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTotalSongs() {
        return totalSongs;
    }
}

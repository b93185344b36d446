/*
 * Immutable song record built in one constructor call; numeric values such as totalRate, views and
 * downloads stay as text, e.g. "4", "10" and "3" in the tests.
 */
package items;

/** A song; artist holds the names joined as HomeTask joins them. */
public class SongItem {

    private final String id, artist, url, image, title, info, lyrics, totalRate, views, downloads;
    /**
     * Boxed, so it may be null; unboxing a null getFavourite() into a boolean throws
     * NullPointerException.
     */
    private final Boolean favourite;

    public SongItem(String id, String artist, String url, String image, String title, String info, String lyrics,
                    String totalRate, String views, String downloads, Boolean favourite) {
        this.id = id;
        this.artist = artist;
        this.url = url;
        // In the tests an empty song_image gives null here, and a name with a space comes
        // percent-encoded, e.g. my%20cover.jpg.
        this.image = image;
        this.title = title;
        this.info = info;
        this.lyrics = lyrics;
        this.totalRate = totalRate;
        this.views = views;
        this.downloads = downloads;
        this.favourite = favourite;
    }

    public String getId() {
        return id;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    public Boolean getFavourite() {
        return favourite;
    }
}

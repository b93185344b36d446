/*
 * Holds one feed section: id, title and type are fixed at construction, and the six lists are
 * filled afterwards through setters. Every list starts as null, so a reader must check for null
 * before using the list it expects. The tests show that an unknown type leaves all six null, while
 * an empty slider gives an empty list.
 */
package items;

import java.util.ArrayList;

/** One section of the home feed; only the list that matches its type is set. */
public class HomeSection {

    private final String id, title, type;
    /**
     * The setters store the caller's list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    private ArrayList<BannerItem> banners;
    private ArrayList<CategoryItem> categories;
    private ArrayList<SongItem> songs;
    private ArrayList<PlaylistItem> playlists;
    private ArrayList<ArtistItem> artists;
    private ArrayList<AlbumItem> albums;

    public HomeSection(String id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public ArrayList<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerItem> banners) {
        this.banners = banners;
    }

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryItem> categories) {
        this.categories = categories;
    }

    public ArrayList<SongItem> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<SongItem> songs) {
        this.songs = songs;
    }

    public ArrayList<PlaylistItem> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(ArrayList<PlaylistItem> playlists) {
        this.playlists = playlists;
    }

    public ArrayList<ArtistItem> getArtists() {
        return artists;
    }

    public void setArtists(ArrayList<ArtistItem> artists) {
        this.artists = artists;
    }

    public ArrayList<AlbumItem> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<AlbumItem> albums) {
        this.albums = albums;
    }
}

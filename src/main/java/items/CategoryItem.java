/*
 * Immutable; in the tests a category is read from the same post_ keys as playlists, artists and
 * albums.
 */
package items;

/** A category in a home section. */
public class CategoryItem {

    private final String id, title, image;

    public CategoryItem(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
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
}

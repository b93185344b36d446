/*
 * Immutable value set once in the constructor; the tests expect type to be thumb for every artist
 * in the feed, though the reply gives no type.
 */
package items;

/** An artist in a home section; type is how it is shown ("thumb" in the home feed). */
public class ArtistItem {

    private final String id, title, image, type;

    public ArtistItem(String id, String title, String image, String type) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.type = type;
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

    public String getType() {
        return type;
    }
}

/*
 * Immutable; the tests map slider_id, slider_title, slider_image and slider_info onto id, title,
 * image and info.
 */
package items;

/** One slide of the home feed's slider. */
public class BannerItem {

    private final String id, title, image, info;

    public BannerItem(String id, String title, String image, String info) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.info = info;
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

    public String getInfo() {
        return info;
    }
}

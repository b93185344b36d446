/*
 * Runs each task once against a live server, in an order where later jobs depend on earlier ones.
 * register creates the account and login reads back its id; profile, profile image and rating then
 * send that id. Every job uses its own Received, because a reused one would keep the previous got
 * and mark onStart as late. Results only go to standard output, and nothing is asserted.
 */
package example;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.HomeTask;
import app.api.LoginTask;
import app.api.MessageTask;
import app.api.ProfileImageTask;
import app.api.ProfileTask;
import app.api.RatingTask;
import app.api.Received;
import app.api.RegisterTask;
import items.AlbumItem;
import items.ArtistItem;
import items.BannerItem;
import items.CategoryItem;
import items.HomeSection;
import items.PlaylistItem;
import s9.b0_2;

/**
 * The library's example, not part of the test suite: runs every job through its task and callback
 * against the API server at -Dapi (default http://localhost:8080/) and prints what each callback
 * received, in onResult's order.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /**
     * Every job appends its path, e.g. register, to this base, so the property must end with a
     * slash.
     */
    static final String API = System.getProperty("api", "http://localhost:8080/");

    @Test
    public void runEveryJob() throws Exception {
        Received register = new Received();
        show("register", register.await(new RegisterTask(register, new b0_2().add("name", "Ann Lee")
                .add("email", "ann@example.org").add("password", "secret").add("phone", "555-0100")), API + "register"));

        Received login = new Received();
        show("log in", login.await(new LoginTask(login, new b0_2().add("email", "ann@example.org").add("password", "secret")), API + "login"));
        // Index 3 of an account reply is userId; after a failed login it is an empty string, which
        // the later jobs then send.
        String userId = (String) login.got.get(3);

        Received wrongLogin = new Received();
        // Uses the same email with a different password, to show a failed login's reply.
        show("log in, wrong password", wrongLogin.await(new LoginTask(wrongLogin, new b0_2().add("email", "ann@example.org")
                .add("password", "guess")), API + "login"));

        Received profile = new Received();
        show("profile", profile.await(new ProfileTask(profile, new b0_2().add("user_id", userId)), API + "profile"));

        Received image = new Received();
        show("profile image", image.await(new ProfileImageTask(image, new b0_2().add("user_id", userId)
                .add("user_image", "ann.jpg")), API + "profile_image"));

        Received rating = new Received();
        show("rate song 10", rating.await(new RatingTask(rating, new b0_2().add("song_id", "10").add("user_id", userId)
                .add("rate", "5")), API + "rating"));

        Received reset = new Received();
        show("password reset", reset.await(new MessageTask(reset, new b0_2().add("email", "ann@example.org")), API + "forgot_password"));

        Received home = new Received();
        // An empty b0_2 sends no fields; home.sections is set only by the home onResult.
        show("home feed", home.await(new HomeTask(home, new b0_2()), API + "home"));
        for (HomeSection section : home.sections) {
            StringBuilder items = new StringBuilder();
            append(items, section.getBanners(), BannerItem::getTitle);
            append(items, section.getCategories(), CategoryItem::getTitle);
            append(items, section.getSongs(), song -> song.getTitle() + " by " + song.getArtist() + ", image " + song.getImage());
            append(items, section.getPlaylists(), PlaylistItem::getTitle);
            append(items, section.getArtists(), ArtistItem::getTitle);
            append(items, section.getAlbums(), AlbumItem::getTitle);
            System.out.println("    " + section.getTitle() + " (" + section.getType() + ")" + items);
        }
    }

    /** Appends " | " and each item's text, when the section has that list. */
    static <T> void append(StringBuilder items, List<T> list, Function<T, String> text) {
        // A section sets only some of its lists and leaves the rest null, so null lists are
        // skipped.
        if (list != null) {
            list.forEach(item -> items.append(" | ").append(text.apply(item)));
        }
    }

    static void show(String job, List<Object> received) {
        StringBuilder values = new StringBuilder();
        for (Object value : received) {
            // Strings are quoted and anything else, such as the rating's int, is printed as is,
            // e.g. "1", 4.
            values.append(values.length() > 0 ? ", " : "").append(value instanceof String ? "\"" + value + "\"" : value);
        }
        System.out.println(job + ": " + values);
    }
}

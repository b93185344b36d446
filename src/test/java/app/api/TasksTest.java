/*
 * Each test runs one app.api task through a Received callback against an in-process HTTP server on
 * the loopback interface. The server answers with whatever JSON the field reply holds and keeps
 * the raw form body of the last request in request, so a test can check both what the task sent
 * and what it reported. JUnit makes a new instance per test; tests that run a second task replace
 * callback first, because Received.onStart checks that got is still null.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import items.BannerItem;
import items.CategoryItem;
import items.HomeSection;
import items.SongItem;
import s9.b0_2;

/** Runs each task as a caller does, against a local server that answers the JSON a test gives. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    HttpServer server;
    String url, reply, request;
    Received callback = new Received();

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port, which is then read back into url; a backlog of
        // 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // Gives status 200 with the byte length, not the character count, since UTF-8 text can
            // take more bytes than chars.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Executes the task on the reply json (single quotes stand for double ones) and returns what its callback got. */
    List<Object> run(AsyncTask<String, String, String> task, String json) throws Exception {
        // Converting the quotes lets the JSON be written without escapes, so no test value may
        // contain an apostrophe; e.g. {'msg':'Rated'} is sent with double quotes.
        reply = json.replace('\'', '"');
        List<Object> got = callback.await(task, url);
        // Every task must report onStart before onResult; started is false if onStart never ran or
        // came late.
        assertTrue(callback.started);
        return got;
    }

    /**
     * id feeds song_id, the title (Song plus id) and the url (id plus .mp3). artists is pasted in
     * as is after favourite, so it must start with a comma, e.g. ",'artist_list':[]", or be "" to
     * leave the key out.
     */
    static String song(String id, String image, String artists) {
        return "{'song_id':'" + id + "','song_title':'Song " + id + "','song_url':'" + id + ".mp3','song_info':'info','song_lyrics':'la',"
                + "'song_image':'" + image + "','total_rate':'4','views':'10','downloads':'3','favourite':true" + artists + "}";
    }

    /**
     * id is the type plus 1 and the title is Top plus the type, e.g. section("song", x) gives
     * song1 and Top song.
     */
    static String section(String type, String content) {
        return "{'home_id':'" + type + "1','home_title':'Top " + type + "','home_type':'" + type + "','home_content':[" + content + "]}";
    }

    /**
     * One post object, reused as the single item of category, playlist, artist and album sections.
     */
    static final String POST = "{'post_id':'5','post_title':'Post','post_image':'p.png','total_songs':'12'}";
    static final String SLIDE = "{'slider_id':'1','slider_title':'Slide','slider_info':'news','slider_image':'s.png'}";

    @Test
    public void homeTaskLoadsTheFeedInDisplayOrder() throws Exception {
        // The reply puts slider first, then five typed sections, then recently_songs and
        // trending_songs, which should become eight sections in that order.
        List<Object> got = run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':{'slider':[" + SLIDE + "],'home_sections':["
                + section("category", POST) + "," + section("song", song("7", "a.png", ",'artist_list':[{'artist_name':'Ann'}]")) + ","
                + section("playlist", POST) + "," + section("artist", POST) + "," + section("album", POST) + "],"
                + "'recently_songs':[" + song("8", "b.png", "") + "],'trending_songs':[" + song("9", "c.png", "") + "]}}");

        // Only result and message go into got on a full feed; the sections arrive in
        // callback.sections.
        assertEquals(Arrays.asList("1", ""), got);
        ArrayList<HomeSection> sections = callback.sections;
        // Recent songs get type recent, while trending songs keep type song, as a home song
        // section does; the titles Home Banners, Recently Audio and Trending Songs are not in the
        // reply.
        assertEquals(Arrays.asList("slider Home Banners", "category Top category", "song Top song", "playlist Top playlist", "artist Top artist",
                "album Top album", "recent Recently Audio", "song Trending Songs"), kinds(sections));
        assertEquals("song1", sections.get(2).getId());
        BannerItem banner = sections.get(0).getBanners().get(0);
        assertEquals("1 Slide s.png news", banner.getId() + " " + banner.getTitle() + " " + banner.getImage() + " " + banner.getInfo());
        CategoryItem category = sections.get(1).getCategories().get(0);
        assertEquals("5 Post p.png", category.getId() + " " + category.getTitle() + " " + category.getImage());
        assertEquals("Post 12", sections.get(3).getPlaylists().get(0).getTitle() + " " + sections.get(3).getPlaylists().get(0).getTotalSongs());
        assertEquals("Post thumb", sections.get(4).getArtists().get(0).getTitle() + " " + sections.get(4).getArtists().get(0).getType());
        assertEquals("Post 12", sections.get(5).getAlbums().get(0).getTitle() + " " + sections.get(5).getAlbums().get(0).getTotalSongs());
        SongItem s = sections.get(2).getSongs().get(0);
        assertEquals(Arrays.asList("7", "Ann", "7.mp3", "a.png", "Song 7", "info", "la", "4", "10", "3", true), Arrays.asList(s.getId(), s.getArtist(),
                s.getUrl(), s.getImage(), s.getTitle(), s.getInfo(), s.getLyrics(), s.getTotalRate(), s.getViews(), s.getDownloads(), s.getFavourite()));
        assertEquals("Song 8", sections.get(6).getSongs().get(0).getTitle());
        assertEquals("Song 9", sections.get(7).getSongs().get(0).getTitle());
    }

    @Test
    public void homeFeedBlocksAreOptional() throws Exception {
        // an empty slider still adds its section, empty recent and trending lists add none, and an
        // unknown type adds a section with no content
        run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':{'slider':[],'home_sections':[" + section("video", POST) + "],"
                + "'recently_songs':[],'trending_songs':[]}}");
        assertEquals(Arrays.asList("slider Home Banners", "video Top video"), kinds(callback.sections));
        assertTrue(callback.sections.get(0).getBanners().isEmpty());
        assertNull(callback.sections.get(1).getSongs());

        callback = new Received();
        // A missing slider key adds no section, unlike the empty slider array above, and an empty
        // feed object still gives result 1.
        assertEquals(Arrays.asList("1", ""), run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':{}}"));
        assertTrue(callback.sections.isEmpty());
    }

    @Test
    public void songsJoinAtMostTwoArtistsAndEncodeTheirImage() throws Exception {
        // the same songs in each of the three song blocks
        String songs = song("1", "my cover.jpg", ",'artist_list':[{'artist_name':'A'},{'artist_name':'B'},{'artist_name':'C'}]") + ","
                + song("2", "", ",'artist_list':[{'artist_name':'D'},{'artist_name':'E'}]") + "," + song("3", "x.jpg", ",'artist_list':[]") + ","
                + song("4", "y.jpg", "");
        run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':{'home_sections':[" + section("song", songs) + "],"
                + "'recently_songs':[" + songs + "],'trending_songs':[" + songs + "]}}");
        assertEquals(3, callback.sections.size());
        for (HomeSection section : callback.sections) {
            ArrayList<SongItem> list = section.getSongs();
            // Only the first two of three artists are joined, with a comma and a space, and the
            // space in the image name becomes %20.
            assertEquals("A, B|my%20cover.jpg", list.get(0).getArtist() + "|" + list.get(0).getImage());
            // An empty song_image gives a null image, which concatenation prints as null.
            assertEquals("D, E|null", list.get(1).getArtist() + "|" + list.get(1).getImage());
            // Both an empty artist_list and no artist_list give an empty artist, so the joined
            // text is just the bar.
            assertEquals("|", list.get(2).getArtist() + "|" + list.get(3).getArtist());
        }
    }

    @Test
    public void homeTaskReportsAStatusReply() throws Exception {
        // An array under ONLINE_MP3_APP is read as a status entry: success becomes the result and
        // msg the message, with an empty, not null, section list.
        assertEquals(Arrays.asList("0", "Closed"), run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[{'success':'0','msg':'Closed'}]}"));
        assertTrue(callback.sections.isEmpty());

        callback = new Received();
        assertEquals(Arrays.asList("0", ""), run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[]}"));
    }

    @Test
    public void songWithoutFavouriteEndsTheFeedKeepingEarlierSections() throws Exception {
        // The home section's only song lacks favourite; that stops the whole parse, so the
        // trending songs never become a section.
        List<Object> got = run(new HomeTask(callback, new b0_2()), "{'ONLINE_MP3_APP':{'slider':[" + SLIDE + "],'home_sections':["
                + section("song", song("1", "a.png", "").replace(",'favourite':true", "")) + "],'trending_songs':[" + song("2", "b.png", "") + "]}}");
        // The result turns to 0, yet the slider section built before the failure is kept.
        assertEquals(Arrays.asList("0", ""), got);
        assertEquals(Arrays.asList("slider Home Banners"), kinds(callback.sections));
    }

    @Test
    public void loginTaskSendsTheFieldsAndReportsTheUser() throws Exception {
        List<Object> got = run(new LoginTask(callback, new b0_2().add("email", "ann@mail.org").add("password", "p w&1")),
                "{'ONLINE_MP3_APP':[{'success':'1','msg':'Welcome','user_id':'7','name':'Ann','email':'ann@mail.org','phone':'555','user_image':'ann.png'}]}");
        // The first 1 is the result (the reply parsed), and the second is the reply's success
        // value.
        assertEquals(Arrays.asList("1", "1", "Welcome", "7", "Ann", "ann@mail.org", "555", "ann.png"), got);
        // Fields go out in the order added, joined by &; URLEncoder turns @ into %40, the space
        // into + and & into %26.
        assertEquals("email=ann%40mail.org&password=p+w%261", request);
    }

    @Test
    public void registerTaskReportsTheNewUserWithoutMessage() throws Exception {
        List<Object> got = run(new RegisterTask(callback, new b0_2()),
                "{'ONLINE_MP3_APP':[{'success':'1','msg':'Registered','user_id':'8','name':'Bo','email':'bo@mail.org','phone':'556','user_image':''}]}");
        // The reply's msg is expected to be dropped for registration, while the user fields, even
        // the empty user_image, pass through.
        assertEquals(Arrays.asList("1", "1", "", "8", "Bo", "bo@mail.org", "556", ""), got);
    }

    @Test
    public void loginAndRegisterFailuresKeepTheUserEmpty() throws Exception {
        String failed = "{'ONLINE_MP3_APP':[{'success':'0','msg':'No such user'}]}";
        // The reply parsed, so result stays 1 while success is 0; missing user fields are reported
        // as empty strings, not null.
        assertEquals(Arrays.asList("1", "0", "No such user", "", "", "", "", ""), run(new LoginTask(callback, new b0_2()), failed));
        callback = new Received();
        assertEquals(Arrays.asList("1", "0", "No such user", "", "", "", "", ""), run(new RegisterTask(callback, new b0_2()), failed));
    }

    @Test
    public void profileTaskReportsTheProfile() throws Exception {
        List<Object> got = run(new ProfileTask(callback, new b0_2()),
                "{'ONLINE_MP3_APP':[{'success':'1','msg':'Found','user_id':'7','name':'Ann','auth_id':'g1','email':'ann@mail.org'}]}");
        // The callback order puts email before authId, although the reply lists auth_id first.
        assertEquals(Arrays.asList("1", "1", "Found", "7", "Ann", "ann@mail.org", "g1"), got);
    }

    @Test
    public void profileReplyWithoutUserIdKeepsTheUserEmpty() throws Exception {
        List<Object> got = run(new ProfileTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[{'success':'0','msg':'Unknown','name':'Ann'}]}");
        // name is in the reply, yet every user field comes back empty because user_id is missing.
        assertEquals(Arrays.asList("1", "0", "Unknown", "", "", "", ""), got);
    }

    @Test
    public void profileImageTaskReportsTheNewImage() throws Exception {
        List<Object> got = run(new ProfileImageTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[{'success':'1','msg':'Saved','user_image':'new.png'}]}");
        // Only user_image is read from this reply; the other four user fields are empty.
        assertEquals(Arrays.asList("1", "1", "Saved", "", "", "", "", "new.png"), got);
    }

    @Test
    public void ratingTaskReportsTheTotalRate() throws Exception {
        // The reply has no success key, yet success comes back 1, and total_rate '4' arrives as
        // the int 4.
        assertEquals(Arrays.asList("1", "1", "Rated", 4), run(new RatingTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[{'msg':'Rated','total_rate':'4'}]}"));
    }

    @Test
    public void ratingReplyWithoutTotalRateReportsZero() throws Exception {
        assertEquals(Arrays.asList("1", "1", "Bad rate", 0), run(new RatingTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[{'msg':'Bad rate'}]}"));
    }

    @Test
    public void messageTaskReportsTheMessage() throws Exception {
        assertEquals(Arrays.asList("1", "1", "Mail sent"), run(new MessageTask(callback, new b0_2()), "{'ONLINE_MP3_APP':[{'msg':'Mail sent'}]}"));
    }

    @Test
    public void unreachableServerGivesZero() throws Exception {
        // With the server stopped, the connection fails and HttpClient.fetch returns an empty
        // body.
        server.stop(0);
        // The empty body gives result 0, yet success still comes back 1 and the message empty; the
        // reply text goes unused.
        assertEquals(Arrays.asList("0", "1", ""), run(new MessageTask(callback, new b0_2()), ""));
    }

    /** each section's type and title */
    static List<String> kinds(List<HomeSection> sections) {
        // Builds "type title" strings, e.g. slider Home Banners, so one assertion checks both the
        // order and the labels.
        List<String> kinds = new ArrayList<>();
        sections.forEach(section -> kinds.add(section.getType() + " " + section.getTitle()));
        return kinds;
    }
}

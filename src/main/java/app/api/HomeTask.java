/*
 * Loads the home screen feed on a background thread and turns its JSON into an ordered list of
 * HomeSection objects. onPreExecute calls callback.onStart. doInBackground fetches params[0] with
 * config and parses the ONLINE_MP3_APP object. onPostExecute then hands the result code, the
 * message and the shared sections list to callback.onResult. Sections are appended in a fixed
 * order: the slider banners, then each home_sections entry as the server lists it, then recently
 * played songs, then trending songs. When ONLINE_MP3_APP is not an object, the first entry of the
 * array is read as a status reply instead.
 */
package app.api;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import items.AlbumItem;
import items.ArtistItem;
import items.BannerItem;
import items.CategoryItem;
import items.HomeSection;
import items.PlaylistItem;
import items.SongItem;
import utils.HttpClient;
import s9.b0_2;
import interfaces.HomeCallback;

public class HomeTask extends AsyncTask<String, String, String> {

    HomeCallback callback;
    /**
     * Filled only by doInBackground and read by onPostExecute; AsyncTask runs those two in order,
     * so no locking is used. Any section added before a later parse error stays in the list.
     */
    ArrayList<HomeSection> sections = new ArrayList<>();
    /**
     * success keeps "1" when the home payload parses fully. Both fields are overwritten only by
     * the status branch, so message stays empty on a normal home load.
     */
    String message = "", success="1";
    /**
     * Passed unchanged to HttpClient.fetch with the request.
     */
    b0_2 config;

    /**
     * Stores the callback and config; nothing is fetched until execute is called with the URL.
     */
    public HomeTask(HomeCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    protected String doInBackground(String... params) {

        try {

            // Only params[0] is read, as the request URL; calling execute with no arguments throws
            // here and the outer catch returns "0".
            String json = HttpClient.fetch(params[0], config);
            JSONObject mainJson = new JSONObject(json);
            try {

                // In a home payload ONLINE_MP3_APP is an object. In a
                // status reply it is an array, so this call throws and control moves to the catch
                // below.
                JSONObject homeJson = mainJson.getJSONObject("ONLINE_MP3_APP");

                // The slider block is optional; when present it always becomes the first section,
                // with an empty id and a fixed title.
                if (homeJson.has("slider")) {
                    JSONArray array = homeJson.getJSONArray("slider");
                    HomeSection banner = new HomeSection("", "Home Banners", "slider");
                    ArrayList<BannerItem> bannerList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objJson = array.getJSONObject(i);
                        // All four slider keys are required. A missing one throws inside the inner
                        // try; its catch then calls getJSONArray on what is an object, which
                        // throws again, so the outer catch returns "0" with message still empty.
                        String item_id = objJson.getString("slider_id");
                        String item_name = objJson.getString("slider_title");
                        String item_url = objJson.getString("slider_info");
                        String item_image = objJson.getString("slider_image");
                        BannerItem item = new BannerItem(item_id, item_name, item_image, item_url);
                        bannerList.add(item);
                    }
                    // The banner section is added only after every slider item has parsed.
                    banner.setBanners(bannerList);
                    sections.add(banner);
                }

                // Each entry becomes one section in server order; home_type picks which content
                // list is filled.
                if (homeJson.has("home_sections")) {
                    JSONArray array = homeJson.getJSONArray("home_sections");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objJson = array.getJSONObject(i);
                        String home_id = objJson.getString("home_id");
                        String home_title = objJson.getString("home_title");
                        String home_type = objJson.getString("home_type");
                        HomeSection section = new HomeSection(home_id, home_title, home_type);
                        // home_content is read before the type check, so even an entry with an
                        // unknown type must carry it or the whole load fails.
                        JSONArray contentArray = objJson.getJSONArray("home_content");

                        switch (home_type) {
                            case "category":
                                ArrayList<CategoryItem> categoryList = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject jsonObj = contentArray.getJSONObject(j);
                                    String post_id = jsonObj.getString("post_id");
                                    String title = jsonObj.getString("post_title");
                                    String post_image = jsonObj.getString("post_image");
                                    CategoryItem item = new CategoryItem(post_id, title, post_image);
                                    categoryList.add(item);
                                }
                                // Each case calls just one content setter on the section; the
                                // other setters are not called.
                                section.setCategories(categoryList);
                                break;
                            case "song":

                                ArrayList<SongItem> songList = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject objJson2 = contentArray.getJSONObject(j);
                                    String song_id = objJson2.getString("song_id");
                                    String song_title = objJson2.getString("song_title");
                                    String song_url = objJson2.getString("song_url");
                                    String song_info = objJson2.getString("song_info");
                                    String song_lyrics = objJson2.getString("song_lyrics");
                                    // Spaces in the image path become %20, so "my song.jpg" is
                                    // passed on as "my%20song.jpg". An empty value is replaced by
                                    // the four-letter string "null", not a Java null.
                                    String song_image = objJson2.getString("song_image").replace(" ", "%20");
                                    song_image = (song_image.equals("")) ? "null" : song_image;
                                    String total_rate = objJson2.getString("total_rate");
                                    String views = objJson2.getString("views");
                                    String downloads = objJson2.getString("downloads");
                                    // getBoolean throws if favourite is absent or not a boolean
                                    // value, which aborts the whole load like any other missing
                                    // key.
                                    Boolean favourite = objJson2.getBoolean("favourite");
                                    String artist_name = "";
                                    // At most two artists are named: a list of A, B and C yields
                                    // "A, B", and a single artist yields "A". A missing or empty
                                    // list leaves an empty name.
                                    if (objJson2.has("artist_list")) {
                                        JSONArray artistsArray = objJson2.getJSONArray("artist_list");
                                        if (artistsArray.length() > 0) {
                                            artist_name = artistsArray.getJSONObject(0).getString("artist_name");
                                            if (artistsArray.length() > 1) {
                                                artist_name += ", " + artistsArray.getJSONObject(1).getString("artist_name");
                                            }
                                        }
                                    }

                                    songList.add(new SongItem(song_id, artist_name, song_url, song_image, song_title, song_info, song_lyrics, total_rate, views, downloads, favourite));
                                }

                                section.setSongs(songList);

                                break;
                            case "playlist":

                                ArrayList<PlaylistItem> playlistItems = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject jsonObj = contentArray.getJSONObject(j);
                                    String post_id = jsonObj.getString("post_id");
                                    String title = jsonObj.getString("post_title");
                                    String post_image = jsonObj.getString("post_image");
                                    String total_songs = jsonObj.getString("total_songs");
                                    // Playlists and albums read the same four keys, including
                                    // total_songs, which categories and artists do not need.
                                    PlaylistItem item = new PlaylistItem(post_id, title, post_image, total_songs);
                                    playlistItems.add(item);
                                }
                                section.setPlaylists(playlistItems);

                                break;
                            case "artist":

                                ArrayList<ArtistItem> artistList = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject jsonObj = contentArray.getJSONObject(j);
                                    String post_id = jsonObj.getString("post_id");
                                    String title = jsonObj.getString("post_title");
                                    String post_image = jsonObj.getString("post_image");

                                    // The same fixed string "thumb" is passed for every artist in
                                    // this section.
                                    ArtistItem item = new ArtistItem(post_id, title, post_image, "thumb");
                                    artistList.add(item);
                                }
                                section.setArtists(artistList);

                                break;
                            case "album":

                                ArrayList<AlbumItem> albumList = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    JSONObject jsonObj = contentArray.getJSONObject(j);
                                    String post_id = jsonObj.getString("post_id");
                                    String title = jsonObj.getString("post_title");
                                    String post_image = jsonObj.getString("post_image");
                                    String total_songs = jsonObj.getString("total_songs");
                                    AlbumItem item = new AlbumItem(post_id, title, post_image, total_songs);
                                    albumList.add(item);
                                }
                                section.setAlbums(albumList);

                                break;
                            // An unrecognised home_type falls through with no content list set,
                            // yet the section is still added below with its id, title and type.
                            default:
                                break;
                        }
                        sections.add(section);
                    }
                }

                // Unlike home_sections, an empty recently_songs array adds no section at all, so
                // the list never holds an empty recent section.
                if (homeJson.has("recently_songs") && homeJson.getJSONArray("recently_songs").length() > 0) {
                    // Gets the type "recent", which keeps it apart from the "song" sections built
                    // from home_sections.
                    HomeSection section = new HomeSection("", "Recently Audio", "recent");
                    JSONArray array = homeJson.getJSONArray("recently_songs");
                    ArrayList<SongItem> songList = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject objJson2 = array.getJSONObject(j);
                        String song_id = objJson2.getString("song_id");
                        String song_title = objJson2.getString("song_title");
                        String song_url = objJson2.getString("song_url");
                        String song_info = objJson2.getString("song_info");
                        String song_lyrics = objJson2.getString("song_lyrics");
                        // Song parsing repeats the home_sections song case, with the same %20
                        // encoding, "null" image fallback and two-artist name.
                        String song_image = objJson2.getString("song_image").replace(" ", "%20");
                        song_image = (song_image.equals("")) ? "null" : song_image;
                        String total_rate = objJson2.getString("total_rate");
                        String views = objJson2.getString("views");
                        String downloads = objJson2.getString("downloads");
                        Boolean favourite = objJson2.getBoolean("favourite");
                        String artist_name = "";
                        if (objJson2.has("artist_list")) {
                            JSONArray artistsArray = objJson2.getJSONArray("artist_list");
                            if (artistsArray.length() > 0) {
                                artist_name = artistsArray.getJSONObject(0).getString("artist_name");
                                if (artistsArray.length() > 1) {
                                    artist_name += ", " + artistsArray.getJSONObject(1).getString("artist_name");
                                }
                            }
                        }

                        songList.add(new SongItem(song_id, artist_name, song_url, song_image, song_title, song_info, song_lyrics, total_rate, views, downloads, favourite));
                    }
                    section.setSongs(songList);
                    sections.add(section);
                }

                if (homeJson.has("trending_songs") && homeJson.getJSONArray("trending_songs").length() > 0) {
                    // The trending section uses the type "song", the same value a home_sections
                    // song entry carries.
                    HomeSection section = new HomeSection("", "Trending Songs", "song");
                    JSONArray array = homeJson.getJSONArray("trending_songs");
                    ArrayList<SongItem> songList = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject objJson2 = array.getJSONObject(j);
                        String song_id = objJson2.getString("song_id");
                        String song_title = objJson2.getString("song_title");
                        String song_url = objJson2.getString("song_url");
                        String song_info = objJson2.getString("song_info");
                        String song_lyrics = objJson2.getString("song_lyrics");
                        String song_image = objJson2.getString("song_image").replace(" ", "%20");
                        song_image = (song_image.equals("")) ? "null" : song_image;
                        String total_rate = objJson2.getString("total_rate");
                        String views = objJson2.getString("views");
                        String downloads = objJson2.getString("downloads");
                        Boolean favourite = objJson2.getBoolean("favourite");
                        String artist_name = "";
                        if (objJson2.has("artist_list")) {
                            JSONArray artistsArray = objJson2.getJSONArray("artist_list");
                            if (artistsArray.length() > 0) {
                                artist_name = artistsArray.getJSONObject(0).getString("artist_name");
                                if (artistsArray.length() > 1) {
                                    artist_name += ", " + artistsArray.getJSONObject(1).getString("artist_name");
                                }
                            }
                        }

                        songList.add(new SongItem(song_id, artist_name, song_url, song_image, song_title, song_info, song_lyrics, total_rate, views, downloads, favourite));
                    }
                    section.setSongs(songList);
                    sections.add(section);
                }

            } catch (Exception e) {
                // not a home payload: read the status entry of the response instead
                JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");
                // Only the first status entry is read; an empty array throws here and the outer
                // catch returns "0".
                JSONObject c = jsonArray.getJSONObject(0);
                // success can be any value the server sends, such as "0"; it is returned as the
                // result code below.
                success = c.getString("success");
                message = c.getString("msg");
                // The exception is printed even though this branch is the expected path for status
                // replies.
                e.printStackTrace();
            }

            // Returns "1" after a full home parse, or the server status read in the catch above.
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only through the outer catch, for example after a failed parse of the response
        // body or a status array without success or msg.
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread with the value doInBackground returned; sections is passed even
        // when the result is not "1".
        callback.onResult(result, message, sections);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Lets the caller react on the UI thread before the request starts.
        callback.onStart();
        super.onPreExecute();
    }
}

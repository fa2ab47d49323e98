/*
 * Builds the app's fixed catalogue of downloadable Minecraft content. Every entry comes from item,
 * which derives both the image address and the file address from one slug under HOST. Any screen
 * that shows these images or fetches these files therefore depends on the server holding files
 * under exactly those paths. The lists are built anew on every call and are never cached.
 */
package info.lanveno.bikini.bottom.mcpe.activity;

import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe;
import info.lanveno.bikini.bottom.mcpe.pojos.ContentForMcpe.FileFormat;

import java.util.Arrays;
import java.util.List;

/**
 * El contenido de la app. Las imágenes y los archivos están en el servidor de contenido.
 */
public class ContentRepository {
    /**
     * The content host: in this build the local server of stubs/ on this machine.
     */
    private static final String HOST = "http://127.0.0.1:8765/";

    /**
     * The image is always HOST/img/<slug>.png and the file HOST/files/<slug>.<extension>; for
     * example slug "city" with MCWORLD gives img/city.png and files/city.mcworld.
     */
    private static ContentForMcpe item(String name, String description, String slug,
                                       FileFormat format, boolean premium) {
        return new ContentForMcpe(name, description, HOST + "img/" + slug + ".png", format, premium,
                HOST + "files/" + slug + "." + format.getName());
    }

    public static List<ContentForMcpe> getContentList() {
        // Arrays.asList returns a fixed-size list, so callers of either getter cannot add or
        // remove entries.
        return Arrays.asList(
                item("Bikini Bottom City", "The whole undersea town to explore, from the pineapple house to the lagoon.",
                        "city", FileFormat.MCWORLD, false),
                item("Pineapple House", "A two-floor pineapple house with its furniture.",
                        "pineapple", FileFormat.MCWORLD, false),
                item("Krusty Restaurant", "The famous burger restaurant with a working kitchen.",
                        "restaurant", FileFormat.MCWORLD, true),
                item("Undersea Textures", "Blocks and sky in undersea colours.",
                        "textures", FileFormat.MCPACK, false),
                item("Jellyfish Fields Add-On", "Jellyfish that float and sting.",
                        "jellyfish", FileFormat.MCADDON, true));
    }

    public static List<ContentForMcpe> getSkinsList() {
        return Arrays.asList(
                item("Yellow Sponge", "A square yellow sponge in brown shorts.", "skin_sponge", FileFormat.MCPACK, false),
                item("Pink Starfish", "A pink starfish in green shorts.", "skin_starfish", FileFormat.MCPACK, false),
                item("Red Crab", "A red crab, owner of a restaurant.", "skin_crab", FileFormat.MCPACK, true));
    }
}

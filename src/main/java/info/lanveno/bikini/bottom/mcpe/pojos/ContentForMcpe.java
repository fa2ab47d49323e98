/*
 * Carries one downloadable item: its texts, image and file addresses, file format and premium
 * flag. ContentRepository builds these items, and the screens pass them to each other as Gson
 * JSON.
 */
package info.lanveno.bikini.bottom.mcpe.pojos;

/**
 * Un contenido para Minecraft PE (mapa, textura o skin) y la dirección de su archivo.
 */
public class ContentForMcpe {
    /**
     * Formato del archivo que Minecraft importa.
     */
    public enum FileFormat {
        MCWORLD, MCPACK, MCADDON;

        /**
         * Gives the constant's name in lower case, e.g. MCADDON gives "mcaddon"; this is used as
         * the file extension.
         */
        public String getName() {
            return name().toLowerCase();
        }
    }

    private String name;
    private String description;
    private String imageUrl;
    private FileFormat fileFormat;
    private boolean premium;
    private String fileUrl;

    /**
     * Lets Gson create an instance when reading the JSON extra; fields missing from the JSON stay
     * null or false.
     */
    public ContentForMcpe() {
    }

    public ContentForMcpe(String name, String description, String imageUrl, FileFormat fileFormat,
                          boolean premium, String fileUrl) {
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.fileFormat = fileFormat;
        this.premium = premium;
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public boolean isPremium() {
        return premium;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}

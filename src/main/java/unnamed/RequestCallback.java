package unnamed;

/**
 * What StickerRepository hands its loads to: the templates with their categories, a catalog list
 * (logo or featured catalogs), or the message of a failed request.
 */
public interface RequestCallback {
    void onResponse(ApiResponse response);

    /**
     * Screens that show only templates leave catalog lists alone.
     */
    default void onItemListChanged(CatalogResponse list) {
    }

    void onError(String message);
}

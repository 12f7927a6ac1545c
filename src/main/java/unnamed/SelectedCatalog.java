package unnamed;

/**
 * What is picked in the catalog screens, kept for the next time they open: the background catalog
 * (catalogId, 0 = none), the font catalog row and the font inside it (itemPosition -1 = none).
 */
public final class SelectedCatalog {
    public static int catalogId;
    public static int categoryPosition;
    public static int itemPosition = -1;
    public static boolean isSelected;

    private SelectedCatalog() {
    }
}

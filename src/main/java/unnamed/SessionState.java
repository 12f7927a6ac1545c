package unnamed;

/**
 * Colour lists read from the assets for this run of the editor: the gradient list
 * (obColorPickerGradientColors.json) and the plain colour list (colors.json), as JSON text.
 */
public final class SessionState {
    public static SessionState instance;
    public String selectedLabel;
    public String currentLabel;

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}

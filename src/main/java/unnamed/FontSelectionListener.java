package unnamed;

/**
 * What the font picker asks of the app that hosts it: report a failed load, open the paywall for a
 * premium font, keep the picked font's JSON and the session token the picker obtained.
 */
public interface FontSelectionListener {
    void onReceiveError2(int errorCode, String description, String errorUrl);

    void openPaywall(BaseActivity activity);

    void saveSelectedFont(String fontJson);

    /**
     * The app's own session token store is the default keeper.
     */
    default void setSessionToken(String token) {
        PrefsManager.getInstance().setSessionToken(token);
    }
}

package unnamed;

/**
 * Told when the user taps one of the advertised apps.
 */
public interface AdsItemClickListener {
    void onAppClick(AdsAdvertise app);
}

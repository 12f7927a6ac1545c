package unnamed;

/** Told to carry on when an app update is not taken (or an ad is not ready). */
public interface GoAheadListener {
    void notLoadedYetGoAhead();
}

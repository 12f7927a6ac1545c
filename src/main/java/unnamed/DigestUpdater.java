package unnamed;

import java.security.MessageDigest;

/**
 * A functional interface for adding values to a message digest.
 */
public interface DigestUpdater {
  /**
   * Adds objectIn to messageDigest. cacheKeyIn is passed along with it.
   */
  void updateDigest(byte[] cacheKeyIn, Object objectIn, MessageDigest messageDigest);
}

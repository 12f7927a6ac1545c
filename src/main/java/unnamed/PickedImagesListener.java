package unnamed;

import java.util.List;

/**
 * Receives the images chosen in an image picker (a list of PickedImage).
 */
public interface PickedImagesListener {
    void onImagesPicked(List list);
}

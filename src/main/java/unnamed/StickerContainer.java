/*
 * Abstract Wd base holding a four-slot array of child Wd objects, a child count and an empty
 * clearState hook.
 */
package unnamed;

public abstract class StickerContainer extends Wd {

    public Wd[] children = new Wd[4];
    public int childCount = 0;


    public void clearState() {
    }
}

/*
 * Holds four raw ArrayList fields, none set here, so each starts null.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListHolder extends ListContainerBase {

    public ArrayList items;

    public ArrayList listeners;

    public ArrayList queue;

    public ArrayList cache;
}

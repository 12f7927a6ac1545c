/*
 * Holds a move as two nullable Integer positions and a nested list of the same type, so the steps
 * of a move can hold steps of their own. Gson maps these to the from_position, to_position and
 * layer_position_list keys.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One layer move (from and to position) of the sticker layer. A recorded change holds the overall
 * move and the list of single steps that made it.
 */
public class TextEditor implements Serializable {
    @Expose
    @SerializedName("from_position")
    private Integer fromPosition;
    @Expose
    @SerializedName("to_position")
    private Integer toPosition;
    /**
     * Starts empty rather than null, so steps can be added to a new object at once; the setter can
     * still set null.
     */
    @Expose
    @SerializedName("layer_position_list")
    private ArrayList<TextEditor> layerPositionList = new ArrayList<>();

    public TextEditor() {
    }

    public TextEditor(Integer fromPosition, Integer toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public Integer getFromPosition() { return fromPosition; }
    public void setFromPosition(Integer fromPosition) { this.fromPosition = fromPosition; }
    public Integer getToPosition() { return toPosition; }
    public void setToPosition(Integer toPosition) { this.toPosition = toPosition; }
    public ArrayList<TextEditor> getLayerPositionList() { return layerPositionList; }
    public void setLayerPositionList(ArrayList<TextEditor> list) { this.layerPositionList = list; }

    /**
     * The list is taken by reference, not copied, so later changes to either object's list show in
     * both.
     */
    public void setAllValues(TextEditor other) {
        setFromPosition(other.getFromPosition());
        setToPosition(other.getToPosition());
        setLayerPositionList(other.getLayerPositionList());
    }

    @Override
    public String toString() {
        // The text is labelled LayerJson, not with this class's name.
        return "LayerJson{fromPosition=" + fromPosition + ", toPosition=" + toPosition + ", layerPositionList=" + layerPositionList + "}";
    }
}

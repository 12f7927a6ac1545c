/*
 * Holds a text sticker's stroke settings in boxed fields that Gson maps to snake_case keys. Any of
 * them can be null, so callers must check before unboxing. clone gives a field-by-field copy.
 * Since every field is an Integer, String or Float, none of which can change, the copy's setters
 * never affect the original.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stroke of a text sticker. Exactly one of line, dash, dots and triangle is normally set to 1; a
 * missing flag reads back as null.
 */
public class TextStroke implements Serializable, Cloneable {
    @Expose
    @SerializedName("is_stroke_enable")
    private Integer isStrokeEnable;
    @Expose
    @SerializedName("stroke_line")
    private Integer strokeLine;
    @Expose
    @SerializedName("stroke_dash")
    private Integer strokeDash;
    @Expose
    @SerializedName("stroke_dots")
    private Integer strokeDots;
    @Expose
    @SerializedName("stroke_triangle")
    private Integer strokeTriangle;
    /**
     * Kept as text; nothing here checks its format, so parsing and its failures fall to the code
     * that reads it.
     */
    @Expose
    @SerializedName("stroke_color")
    private String strokeColor;
    @Expose
    @SerializedName("stroke_opacity")
    private Integer strokeOpacity;
    /**
     * A Float, so an absent width stays null instead of reading as 0.
     */
    @Expose
    @SerializedName("stroke_width")
    private Float strokeWidth;

    public Integer getIsStrokeEnable() { return isStrokeEnable; }
    public void setIsStrokeEnable(Integer isStrokeEnable) { this.isStrokeEnable = isStrokeEnable; }
    public Integer getStrokeLine() { return strokeLine; }
    public void setStrokeLine(Integer strokeLine) { this.strokeLine = strokeLine; }
    public Integer getStrokeDash() { return strokeDash; }
    public void setStrokeDash(Integer strokeDash) { this.strokeDash = strokeDash; }
    public Integer getStrokeDots() { return strokeDots; }
    public void setStrokeDots(Integer strokeDots) { this.strokeDots = strokeDots; }
    public Integer getStrokeTriangle() { return strokeTriangle; }
    public void setStrokeTriangle(Integer strokeTriangle) { this.strokeTriangle = strokeTriangle; }
    public String getStrokeColor() { return strokeColor; }
    public void setStrokeColor(String strokeColor) { this.strokeColor = strokeColor; }
    public Integer getStrokeOpacity() { return strokeOpacity; }
    public void setStrokeOpacity(Integer strokeOpacity) { this.strokeOpacity = strokeOpacity; }
    public Float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(Float strokeWidth) { this.strokeWidth = strokeWidth; }

    /**
     * The class implements Cloneable, so super.clone returns a copy and the declared exception
     * does not arise from it. Each field reference is copied as it stands.
     */
    @Override
    public TextStroke clone() throws CloneNotSupportedException {
        return (TextStroke) super.clone();
    }

    @Override
    public String toString() {
        // strokeTriangle is not included in this text, so two strokes differing only in that flag
        // print the same.
        return "TextStroke{enable=" + isStrokeEnable + ", line=" + strokeLine + ", dash=" + strokeDash + ", dots=" + strokeDots
                + ", color='" + strokeColor + "', opacity=" + strokeOpacity + ", width=" + strokeWidth + "}";
    }
}

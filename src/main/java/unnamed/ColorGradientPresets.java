/*
 * Gson-mapped gradient preset holding an array of color ints under "colors", a gradient type and
 * an isFree value. Gson creates instances through the no-argument constructor, so these
 * initializers supply the values for missing keys: colors null, gradientType 0 and isFree 1.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ColorGradientPresets implements Serializable {
    @Expose
    @SerializedName("colors")
    private int[] colorList = null;
    @Expose
    @SerializedName("gradientType")
    private Integer gradientType = 0;
    @Expose
    @SerializedName("isFree")
    private int isFree = 1;

    public ColorGradientPresets() {
    }

    public ColorGradientPresets(int[] colorList, int gradientType, int isFree) {
        this.colorList = colorList;
        this.gradientType = gradientType;
        this.isFree = isFree;
    }

    public int[] getColorList() {
        return colorList;
    }

    public Integer getGradientType() {
        return gradientType;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
    }

    /**
     * Accepts null, so getGradientType can return null after this setter even though the field
     * starts at 0.
     */
    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    @Override
    public String toString() {
        return "ObColorPickerGradientPresets{" +
                "colors=" + Arrays.toString(colorList) +
                ", gradientType=" + gradientType +
                ", isFree=" + isFree +
                '}';
    }
}

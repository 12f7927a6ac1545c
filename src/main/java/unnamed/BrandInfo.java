/*
 * Holds one set of brand details (logo, background, name, slogan, contact fields, font and theme
 * color) as plain strings that Gson reads from and writes to snake_case JSON keys. Every field
 * starts as an empty string, so a key missing from the JSON leaves "" rather than null. The
 * setters store whatever they are given, including null. The class is Serializable, so a whole
 * instance can travel through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandInfo implements Serializable {
    @SerializedName("brand_logo")
    @Expose
    private String brandLogo = "";
    @SerializedName("brand_background")
    @Expose
    private String brandBackground = "";
    @SerializedName("brand_name")
    @Expose
    private String brandName = "";
    @SerializedName("brand_slogan")
    @Expose
    private String brandSlogan = "";
    @SerializedName("brand_website")
    @Expose
    private String brandWebsite = "";
    @SerializedName("brand_email")
    @Expose
    private String brandEmail = "";
    @SerializedName("brand_phone")
    @Expose
    private String brandPhone = "";
    @SerializedName("brand_address")
    @Expose
    private String brandAddress = "";
    @SerializedName("brand_contact_person")
    @Expose
    private String brandContactPerson = "";
    @SerializedName("brand_font")
    @Expose
    private String brandFont = "";

    @SerializedName("brand_theme_color")
    @Expose
    private String brandThemeColor = "";

    /**
     * Getters return the stored reference as is; a field never set from JSON or a setter returns
     * the empty string it started with.
     */
    public String getBrandAddress() {
        return brandAddress;
    }

    public String getBrandBackground() {
        return brandBackground;
    }

    public String getBrandContactPerson() {
        return brandContactPerson;
    }

    public String getBrandEmail() {
        return brandEmail;
    }

    public String getBrandFont() {
        return brandFont;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandPhone() {
        return brandPhone;
    }

    public String getBrandSlogan() {
        return brandSlogan;
    }

    public String getBrandThemeColor() {
        return brandThemeColor;
    }

    public String getBrandWebsite() {
        return brandWebsite;
    }

    /**
     * Setters do no checks, so a null passed in replaces the empty-string default and the matching
     * getter then returns null.
     */
    public void setBrandAddress(String brandAddress) {
        this.brandAddress = brandAddress;
    }

    public void setBrandBackground(String brandBackground) {
        this.brandBackground = brandBackground;
    }

    public void setBrandContactPerson(String brandContactPerson) {
        this.brandContactPerson = brandContactPerson;
    }

    public void setBrandEmail(String brandEmail) {
        this.brandEmail = brandEmail;
    }

    public void setBrandFont(String brandFont) {
        this.brandFont = brandFont;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandPhone(String brandPhone) {
        this.brandPhone = brandPhone;
    }

    public void setBrandSlogan(String brandSlogan) {
        this.brandSlogan = brandSlogan;
    }

    public void setBrandThemeColor(String brandThemeColor) {
        this.brandThemeColor = brandThemeColor;
    }

    public void setBrandWebsite(String brandWebsite) {
        this.brandWebsite = brandWebsite;
    }

    @Override
    public String toString() {
        // Builds a debug text listing every field in declaration order, each wrapped in single
        // quotes, so an unset field shows as ''.
        return "BrandJsonList{" +
                "brandLogo='" + brandLogo + '\'' +
                ", brandBackground='" + brandBackground + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandSlogan='" + brandSlogan + '\'' +
                ", brandWebsite='" + brandWebsite + '\'' +
                ", brandEmail='" + brandEmail + '\'' +
                ", brandPhone='" + brandPhone + '\'' +
                ", brandAddress='" + brandAddress + '\'' +
                ", brandContactPerson='" + brandContactPerson + '\'' +
                ", brandFont='" + brandFont + '\'' +
                ", brandThemeColor='" + brandThemeColor + '\'' +
                '}';
    }
}

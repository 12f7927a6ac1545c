/*
 * A server answer made of a status code, a message and a cause, with a Payload that carries a list
 * of ShapeItem results and a total record count. Gson fills the fields by their serialized names,
 * and the getters and setters only read and write those fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model with data, code, message and cause. Any field missing from the JSON stays null.
 */
public class BundleTemplatesResponse implements Serializable
{

    @SerializedName("data")
    @Expose
    private Payload data;
    /**
     * Boxed, so comparing it with an int literal unboxes it and throws NullPointerException when
     * the answer had no code.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("cause")
    @Expose
    private String cause;

    public Payload getData() {
        return data;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
    public String getCause() {
        return cause;
    }
    /**
     * Non-static inner class, so each Payload holds its enclosing BundleTemplatesResponse, and serializing a
     * Payload also serializes that outer object.
     */
    public class Payload implements Serializable {

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;
        /**
         * This explicit null initializer adds nothing, so a caller of getResult must handle null
         * before iterating.
         */
        @SerializedName("result")
        @Expose
        private ArrayList<ShapeItem> result = null;
        public ArrayList<ShapeItem> getResult() {
            return result;
        }
        public Integer getTotalRecord() {
            return totalRecord;
        }
        public void setResult(ArrayList<ShapeItem> result) {
            this.result = result;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }
    }

    /**
     * The setters let code build or patch an answer by hand.
     */
    public void setData(Payload data) {
        this.data = data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void setCause(String cause) {
        this.cause = cause;
    }
}

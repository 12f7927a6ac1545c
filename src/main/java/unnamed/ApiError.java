/*
 * Volley error that carries a boxed numeric code, a message and a cause string, all of which can
 * be changed through setters. getMessage is overridden, so it returns the stored message field
 * rather than anything held by the VolleyError superclass.
 */
package unnamed;

import com.android.volley.VolleyError;

public final class ApiError
extends VolleyError {
    private Integer code;
    private String errCause;
    private String message;

    public ApiError(Integer code, String message, String errCause) {
        this.code = code;
        this.message = message;
        this.errCause = errCause;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getErrCause() {
        return this.errCause;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setErrCause(String errCause) {
        this.errCause = errCause;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package unnamed;

import com.android.volley.VolleyError;

/**
 * Volley error with a server code and cause. getMessage returns the message stored here, not the
 * one VolleyError holds.
 */
public final class ApiError
extends VolleyError {
    private Integer code;
    private String errCause;
    private String message;

    public ApiError(Integer n, String string2, String string3) {
        this.code = n;
        this.message = string2;
        this.errCause = string3;
    }

    public Integer getCode() {
        return this.code;
    }

    /**
     * On a 401, EditErrorListener stores this value as the new session token.
     */
    public String getErrCause() {
        return this.errCause;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public void setCode(Integer n) {
        this.code = n;
    }

    public void setErrCause(String string2) {
        this.errCause = string2;
    }

    public void setMessage(String string2) {
        this.message = string2;
    }
}

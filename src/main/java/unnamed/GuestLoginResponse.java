package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of doLoginForGuest: data holds the session token that every other call sends as
 * "Authorization: Bearer <token>".
 */
public class GuestLoginResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Session response;

    public Session getResponse() {
        return response;
    }

    public static class Session implements Serializable {
        @SerializedName("session_token")
        @Expose
        private String sessionToken;

        public String getSessionToken() {
            return sessionToken;
        }
    }
}

/*
 * Holds a user's open id, token and username, as filled in from a login callback, and renders them
 * through decrypted labels in toString.
 */
package sdk;

import app.codec.xor.StringDecryptor;
import app.callback.result.Result;

public class LoginInfo implements Result {
    public String openId;
    public String token;
    public String username;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Joins three decrypted labels with openId, username and token; each value is followed by
        // a quote, and the last one closes with a brace.
        return StringDecryptor.decrypt(new byte[]{}, 144) + openId
                + "'" + StringDecryptor.decrypt(new byte[]{}, 166) + username + "'"
                + StringDecryptor.decrypt(new byte[]{}, 19) + token + "'}";
    }

}

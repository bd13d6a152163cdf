/*
 * Holds one stored registration as a data-binding observable: a numeric row id plus project name,
 * project key, token and TOTP secret strings. The four-string constructor builds a new entry,
 * while the no-argument constructor and the protected setters let persistence code in the same
 * package fill an object from a stored row. update refreshes only the token and the TOTP secret
 * from a verification response.
 */
package com.torvafen.sso.model.registration;

import androidx.databinding.BaseObservable;

import com.torvafen.sso.api.beans.VerifyProjectRegistrationResponseBean;

public class ProjectRegistration extends BaseObservable {

    /**
     * Stays 0 until a stored row sets it; the insert statement binds it through nullif(?, 0), so a
     * new object inserts NULL here instead of 0.
     */
    private long id;

    private String projectName;
    private String projectKey;
    private String token;
    private String totpSecret;

    public ProjectRegistration() { }

    public ProjectRegistration(String projectName, String projectKey, String token, String totpSecret) {
        this.projectName = projectName;
        this.projectKey = projectKey;
        this.token = token;
        this.totpSecret = totpSecret;
    }

    /**
     * Only token and TOTP secret are replaced; id, name and key keep their values, and nothing is
     * stored until the object goes through a DAO write.
     */
    public void update(VerifyProjectRegistrationResponseBean bean) {
        this.token = bean.getToken();
        this.totpSecret = bean.getTotpSecret();
    }

    public long getId() {
        return this.id;
    }

    protected void setId(long id) {
        this.id = id;
    }

    public String getProjectKey() {
        return this.projectKey;
    }

    protected void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public String getToken() {
        return token;
    }

    protected void setToken(String token) {
        this.token = token;
    }

    public String getProjectName() {
        return this.projectName;
    }

    protected void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTotpSecret() {
        return this.totpSecret;
    }

    public void setTotpSecret(String totpSecret) {
        this.totpSecret = totpSecret;
    }
}

/*
 * Login result holding a session token, the openfireUser and openfirePwd credential pair, and the
 * signed-in user and employee records, each paired with its JSON key by @JSONField. Every accessor
 * is final, so subclasses keep these plain get and set behaviours.
 */
package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.user.Employee;
import com.dalbevio.family.entity.response.embedded.user.User;

/**
 * login response
 *
 */
public class LoginResponse extends BaseResponseEntity {

    protected final String TAG = LoginResponse.class.getName();

    @JSONField(key = "token")
    private String token;

    @JSONField(key = "openfireUser")
    private String openfireUser;

    /**
     * The JSON key is "openfirePwd" while the Java field and its accessors use the name
     * openfirePassword.
     */
    @JSONField(key = "openfirePwd")
    private String openfirePassword;

    @JSONField(key = "user")
    private User user;

    /**
     * Held apart from user, under its own "employee" key in the same response.
     */
    @JSONField(key = "employee")
    private Employee employee;

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getOpenfireUser() {
        return openfireUser;
    }

    public final void setOpenfireUser(String openfireUser) {
        this.openfireUser = openfireUser;
    }

    public final String getOpenfirePassword() {
        return openfirePassword;
    }

    public final void setOpenfirePassword(String openfirePassword) {
        this.openfirePassword = openfirePassword;
    }

    public final User getUser() {
        return user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final Employee getEmployee() {
        return employee;
    }

    public final void setEmployee(Employee employee) {
        this.employee = employee;
    }
    

}

/*
 * Request for changePassword.do under the userInfo path, paired with ChangePasswordResponse,
 * holding the old and the new password values; every accessor is final.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.ChangePasswordResponse;

@Action(action = "changePassword.do")
@Interface(path = "userInfo")
@CorrespondingResponse(responseClass = ChangePasswordResponse.class)
public class ChangePasswordRequest extends BaseRequestEntity {

    /**
     * The Java name differs from the JSON key: oldPasswordMD5 is tagged oldPassword. Whatever
     * string the caller sets is kept as is, since this class computes no digest itself.
     */
    @JSONField(key = "oldPassword")
    private String oldPasswordMD5;
    /**
     * Likewise, passwordMD5 is tagged with the key password.
     */
    @JSONField(key = "password")
    private String passwordMD5;

    public final String getPasswordMD5() {
        return passwordMD5;
    }

    public final void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    public final String getOldPasswordMD5() {
        return oldPasswordMD5;
    }

    public final void setOldPasswordMD5(String oldPasswordMD5) {
        this.oldPasswordMD5 = oldPasswordMD5;
    }
}

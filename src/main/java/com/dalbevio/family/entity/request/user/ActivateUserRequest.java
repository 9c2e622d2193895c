/*
 * Request for activateUser.do, paired with ActivateUserResponse, holding an employee id, phone
 * number, full name and password under JSON keys that match the field names. It has no @Interface
 * path. The String accessors are final while the employeeId pair is not, so a subclass can
 * override only the id getter and setter.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.ActivateUserResponse;

@Action(action = "activateUser.do")
@CorrespondingResponse(responseClass = ActivateUserResponse.class)
public class ActivateUserRequest extends BaseRequestEntity {

    /**
     * Primitive long, so it defaults to 0 when never set.
     */
    @JSONField(key = "employeeId")
    private long employeeId;
    @JSONField(key = "phoneNo")
    private String phoneNo;
    @JSONField(key = "userFullName")
    private String userFullName;
    /**
     * Stored exactly as passed to setPassword; this class does not transform or check it.
     */
    @JSONField(key = "password")
    private String password;

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public final String getPhoneNo() {
        return phoneNo;
    }

    public final void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public final String getUserFullName() {
        return userFullName;
    }

    public final void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}

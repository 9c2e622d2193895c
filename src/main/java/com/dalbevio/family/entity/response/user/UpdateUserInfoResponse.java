/*
 * Response to a user-info update, carrying a User and an Employee from the user and employee keys.
 * Either is null until set, and the getters return the stored references without copying.
 */
package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.user.Employee;
import com.dalbevio.family.entity.response.embedded.user.User;

/**
 * 修改用户信息返回
 */
public class UpdateUserInfoResponse extends BaseResponseEntity {

	@JSONField(key = "user")
	private User user;

	@JSONField(key = "employee")
	private Employee employee;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
}

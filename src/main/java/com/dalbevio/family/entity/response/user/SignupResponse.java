/*
 * Sign-up result with a token, the openfireUser and openfirePwd pair, and a list of
 * similarEmployees, each tied to its JSON key by @JSONField. Unlike LoginResponse it carries no
 * user or employee object.
 */
package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.user.Employee;

import java.util.ArrayList;

/**
 * 注册响应 
 *
 */
public class SignupResponse extends BaseResponseEntity {

	@JSONField(key = "token")
	private String token;

	/**
	 * Stored under "openfirePwd" in the JSON but exposed as openfirePassword through the
	 * accessors.
	 */
	@JSONField(key = "openfirePwd")
	private String openfirePassword;

	@JSONField(key = "openfireUser")
	private String openfireUser;
	
	@JSONField(key = "similarEmployees")
	private ArrayList<Employee> similarEmployees;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenfireUser() {
		return openfireUser;
	}

	public void setOpenfireUser(String openfireUser) {
		this.openfireUser = openfireUser;
	}

	public String getOpenfirePassword() {
		return openfirePassword;
	}

	public void setOpenfirePassword(String openfirePassword) {
		this.openfirePassword = openfirePassword;
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public ArrayList<Employee> getSimilarEmployees() {
		return similarEmployees;
	}

	public void setSimilarEmployees(ArrayList<Employee> similarEmployees) {
		this.similarEmployees = similarEmployees;
	}

}

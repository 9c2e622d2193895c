/*
 * Response type that adds nothing to NobodyResponse and relies entirely on it.
 */
package com.dalbevio.family.entity.response.feedback;

import com.dalbevio.family.entity.response.NobodyResponse;

public class SettingFeedbackResponse extends NobodyResponse {
}

/*
 * Response type that adds nothing to NobodyResponse and relies entirely on it.
 */
package com.dalbevio.family.entity.response.integral;

import com.dalbevio.family.entity.response.NobodyResponse;

public class ToIntegralTransferResponse extends NobodyResponse {
}

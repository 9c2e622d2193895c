/*
 * Declares no members; all of its content comes from NobodyResponse.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.response.NobodyResponse;

public class CancelOrderResponse extends NobodyResponse {
}

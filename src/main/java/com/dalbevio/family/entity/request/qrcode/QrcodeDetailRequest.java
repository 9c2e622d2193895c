/*
 * After a scan, sends the scanned code text under the qrcode key to qrcodeDetail.do and expects a
 * QrcodeDetailResponse.
 */
package com.dalbevio.family.entity.request.qrcode;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;

/**
 * 扫码后获取二维码详情
 * 
 * qrcodeDetail.do
 */
@Action(action = "qrcodeDetail.do")
@CorrespondingResponse(responseClass = QrcodeDetailResponse.class)
public class QrcodeDetailRequest extends BaseRequestEntity {

	/**
	 * Held as a raw String that is null if setQrcode is never called.
	 */
	@JSONField(key = "qrcode")
	private String qrcode;

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
}

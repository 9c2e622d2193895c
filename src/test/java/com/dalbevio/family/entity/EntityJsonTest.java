/*
 * Builds an order request and serializes it through CommonRequest. It checks the path, the header
 * filled from the stored GPS and selected city, and the nested body. A cart response is then
 * parsed as HasJSONRequestActivity does: the header id picks the response class, and the nested
 * merchant, cart and product entities are read from the body.
 */
package com.dalbevio.family.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.ALL_REQUEST_CLASS;
import com.dalbevio.family.entity.request.CommonRequest;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.embedded.order.OrderInfoReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderPostReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderReceiptReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.UserInfoReuqestEntity;
import com.dalbevio.family.entity.request.order.CreateOrderFromOnlineRequest;
import com.dalbevio.family.entity.request.userInfo.GetCartListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.cart.MerchantCart;
import com.dalbevio.family.entity.response.embedded.product.ProductItemInfo;
import com.dalbevio.family.entity.response.userinfo.GetCartListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityJsonTest {

	@Test
	public void requestWithNestedEntityAndListBecomesTheBodyTheBackendReceives() throws Exception {
		// The entity tree is order info holding order, post, products and receipt, with user info
		// beside it, so the body check below can reach every nesting level.
		CreateOrderFromOnlineRequest request = new CreateOrderFromOnlineRequest();
		OrderInfoReuqestEntity orderInfo = new OrderInfoReuqestEntity();
		OrderReuqestEntity order = new OrderReuqestEntity();
		order.setMerchantId(12);
		orderInfo.setOrder(order);
		orderInfo.setPost(new OrderPostReuqestEntity());
		ArrayList<OrderProductReuqestEntity> products = new ArrayList<OrderProductReuqestEntity>();
		OrderProductReuqestEntity product = new OrderProductReuqestEntity();
		product.setProductId(1001);
		product.setAmount(2);
		products.add(product);
		orderInfo.setProducts(products);
		OrderReceiptReuqestEntity receipt = new OrderReceiptReuqestEntity();
		receipt.setReceiptTitle("个人");
		orderInfo.setReceipt(receipt);
		request.setOrderInfo(orderInfo);
		UserInfoReuqestEntity userInfo = new UserInfoReuqestEntity();
		userInfo.setFullName("张三");
		userInfo.setGender(1);
		request.setUserInfo(userInfo);

		Context context = RuntimeEnvironment.getApplication();
		// The header takes both cities from the business database: gpsCity as the stored name, and
		// selectCityId as the id of the selected city looked up by name.
		DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS).setGPSCity("上海市");
		DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS).setSelectCity("北京市");
		CommonRequest common = new CommonRequest(CommonRequestHeader.create(context, request), request);
		JSONObject json = common.toJSONObject();

		assertEquals("order/createOrderFromOnline.do", common.getInterface() + "/" + common.getAction());
		JSONObject head = json.getJSONObject("head");
		assertEquals("createOrderFromOnline", head.getString("id"));
		assertEquals("上海市", head.getString("gpsCity"));
		assertEquals("110100", head.getString("selectCityId")); // the city's id in the shipped region.db
		JSONObject body = json.getJSONObject("body");
		assertEquals(12, body.getJSONObject("orderInfo").getJSONObject("order").getLong("merchantId"));
		JSONArray productsJson = body.getJSONObject("orderInfo").getJSONArray("products");
		assertEquals(1, productsJson.length());
		assertEquals(1001, productsJson.getJSONObject(0).getLong("productId"));
		assertEquals(2, productsJson.getJSONObject(0).getInt("amount"));
		assertEquals("个人", body.getJSONObject("orderInfo").getJSONObject("receipt").getString("receiptTitle"));
		// receiptContent was never set but still comes out as an empty string, so fields left
		// unset appear in the body.
		assertEquals("", body.getJSONObject("orderInfo").getJSONObject("receipt").getString("receiptContent"));
		assertEquals("张三", body.getJSONObject("userInfo").getString("fullName"));
		assertEquals(1, body.getJSONObject("userInfo").getInt("gender"));

		// A type of 1 leaves userInfo out of the body altogether.
		request.setType(1);
		assertFalse(request.toJSONObject().has("userInfo"));
	}

	@Test
	public void responseBodyWithEmbeddedListIsParsedThroughTheClassItsRequestRegistered() throws Exception {
		// The request is constructed only for its side effect. The test relies on this to register
		// the response class that getCorrespondingResponseClass looks up below.
		new GetCartListRequest();
		JSONObject response = new JSONObject("{\"head\":{\"id\":\"getCartList\",\"status\":200},\"body\":{\"merchantCartList\":["
				+ "{\"merchantId\":\"12\",\"merchantName\":\"复星超市\",\"cartList\":["
				+ "{\"cart\":{\"cartId\":7,\"amount\":3},\"product\":{\"productId\":1001,\"productName\":\"大米\",\"salePrice\":45.5,\"isCashOnDelivery\":true}}]}]}}");

		// as HasJSONRequestActivity does: the header's id picks the response class
		CommonResponseHeader header = new CommonResponseHeader();
		header.fromJSONObject(response.optJSONObject("head"));
		// "getCartList" from the header selects GetCartListResponse, and a fresh instance of that
		// class reads the body.
		Class<? extends BaseResponseEntity> clazz = ALL_REQUEST_CLASS.getCorrespondingResponseClass(header.getRequestId());
		BaseResponseEntity body = clazz.newInstance();
		body.fromJSONObject(response.optJSONObject("body"));

		ArrayList<MerchantCart> merchants = ((GetCartListResponse) body).getMerchantCartList();
		assertEquals(1, merchants.size());
		// merchantId arrives as the string "12", so it is read back through Long.valueOf.
		assertEquals(12L, (long) Long.valueOf(merchants.get(0).getMerchantId()));
		assertEquals("复星超市", merchants.get(0).getMerchantName());
		assertEquals(7, merchants.get(0).getCartList().get(0).getCart().getCartId());
		ProductItemInfo product = merchants.get(0).getCartList().get(0).getProduct();
		assertEquals(1001, product.getProductId());
		assertEquals("大米", product.getProductName());
		assertEquals(45.5, product.getSalePrice(), 0);
		assertTrue(product.isCashOnDelivery());
		// isThirdPayment is absent from the JSON, so it must read false.
		assertFalse(product.isThirdPayment());
	}
}

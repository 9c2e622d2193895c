/*
 * Holds one agreement record from a response: name, text content, merchant and organisation
 * references, a discount and several integer type codes, each bound to its own JSON key. Every
 * accessor is final and only reads or writes its field, with no checks or conversion. Instances
 * cross component boundaries as Parcels: the CREATOR builds an empty Agreement and fills it
 * through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.membercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 用于取出合同
 */

public class Agreement extends  ParcelableResponseEntity {


    @JSONField(key = "name")
    private String name;

    @JSONField(key = "content")
    private String content;

    @JSONField(key = "pageType")
    private int pageType;

    @JSONField(key = "merchantName")
    private String merchantName;

    /**
     * id and agreementId are separate ints under separate keys; nothing here ties one to the
     * other, and each changes only through its own key or setter.
     */
    @JSONField(key = "id")
    private int id;

    /**
     * Kept as a double with no range check, so whatever number the response or setDiscount
     * supplies comes back unchanged from getDiscount.
     */
    @JSONField(key = "discount")
    private double discount;

    @JSONField(key = "merchantId")
    private int merchantId;

    /**
     * Stored as a raw int; no constants or mapping for its values are defined here.
     */
    @JSONField(key = "agreementType")
    private  int agreementType;  // 对应于合同类型

    @JSONField(key = "merchantPhoneNo")
    private  String merchantPhoneNo;

    @JSONField(key = "relationName")
    private  String relationName;

    /**
     * createTime and ctime are separate Strings under separate keys; neither is parsed here, so
     * any date handling is left to the code that reads them.
     */
    @JSONField(key = "createTime")
    private  String createTime;

    @JSONField(key = "ctime")
    private  String ctime;

    @JSONField(key = "orgOrSystemName")
    private  String orgOrSystemName;//乐盟或猫基关联机构名称

    @JSONField(key = "agreementId")
    private  int agreementId;

    @JSONField(key = "orgOrSystemId")
    private  int orgOrSystemId;//乐盟或猫基关联机构ID
    //合同浏览类型
    @JSONField(key = "viewType")
    private  int viewType;
    //合同会员卡优惠范围
    @JSONField(key = "discountScope")
    private  int discountScope;


    /**
     * Android finds the creator by the field name CREATOR; createFromParcel needs a no-arg
     * constructor, which here is the implicit one, so adding a constructor with parameters would
     * break this creator.
     */
    public static final Parcelable.Creator<Agreement> CREATOR = new Parcelable.Creator<Agreement>() {
        @Override
        public Agreement createFromParcel(Parcel in) {
            // The new object starts with every int at 0, discount at 0.0 and every String null
            // until readFromParcel assigns them.
            Agreement agreement = new Agreement();
            agreement.readFromParcel(in);
            return agreement;
        }

        @Override
        public Agreement[] newArray(int size) {
            return new Agreement[size];
        }
    };

    /**
     * Returns the code exactly as stored; callers that compare it must use the same numeric values
     * the response sends.
     */
    public final int getAgreementType()
    {
        return agreementType;
    }

    public final void setAgreementType(int agreementType)
    {
        this.agreementType = agreementType;
    }

    public final String getMerchantPhoneNo()
    {
        return merchantPhoneNo;
    }

    public final void setMerchantPhoneNo(String merchantPhoneNo)
    {
        this.merchantPhoneNo = merchantPhoneNo;
    }

    public final String getCreateTime()
    {
        return createTime;
    }

    public final void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public final String getOrgOrSystemName()
    {
        return orgOrSystemName;
    }

    public final void setOrgOrSystemName(String orgOrSystemName)
    {
        this.orgOrSystemName = orgOrSystemName;
    }

    public final int getAgreementId()
    {
        return agreementId;
    }

    public final void setAgreementId(int agreementId)
    {
        this.agreementId = agreementId;
    }

    public final int getOrgOrSystemId()
    {
        return orgOrSystemId;
    }

    public final void setOrgOrSystemId(int orgOrSystemId)
    {
        this.orgOrSystemId = orgOrSystemId;
    }

    public final int getViewType()
    {
        return viewType;
    }

    public final void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

    public final String getCtime()
    {
        return ctime;
    }

    public final void setCtime(String ctime)
    {
        this.ctime = ctime;
    }

    public final double getDiscount()
    {
        return discount;
    }

    public final void setDiscount(double discount)
    {
        this.discount = discount;
    }

    public final int getPageType()
    {
        return pageType;
    }

    public final void setPageType(int pageType)
    {
        this.pageType = pageType;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final String getContent()
    {
        return content;
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final String getRelationName()
    {
        return relationName;
    }

    public final void setRelationName(String relationName)
    {
        this.relationName = relationName;
    }

    /**
     * A raw int, like viewType and pageType; this class never interprets or checks it.
     */
    public final int getDiscountScope()
    {
        return discountScope;
    }

    public final void setDiscountScope(int discountScope)
    {
        this.discountScope = discountScope;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getMerchantName()
    {
        return merchantName;
    }

    public final void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public final int getMerchantId()
    {
        return merchantId;
    }

    public final void setMerchantId(int merchantId)
    {
        this.merchantId = merchantId;
    }
}

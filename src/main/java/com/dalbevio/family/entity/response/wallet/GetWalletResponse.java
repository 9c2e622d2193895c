/*
 * Wallet summary made of five amounts, total, integral, companyVoucher, merchantVoucher and
 * welfareTotal, each read from its JSON key via @JSONField. The class stores them as given and
 * computes nothing, so total is not derived from the other fields here.
 */
package com.dalbevio.family.entity.response.wallet;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 获取 钱包属性的响应
 * 
 */
public class GetWalletResponse extends BaseResponseEntity {

    /**
     * Every amount is a double, which cannot hold most decimal values exactly; for example 0.1 +
     * 0.2 gives 0.30000000000000004, so sums of these fields may need rounding before display or
     * comparison.
     */
    @JSONField(key = "total")
    private double total;

    @JSONField(key = "integral")
    private double integral;

    @JSONField(key = "companyVoucher")
    private double companyVoucher;

    @JSONField(key = "merchantVoucher")
    private double merchantVoucher;

    @JSONField(key = "welfareTotal")
    private double welfareTotal;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public double getCompanyVoucher() {
        return companyVoucher;
    }

    public void setCompanyVoucher(double companyVoucher) {
        this.companyVoucher = companyVoucher;
    }

    public double getMerchantVoucher() {
        return merchantVoucher;
    }

    public void setMerchantVoucher(double merchantVoucher) {
        this.merchantVoucher = merchantVoucher;
    }

    public double getWelfareTotal() {
        return welfareTotal;
    }

    public void setWelfareTotal(double welfareTotal) {
        this.welfareTotal = welfareTotal;
    }
}

/*
 * Carries two lists of OpenCity entries, the opened cities and the hot cities. Each list is read
 * from the JSON key of the same name and exposed through plain accessors.
 */
package com.dalbevio.family.entity.response.region;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.region.OpenCity;

import java.util.ArrayList;

/**
 * 类描述：开通城市的响应对象
 */
public class GetIsOpenCitysResponse extends BaseResponseEntity
{
    /**
     * 开通的城市列表
     */
    @JSONField(key = "openCitys")
    private ArrayList<OpenCity> openCitys;

    /**
     * 热门城市的列表
     */
    @JSONField(key = "hotCitys")
    private ArrayList<OpenCity> hotCitys;

    /**
     * Both list getters return the held list itself, not a copy. Either may be null if it was
     * never set.
     */
    public ArrayList<OpenCity> getOpenCitys()
    {
        return openCitys;
    }

    public void setOpenCitys(ArrayList<OpenCity> openCitys)
    {
        this.openCitys = openCitys;
    }

    public ArrayList<OpenCity> getHotCitys()
    {
        return hotCitys;
    }

    public void setHotCitys(ArrayList<OpenCity> hotCitys)
    {
        this.hotCitys = hotCitys;
    }
}

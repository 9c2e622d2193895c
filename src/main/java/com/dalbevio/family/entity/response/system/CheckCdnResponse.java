/*
 * Reports the result of a CDN check: a version number, an update flag and a list of CdnListEntity
 * entries. Each field is tied to the JSON key of the same name and has plain accessors.
 */
package com.dalbevio.family.entity.response.system;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

import java.util.ArrayList;

public class CheckCdnResponse extends BaseResponseEntity
{
    /**
     * cdn版本随机数，当前版本+1
     */
    @JSONField(key = "verNo")
    private int verNo;

    /**
     * cdn是否有更新，1，有更新，0，无更新
     */
    @JSONField(key = "updateFlag")
    private boolean updateFlag;

    /**
     * 更新cdn的列表，这里指的图片文件的cdn, =0，更新，=null，不更新。
     */
    @JSONField(key = "cdnList")
    private ArrayList<CdnListEntity> cdnList;

    public int getVerNo()
    {
        return verNo;
    }

    public void setVerNo(int verNo)
    {
        this.verNo = verNo;
    }

    /**
     * Held as a boolean and false when never set. The accessors do not map any number onto this
     * flag.
     */
    public boolean isUpdateFlag()
    {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag)
    {
        this.updateFlag = updateFlag;
    }

    /**
     * Returns the held list itself, not a copy. It may be null when never set.
     */
    public ArrayList<CdnListEntity> getCdnList()
    {
        return cdnList;
    }

    public void setCdnList(ArrayList<CdnListEntity> cdnList)
    {
        this.cdnList = cdnList;
    }
}

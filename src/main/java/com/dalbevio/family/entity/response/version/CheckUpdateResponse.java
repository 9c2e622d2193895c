/*
 * Update-check result: whether a newer version exists, whether it is forced, and the VersionInfo
 * describing it, each read from its JSON key via @JSONField. All accessors are final, so
 * subclasses cannot change them.
 */
package com.dalbevio.family.entity.response.version;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.misc.VersionInfo;

/**
 * CheckUpdateResponse
 *
 */
public class CheckUpdateResponse extends BaseResponseEntity {

    /**
     * Both flags are primitive booleans, so they read false when never set.
     */
    @JSONField(key = "hasNewVersion")
    private boolean hasNewVersion;

    /**
     * Because the field is named isForce, its accessors are isForce() and setForce() rather than
     * isIsForce() and setIsForce().
     */
    @JSONField(key = "isForce")
    private boolean isForce;

    @JSONField(key = "versionInfo")
    private VersionInfo versionInfo;

    public final boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public final void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public final boolean isForce() {
        return isForce;
    }

    public final void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    public final VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public final void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}

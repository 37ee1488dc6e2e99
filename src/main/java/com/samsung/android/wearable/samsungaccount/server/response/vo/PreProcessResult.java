/*
 * Groups the state of a pre-processing step: a SignUpFieldInfo and a CheckListResult, each created
 * once with this object and handed out as the same instance so callers fill them in place, plus
 * three boolean flags for id activity, duplicate detection and skipping the duplicate-user check.
 * Every flag starts false.
 */
package com.samsung.android.wearable.samsungaccount.server.response.vo;

public class PreProcessResult {
    /**
     * Final and created eagerly, so getSignUpFieldInfo and getCheckListResult never return null
     * and always return this same instance; writes through either reference are visible to every
     * holder of this PreProcessResult.
     */
    private final SignUpFieldInfo mSignUpFieldInfo = new SignUpFieldInfo();
    private final CheckListResult mCheckListResult = new CheckListResult();

    private boolean mIsSkipDuplicateUserId = false;
    private boolean mIsActiveId = false;

    /**
     * No initializer, but as a boolean field it still starts false like the two flags above.
     */
    private boolean mIsIdDuplicated;

    public CheckListResult getCheckListResult() {
        return mCheckListResult;
    }

    public boolean getIsActiveId() {
        return mIsActiveId;
    }

    public boolean getIsSkipDuplicateUserId() {
        return mIsSkipDuplicateUserId;
    }

    public SignUpFieldInfo getSignUpFieldInfo() {
        return mSignUpFieldInfo;
    }

    public boolean isIdDuplicated() {
        return mIsIdDuplicated;
    }

    public void setIsActiveId(boolean isActiveId) {
        this.mIsActiveId = isActiveId;
    }

    public void setIsIdDuplicated(boolean isDup) {
        this.mIsIdDuplicated = isDup;
    }

    public void setIsSkipDuplicateUserId(boolean isSkipDuplicatedUserId) {
        this.mIsSkipDuplicateUserId = isSkipDuplicatedUserId;
    }
}

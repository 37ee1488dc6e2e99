/*
 * Holds the fields of a userDeviceCreate XML element and, through its static factory, fills them
 * from the current device so the Simple XML framework can serialize the object. The factory reads
 * the model, identifiers, serial, network codes, name, software version and user handle from
 * DeviceInfoUtil, UserDbManager and UserManagerUtil, then marks the service as required. Every
 * field is a plain String with a getter and a setter, and nothing is validated or derived inside
 * the class.
 */
package com.samsung.android.wearable.samsungaccount.server.common.model;

import android.content.Context;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.SimpleXmlInterface;
import com.samsung.android.wearable.samsungaccount.util.UserManagerUtil;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML skips elements in a parsed document that have no matching
 * field here instead of failing.
 */
@Root(name = "userDeviceCreate", strict = false)
public class UserDeviceCreate implements SimpleXmlInterface {

    /**
     * Customer code and original app ID are never set by the factory below, so callers that need
     * them must use the setters.
     */
    @Element(name = "customerCode", required = false)
    private String mCustomerCode;

    /**
     * Declared without required = false, so this element must be present when a document is read
     * into this class; the factory always sets it from the device model.
     */
    @Element(name = "deviceModelID")
    private String mDeviceModelID;

    @Element(name = "deviceMultiUserID", required = false)
    private String mDeviceMultiUserID;

    @Element(name = "deviceName", required = false)
    private String mDeviceName;

    @Element(name = "devicePhysicalAddressText", required = false)
    private String mDevicePhysicalAddressText;

    @Element(name = "deviceSerialNumberText", required = false)
    private String mDeviceSerialNumberText;

    /**
     * Also required on reading, like deviceModelID; the factory fills it from DeviceInfoUtil's
     * device type code.
     */
    @Element(name = "deviceTypeCode")
    private String mDeviceTypeCode;

    @Element(name = "deviceUniqueID", required = false)
    private String mDeviceUniqueID;

    @Element(name = "mobileCountryCode", required = false)
    private String mMobileCountryCode;

    @Element(name = "mobileNetworkCode", required = false)
    private String mMobileNetworkCode;

    @Element(name = "originalAppID", required = false)
    private String mOriginalAppID;

    @Element(name = "serviceRequired", required = false)
    private String mServiceRequired;

    @Element(name = "softwareVersion", required = false)
    private String mSoftwareVersion;

    /**
     * Builds a registration payload in one pass, with each setter fed by a fresh
     * DeviceInfoUtil.getInstance() lookup or another helper. Values are stored exactly as
     * returned, so a null from a helper leaves that element unset here rather than failing.
     */
    public static UserDeviceCreate createForDeviceRegistration(Context context) {
        UserDeviceCreate userDeviceCreate = new UserDeviceCreate();
        userDeviceCreate.setDeviceTypeCode(DeviceInfoUtil.getInstance().getDeviceTypeCode());
        userDeviceCreate.setDeviceModelID(DeviceInfoUtil.getInstance().getModel());
        userDeviceCreate.setDeviceUniqueID(DeviceInfoUtil.getInstance().getDeviceUniqueID(context));
        userDeviceCreate.setDevicePhysicalAddressText(
                DeviceInfoUtil.getInstance().getDevicePhysicalAddressText(context));
        userDeviceCreate.setDeviceSerialNumberText(DeviceInfoUtil.getInstance().getSerial());
        // The mobile country code comes from the user database, while the mobile network code on
        // the next lines comes from DeviceInfoUtil, so the two codes can come from different
        // sources.
        userDeviceCreate.setMobileCountryCode(UserDbManager.getMcc(context));
        userDeviceCreate.setMobileNetworkCode(
                DeviceInfoUtil.getInstance().getMobileNetworkCode(context));
        userDeviceCreate.setDeviceName(DeviceInfoUtil.getInstance().getDeviceName(context));
        userDeviceCreate.setSoftwareVersion(DeviceInfoUtil.getInstance().getSoftwareVersion(context));
        // Stores the same UserManagerUtil.getUserHandle value that AuthRequestParamBuilder appends
        // to the physical address text.
        userDeviceCreate.setDeviceMultiUserID(UserManagerUtil.getUserHandle(context));
        // Registrations built by this factory always send the service flag as the literal Y.
        userDeviceCreate.setServiceRequired("Y");

        return userDeviceCreate;
    }

    public String getCustomerCode() {
        return mCustomerCode;
    }

    public String getDeviceModelID() {
        return mDeviceModelID;
    }

    public String getDeviceMultiUserID() {
        return mDeviceMultiUserID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDevicePhysicalAddressText() {
        return mDevicePhysicalAddressText;
    }

    public String getDeviceSerialNumberText() {
        return mDeviceSerialNumberText;
    }

    public String getDeviceTypeCode() {
        return mDeviceTypeCode;
    }

    public String getDeviceUniqueID() {
        return mDeviceUniqueID;
    }

    public String getMobileCountryCode() {
        return mMobileCountryCode;
    }

    public String getMobileNetworkCode() {
        return mMobileNetworkCode;
    }

    public String getOriginalAppID() {
        return mOriginalAppID;
    }

    public String getServiceRequired() {
        return mServiceRequired;
    }

    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    public void setCustomerCode(String customerCode) {
        mCustomerCode = customerCode;
    }

    public void setDeviceModelID(String deviceModelID) {
        mDeviceModelID = deviceModelID;
    }

    public void setDeviceMultiUserID(String deviceMultiUserID) {
        mDeviceMultiUserID = deviceMultiUserID;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setDevicePhysicalAddressText(String devicePhysicalAddressText) {
        mDevicePhysicalAddressText = devicePhysicalAddressText;
    }

    public void setDeviceSerialNumberText(String deviceSerialNumberText) {
        mDeviceSerialNumberText = deviceSerialNumberText;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        mDeviceTypeCode = deviceTypeCode;
    }

    public void setDeviceUniqueID(String deviceUniqueID) {
        mDeviceUniqueID = deviceUniqueID;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        mMobileCountryCode = mobileCountryCode;
    }

    public void setMobileNetworkCode(String mobileNetworkCode) {
        mMobileNetworkCode = mobileNetworkCode;
    }

    public void setOriginalAppID(String originalAppID) {
        mOriginalAppID = originalAppID;
    }

    public void setServiceRequired(String serviceRequired) {
        mServiceRequired = serviceRequired;
    }

    public void setSoftwareVersion(String softwareVersion) {
        mSoftwareVersion = softwareVersion;
    }
}

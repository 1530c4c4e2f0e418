package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * One bundle of an upload: the app and device it comes from, its events, user properties and audience results.
 */
public final class UploadEvent extends GeneratedMessageLite<UploadEvent, UploadEvent.Builder> implements MessageOrBuilder {
    private static final UploadEvent DEFAULT_INSTANCE;
    private static volatile MessageParser<UploadEvent> PARSER;
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;
    private int formatVersion_ = 0;
    private String platform_ = "";
    private String appId_ = "";
    private String instanceId_ = "";
    private String appVersion_ = "";
    private int versionCode_ = 0;
    private long libraryVersion_ = 0L;
    private long buildHash_ = 0L;
    private String primaryId_ = "";
    private String secondaryId_ = "";
    private boolean measurementFlag_ = false;
    private long statusFlag_ = 0L;
    private String overrideId_ = "";
    private String configState_ = "";
    private String primaryToken_ = "";
    private boolean tokenFlag_ = false;
    private String deviceModel_ = "";
    private String osVersion_ = "";
    private int timezoneOffset_ = 0;
    private String locale_ = "";
    private String secondaryToken_ = "";
    private String installationId_ = "";
    private Internal.ProtobufList<UserProperty> userProperty_ = emptyProtobufList();
    private Internal.ProtobufList<EventMessage> event_ = emptyProtobufList();
    private CounterList counters_;
    private Internal.ProtobufList<ConfigEntry> configEntry_ = emptyProtobufList();
    private long startTimestamp_ = 0L;
    private long endTimestamp_ = 0L;
    private long previousStart_ = 0L;
    private long previousEnd_ = 0L;
    private String extraId_ = "";
    private int sequence_ = 0;
    private long clientVersion_ = 0L;
    private long uploadTime_ = 0L;
    private boolean active_ = false;
    private String settingsString_ = "";
    private boolean remoteSetting_ = false;
    private int flags_ = 0;
    private String sessionId_ = "";
    private String pageScreenName_ = "";
    private long storageTime_ = 0L;
    private long cacheSize_ = 0L;
    private long lastVisit_ = 0L;
    private long accessedAt_ = 0L;
    private long cachedAt_ = 0L;
    private long installedAt_ = 0L;
    private long loadedAt_ = 0L;
    private long modifiedAt_ = 0L;
    private long screenCount_ = 0L;
    private long syncedAt_ = 0L;
    private long updatedAt_ = 0L;
    private int cachedCount_ = 0;
    private int dataFileIndex_ = 0;
    private int dataFileSize_ = 0;
    private int missingCount_ = 0;
    private int screenHeight_ = 0;
    private String buildVersion_ = "";
    private String description_ = "";
    private String displayName_ = "";
    private String formData_ = "";
    private String formId_ = "";
    private String formLine_ = "";
    private String lastInput_ = "";
    private String level_ = "";
    private String loadingIndicator_ = "";
    private String location_ = "";
    private String message_ = "";
    private String previousUrl_ = "";
    private String requirement_ = "";
    private String resolution_ = "";
    private String screenName_ = "";
    private ConsentState consentState_;
    private boolean displayed_ = false;
    private boolean lastSubmission_ = false;
    private boolean submitted_ = false;

    static {
        UploadEvent defaultInstance = new UploadEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UploadEvent.class, defaultInstance);
    }

    public static UploadEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UploadEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasFormatVersion() {
        return (bitField0_ & 0x1) != 0;
    }

    public final int getFormatVersion() {
        return formatVersion_;
    }

    private void setFormatVersionValue(int value) {
        formatVersion_ = value;
        bitField0_ |= 0x1;
    }

    public final boolean hasPlatform() {
        return (bitField0_ & 0x2) != 0;
    }

    public final String getPlatform() {
        return platform_;
    }

    private void setPlatformValue(String value) {
        value.getClass();
        platform_ = value;
        bitField0_ |= 0x2;
    }

    public final boolean hasAppId() {
        return (bitField0_ & 0x4) != 0;
    }

    public final String getAppId() {
        return appId_;
    }

    private void setAppIdValue(String value) {
        value.getClass();
        appId_ = value;
        bitField0_ |= 0x4;
    }

    public final boolean hasInstanceId() {
        return (bitField0_ & 0x8) != 0;
    }

    public final String getInstanceId() {
        return instanceId_;
    }

    private void setInstanceIdValue(String value) {
        value.getClass();
        instanceId_ = value;
        bitField0_ |= 0x8;
    }

    public final boolean hasAppVersion() {
        return (bitField0_ & 0x10) != 0;
    }

    public final String getAppVersion() {
        return appVersion_;
    }

    private void setAppVersionValue(String value) {
        value.getClass();
        appVersion_ = value;
        bitField0_ |= 0x10;
    }

    public final boolean hasVersionCode() {
        return (bitField0_ & 0x20) != 0;
    }

    public final int getVersionCode() {
        return versionCode_;
    }

    private void setVersionCodeValue(int value) {
        versionCode_ = value;
        bitField0_ |= 0x20;
    }

    public final boolean hasLibraryVersion() {
        return (bitField0_ & 0x40) != 0;
    }

    public final long getLibraryVersion() {
        return libraryVersion_;
    }

    private void setLibraryVersionValue(long value) {
        libraryVersion_ = value;
        bitField0_ |= 0x40;
    }

    public final boolean hasBuildHash() {
        return (bitField0_ & 0x80) != 0;
    }

    public final long getBuildHash() {
        return buildHash_;
    }

    private void setBuildHashValue(long value) {
        buildHash_ = value;
        bitField0_ |= 0x80;
    }

    public final boolean hasPrimaryId() {
        return (bitField0_ & 0x100) != 0;
    }

    public final String getPrimaryId() {
        return primaryId_;
    }

    private void setPrimaryIdValue(String value) {
        value.getClass();
        primaryId_ = value;
        bitField0_ |= 0x100;
    }

    public final boolean hasSecondaryId() {
        return (bitField0_ & 0x200) != 0;
    }

    public final String getSecondaryId() {
        return secondaryId_;
    }

    private void setSecondaryIdValue(String value) {
        value.getClass();
        secondaryId_ = value;
        bitField0_ |= 0x200;
    }

    public final boolean hasMeasurementFlag() {
        return (bitField0_ & 0x400) != 0;
    }

    public final boolean getMeasurementFlag() {
        return measurementFlag_;
    }

    private void setMeasurementFlagValue(boolean value) {
        measurementFlag_ = value;
        bitField0_ |= 0x400;
    }

    public final boolean hasStatusFlag() {
        return (bitField0_ & 0x800) != 0;
    }

    public final long getStatusFlag() {
        return statusFlag_;
    }

    private void setStatusFlagValue(long value) {
        statusFlag_ = value;
        bitField0_ |= 0x800;
    }

    public final boolean hasOverrideId() {
        return (bitField0_ & 0x1000) != 0;
    }

    public final String getOverrideId() {
        return overrideId_;
    }

    private void setOverrideIdValue(String value) {
        value.getClass();
        overrideId_ = value;
        bitField0_ |= 0x1000;
    }

    public final boolean hasConfigState() {
        return (bitField0_ & 0x2000) != 0;
    }

    public final String getConfigState() {
        return configState_;
    }

    private void setConfigStateValue(String value) {
        value.getClass();
        configState_ = value;
        bitField0_ |= 0x2000;
    }

    public final boolean hasPrimaryToken() {
        return (bitField0_ & 0x4000) != 0;
    }

    public final String getPrimaryToken() {
        return primaryToken_;
    }

    private void setPrimaryTokenValue(String value) {
        value.getClass();
        primaryToken_ = value;
        bitField0_ |= 0x4000;
    }

    public final boolean hasTokenFlag() {
        return (bitField0_ & 0x8000) != 0;
    }

    public final boolean getTokenFlag() {
        return tokenFlag_;
    }

    private void setTokenFlagValue(boolean value) {
        tokenFlag_ = value;
        bitField0_ |= 0x8000;
    }

    public final boolean hasDeviceModel() {
        return (bitField0_ & 0x10000) != 0;
    }

    public final String getDeviceModel() {
        return deviceModel_;
    }

    private void setDeviceModelValue(String value) {
        value.getClass();
        deviceModel_ = value;
        bitField0_ |= 0x10000;
    }

    public final boolean hasOsVersion() {
        return (bitField0_ & 0x20000) != 0;
    }

    public final String getOsVersion() {
        return osVersion_;
    }

    private void setOsVersionValue(String value) {
        value.getClass();
        osVersion_ = value;
        bitField0_ |= 0x20000;
    }

    public final boolean hasTimezoneOffset() {
        return (bitField0_ & 0x40000) != 0;
    }

    public final int getTimezoneOffset() {
        return timezoneOffset_;
    }

    private void setTimezoneOffsetValue(int value) {
        timezoneOffset_ = value;
        bitField0_ |= 0x40000;
    }

    public final boolean hasLocale() {
        return (bitField0_ & 0x80000) != 0;
    }

    public final String getLocale() {
        return locale_;
    }

    private void setLocaleValue(String value) {
        value.getClass();
        locale_ = value;
        bitField0_ |= 0x80000;
    }

    public final boolean hasSecondaryToken() {
        return (bitField0_ & 0x100000) != 0;
    }

    public final String getSecondaryToken() {
        return secondaryToken_;
    }

    private void setSecondaryTokenValue(String value) {
        value.getClass();
        secondaryToken_ = value;
        bitField0_ |= 0x100000;
    }

    public final boolean hasInstallationId() {
        return (bitField0_ & 0x200000) != 0;
    }

    public final String getInstallationId() {
        return installationId_;
    }

    private void setInstallationIdValue(String value) {
        value.getClass();
        installationId_ = value;
        bitField0_ |= 0x200000;
    }

    public final List<UserProperty> getUserPropertyList() {
        return userProperty_;
    }

    public final int getUserPropertyCount() {
        return userProperty_.size();
    }

    public final UserProperty getUserProperty(int index) {
        return userProperty_.get(index);
    }

    private void ensureUserPropertyIsMutable() {
        if (!userProperty_.isModifiable()) {
            userProperty_ = GeneratedMessageLite.mutableCopy(userProperty_);
        }
    }

    private void addUserPropertyValue(UserProperty value) {
        value.getClass();
        ensureUserPropertyIsMutable();
        userProperty_.add(value);
    }

    private void setUserPropertyAt(int index, UserProperty value) {
        value.getClass();
        ensureUserPropertyIsMutable();
        userProperty_.set(index, value);
    }

    private void clearUserPropertyValues() {
        userProperty_ = emptyProtobufList();
    }

    public final List<EventMessage> getEventList() {
        return event_;
    }

    public final int getEventCount() {
        return event_.size();
    }

    public final EventMessage getEvent(int index) {
        return event_.get(index);
    }

    private void ensureEventIsMutable() {
        if (!event_.isModifiable()) {
            event_ = GeneratedMessageLite.mutableCopy(event_);
        }
    }

    private void addEventValue(EventMessage value) {
        value.getClass();
        ensureEventIsMutable();
        event_.add(value);
    }

    public final boolean hasCounters() {
        return (bitField0_ & 0x400000) != 0;
    }

    public final CounterList getCounters() {
        return counters_ == null ? CounterList.getDefaultInstance() : counters_;
    }

    private void setCountersValue(CounterList value) {
        value.getClass();
        counters_ = value;
        bitField0_ |= 0x400000;
    }

    public final List<ConfigEntry> getConfigEntryList() {
        return configEntry_;
    }

    public final int getConfigEntryCount() {
        return configEntry_.size();
    }

    public final ConfigEntry getConfigEntry(int index) {
        return configEntry_.get(index);
    }

    private void ensureConfigEntryIsMutable() {
        if (!configEntry_.isModifiable()) {
            configEntry_ = GeneratedMessageLite.mutableCopy(configEntry_);
        }
    }

    private void addConfigEntryValue(ConfigEntry value) {
        value.getClass();
        ensureConfigEntryIsMutable();
        configEntry_.add(value);
    }

    private void clearConfigEntryValues() {
        configEntry_ = emptyProtobufList();
    }

    public final boolean hasStartTimestamp() {
        return (bitField0_ & 0x800000) != 0;
    }

    public final long getStartTimestamp() {
        return startTimestamp_;
    }

    private void setStartTimestampValue(long value) {
        startTimestamp_ = value;
        bitField0_ |= 0x800000;
    }

    public final boolean hasEndTimestamp() {
        return (bitField0_ & 0x1000000) != 0;
    }

    public final long getEndTimestamp() {
        return endTimestamp_;
    }

    private void setEndTimestampValue(long value) {
        endTimestamp_ = value;
        bitField0_ |= 0x1000000;
    }

    public final boolean hasPreviousStart() {
        return (bitField0_ & 0x2000000) != 0;
    }

    public final long getPreviousStart() {
        return previousStart_;
    }

    private void setPreviousStartValue(long value) {
        previousStart_ = value;
        bitField0_ |= 0x2000000;
    }

    public final boolean hasPreviousEnd() {
        return (bitField0_ & 0x4000000) != 0;
    }

    public final long getPreviousEnd() {
        return previousEnd_;
    }

    private void setPreviousEndValue(long value) {
        previousEnd_ = value;
        bitField0_ |= 0x4000000;
    }

    public final boolean hasExtraId() {
        return (bitField0_ & 0x8000000) != 0;
    }

    public final String getExtraId() {
        return extraId_;
    }

    private void setExtraIdValue(String value) {
        value.getClass();
        extraId_ = value;
        bitField0_ |= 0x8000000;
    }

    public final boolean hasSequence() {
        return (bitField0_ & 0x10000000) != 0;
    }

    public final int getSequence() {
        return sequence_;
    }

    private void setSequenceValue(int value) {
        sequence_ = value;
        bitField0_ |= 0x10000000;
    }

    public final boolean hasClientVersion() {
        return (bitField0_ & 0x20000000) != 0;
    }

    public final long getClientVersion() {
        return clientVersion_;
    }

    private void setClientVersionValue(long value) {
        clientVersion_ = value;
        bitField0_ |= 0x20000000;
    }

    public final boolean hasUploadTime() {
        return (bitField0_ & 0x40000000) != 0;
    }

    public final long getUploadTime() {
        return uploadTime_;
    }

    private void setUploadTimeValue(long value) {
        uploadTime_ = value;
        bitField0_ |= 0x40000000;
    }

    public final boolean hasActive() {
        return (bitField0_ & 0x80000000) != 0;
    }

    public final boolean getActive() {
        return active_;
    }

    private void setActiveValue(boolean value) {
        active_ = value;
        bitField0_ |= 0x80000000;
    }

    public final boolean hasSettingsString() {
        return (bitField1_ & 0x1) != 0;
    }

    public final String getSettingsString() {
        return settingsString_;
    }

    private void setSettingsStringValue(String value) {
        value.getClass();
        settingsString_ = value;
        bitField1_ |= 0x1;
    }

    public final boolean hasRemoteSetting() {
        return (bitField1_ & 0x2) != 0;
    }

    public final boolean getRemoteSetting() {
        return remoteSetting_;
    }

    private void setRemoteSettingValue(boolean value) {
        remoteSetting_ = value;
        bitField1_ |= 0x2;
    }

    public final boolean hasFlags() {
        return (bitField1_ & 0x4) != 0;
    }

    public final Integer getFlags() {
        return flags_;
    }

    public final boolean hasSessionId() {
        return (bitField1_ & 0x8) != 0;
    }

    public final String getSessionId() {
        return sessionId_;
    }

    public final boolean hasPageScreenName() {
        return (bitField1_ & 0x10) != 0;
    }

    public final String getPageScreenName() {
        return pageScreenName_;
    }

    public final boolean hasStorageTime() {
        return (bitField1_ & 0x20) != 0;
    }

    public final Long getStorageTime() {
        return storageTime_;
    }

    public final boolean hasCacheSize() {
        return (bitField1_ & 0x40) != 0;
    }

    public final Long getCacheSize() {
        return cacheSize_;
    }

    public final boolean hasLastVisit() {
        return (bitField1_ & 0x80) != 0;
    }

    public final Long getLastVisit() {
        return lastVisit_;
    }

    public final boolean hasAccessedAt() {
        return (bitField1_ & 0x100) != 0;
    }

    public final Long getAccessedAt() {
        return accessedAt_;
    }

    public final boolean hasCachedAt() {
        return (bitField1_ & 0x200) != 0;
    }

    public final Long getCachedAt() {
        return cachedAt_;
    }

    public final boolean hasInstalledAt() {
        return (bitField1_ & 0x400) != 0;
    }

    public final Long getInstalledAt() {
        return installedAt_;
    }

    public final boolean hasLoadedAt() {
        return (bitField1_ & 0x800) != 0;
    }

    public final Long getLoadedAt() {
        return loadedAt_;
    }

    public final boolean hasModifiedAt() {
        return (bitField1_ & 0x1000) != 0;
    }

    public final Long getModifiedAt() {
        return modifiedAt_;
    }

    public final boolean hasScreenCount() {
        return (bitField1_ & 0x2000) != 0;
    }

    public final Long getScreenCount() {
        return screenCount_;
    }

    public final boolean hasSyncedAt() {
        return (bitField1_ & 0x4000) != 0;
    }

    public final Long getSyncedAt() {
        return syncedAt_;
    }

    public final boolean hasUpdatedAt() {
        return (bitField1_ & 0x8000) != 0;
    }

    public final Long getUpdatedAt() {
        return updatedAt_;
    }

    public final boolean hasCachedCount() {
        return (bitField1_ & 0x10000) != 0;
    }

    public final Integer getCachedCount() {
        return cachedCount_;
    }

    public final boolean hasDataFileIndex() {
        return (bitField1_ & 0x20000) != 0;
    }

    public final Integer getDataFileIndex() {
        return dataFileIndex_;
    }

    public final boolean hasDataFileSize() {
        return (bitField1_ & 0x40000) != 0;
    }

    public final Integer getDataFileSize() {
        return dataFileSize_;
    }

    public final boolean hasMissingCount() {
        return (bitField1_ & 0x80000) != 0;
    }

    public final Integer getMissingCount() {
        return missingCount_;
    }

    public final boolean hasScreenHeight() {
        return (bitField1_ & 0x100000) != 0;
    }

    public final Integer getScreenHeight() {
        return screenHeight_;
    }

    public final boolean hasBuildVersion() {
        return (bitField1_ & 0x200000) != 0;
    }

    public final String getBuildVersion() {
        return buildVersion_;
    }

    public final boolean hasDescription() {
        return (bitField1_ & 0x400000) != 0;
    }

    public final String getDescription() {
        return description_;
    }

    public final boolean hasDisplayName() {
        return (bitField1_ & 0x800000) != 0;
    }

    public final String getDisplayName() {
        return displayName_;
    }

    public final boolean hasFormData() {
        return (bitField1_ & 0x1000000) != 0;
    }

    public final String getFormData() {
        return formData_;
    }

    public final boolean hasFormId() {
        return (bitField1_ & 0x2000000) != 0;
    }

    public final String getFormId() {
        return formId_;
    }

    public final boolean hasFormLine() {
        return (bitField1_ & 0x4000000) != 0;
    }

    public final String getFormLine() {
        return formLine_;
    }

    public final boolean hasLastInput() {
        return (bitField1_ & 0x8000000) != 0;
    }

    public final String getLastInput() {
        return lastInput_;
    }

    public final boolean hasLevel() {
        return (bitField1_ & 0x10000000) != 0;
    }

    public final String getLevel() {
        return level_;
    }

    public final boolean hasLoadingIndicator() {
        return (bitField1_ & 0x20000000) != 0;
    }

    public final String getLoadingIndicator() {
        return loadingIndicator_;
    }

    public final boolean hasLocation() {
        return (bitField1_ & 0x40000000) != 0;
    }

    public final String getLocation() {
        return location_;
    }

    public final boolean hasMessage() {
        return (bitField1_ & 0x80000000) != 0;
    }

    public final String getMessage() {
        return message_;
    }

    public final boolean hasPreviousUrl() {
        return (bitField2_ & 0x1) != 0;
    }

    public final String getPreviousUrl() {
        return previousUrl_;
    }

    public final boolean hasRequirement() {
        return (bitField2_ & 0x2) != 0;
    }

    public final String getRequirement() {
        return requirement_;
    }

    public final boolean hasResolution() {
        return (bitField2_ & 0x4) != 0;
    }

    public final String getResolution() {
        return resolution_;
    }

    public final boolean hasScreenName() {
        return (bitField2_ & 0x8) != 0;
    }

    public final String getScreenName() {
        return screenName_;
    }

    public final boolean hasConsentState() {
        return (bitField2_ & 0x10) != 0;
    }

    public final ConsentState getConsentState() {
        return consentState_ == null ? ConsentState.getDefaultInstance() : consentState_;
    }

    public final boolean hasDisplayed() {
        return (bitField2_ & 0x20) != 0;
    }

    public final Boolean isDisplayed() {
        return displayed_;
    }

    public final boolean hasLastSubmission() {
        return (bitField2_ & 0x40) != 0;
    }

    public final Boolean isLastSubmission() {
        return lastSubmission_;
    }

    public final boolean hasSubmitted() {
        return (bitField2_ & 0x80) != 0;
    }

    public final Boolean isSubmitted() {
        return submitted_;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<UploadEvent, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setFormatVersion(int value) {
            copyOnWrite();
            instance.setFormatVersionValue(value);
            return this;
        }

        public final Builder setPlatform(String value) {
            copyOnWrite();
            instance.setPlatformValue(value);
            return this;
        }

        public final Builder setAppId(String value) {
            copyOnWrite();
            instance.setAppIdValue(value);
            return this;
        }

        public final boolean hasAppId() {
            return instance.hasAppId();
        }

        public final String getAppId() {
            return instance.getAppId();
        }

        public final Builder setInstanceId(String value) {
            copyOnWrite();
            instance.setInstanceIdValue(value);
            return this;
        }

        public final Builder setAppVersion(String value) {
            copyOnWrite();
            instance.setAppVersionValue(value);
            return this;
        }

        public final Builder setVersionCode(int value) {
            copyOnWrite();
            instance.setVersionCodeValue(value);
            return this;
        }

        public final Builder setLibraryVersion(long value) {
            copyOnWrite();
            instance.setLibraryVersionValue(value);
            return this;
        }

        public final Builder setBuildHash(long value) {
            copyOnWrite();
            instance.setBuildHashValue(value);
            return this;
        }

        public final Builder setPrimaryId(String value) {
            copyOnWrite();
            instance.setPrimaryIdValue(value);
            return this;
        }

        public final Builder setSecondaryId(String value) {
            copyOnWrite();
            instance.setSecondaryIdValue(value);
            return this;
        }

        public final Builder setMeasurementFlag(boolean value) {
            copyOnWrite();
            instance.setMeasurementFlagValue(value);
            return this;
        }

        public final Builder setStatusFlag(long value) {
            copyOnWrite();
            instance.setStatusFlagValue(value);
            return this;
        }

        public final Builder setOverrideId(String value) {
            copyOnWrite();
            instance.setOverrideIdValue(value);
            return this;
        }

        public final Builder setConfigState(String value) {
            copyOnWrite();
            instance.setConfigStateValue(value);
            return this;
        }

        public final Builder setPrimaryToken(String value) {
            copyOnWrite();
            instance.setPrimaryTokenValue(value);
            return this;
        }

        public final Builder setTokenFlag(boolean value) {
            copyOnWrite();
            instance.setTokenFlagValue(value);
            return this;
        }

        public final Builder setDeviceModel(String value) {
            copyOnWrite();
            instance.setDeviceModelValue(value);
            return this;
        }

        public final Builder setOsVersion(String value) {
            copyOnWrite();
            instance.setOsVersionValue(value);
            return this;
        }

        public final Builder setTimezoneOffset(int value) {
            copyOnWrite();
            instance.setTimezoneOffsetValue(value);
            return this;
        }

        public final Builder setLocale(String value) {
            copyOnWrite();
            instance.setLocaleValue(value);
            return this;
        }

        public final Builder setSecondaryToken(String value) {
            copyOnWrite();
            instance.setSecondaryTokenValue(value);
            return this;
        }

        public final Builder setInstallationId(String value) {
            copyOnWrite();
            instance.setInstallationIdValue(value);
            return this;
        }

        public final Builder addUserProperty(UserProperty value) {
            copyOnWrite();
            instance.addUserPropertyValue(value);
            return this;
        }

        public final Builder addAllUserProperty(Iterable<? extends UserProperty> values) {
            for (UserProperty value : values) {
                addUserProperty(value);
            }
            return this;
        }

        public final Builder addUserProperty(UserProperty.Builder value) {
            return addUserProperty(value.build());
        }

        public final List<UserProperty> getUserPropertyList() {
            return instance.getUserPropertyList();
        }

        public final int getUserPropertyCount() {
            return instance.getUserPropertyCount();
        }

        public final UserProperty getUserProperty(int index) {
            return instance.getUserProperty(index);
        }

        public final Builder setUserProperty(int index, UserProperty value) {
            copyOnWrite();
            instance.setUserPropertyAt(index, value);
            return this;
        }

        public final Builder setUserProperty(int index, UserProperty.Builder value) {
            return setUserProperty(index, value.build());
        }

        public final Builder clearUserProperty() {
            copyOnWrite();
            instance.clearUserPropertyValues();
            return this;
        }

        public final Builder addEvent(EventMessage value) {
            copyOnWrite();
            instance.addEventValue(value);
            return this;
        }

        public final Builder addAllEvent(Iterable<? extends EventMessage> values) {
            for (EventMessage value : values) {
                addEvent(value);
            }
            return this;
        }

        public final Builder addEvent(EventMessage.Builder value) {
            return addEvent(value.build());
        }

        public final Builder setCounters(CounterList value) {
            copyOnWrite();
            instance.setCountersValue(value);
            return this;
        }

        public final Builder setCounters(CounterList.Builder value) {
            return setCounters(value.build());
        }

        public final Builder addConfigEntry(ConfigEntry value) {
            copyOnWrite();
            instance.addConfigEntryValue(value);
            return this;
        }

        public final Builder addAllConfigEntry(Iterable<? extends ConfigEntry> values) {
            for (ConfigEntry value : values) {
                addConfigEntry(value);
            }
            return this;
        }

        public final Builder addConfigEntry(ConfigEntry.Builder value) {
            return addConfigEntry(value.build());
        }

        public final Builder clearConfigEntry() {
            copyOnWrite();
            instance.clearConfigEntryValues();
            return this;
        }

        public final Builder setStartTimestamp(long value) {
            copyOnWrite();
            instance.setStartTimestampValue(value);
            return this;
        }

        public final boolean hasStartTimestamp() {
            return instance.hasStartTimestamp();
        }

        public final long getStartTimestamp() {
            return instance.getStartTimestamp();
        }

        public final Builder setEndTimestamp(long value) {
            copyOnWrite();
            instance.setEndTimestampValue(value);
            return this;
        }

        public final boolean hasEndTimestamp() {
            return instance.hasEndTimestamp();
        }

        public final long getEndTimestamp() {
            return instance.getEndTimestamp();
        }

        public final Builder setPreviousStart(long value) {
            copyOnWrite();
            instance.setPreviousStartValue(value);
            return this;
        }

        public final Builder setPreviousEnd(long value) {
            copyOnWrite();
            instance.setPreviousEndValue(value);
            return this;
        }

        public final Builder setExtraId(String value) {
            copyOnWrite();
            instance.setExtraIdValue(value);
            return this;
        }

        public final Builder setSequence(int value) {
            copyOnWrite();
            instance.setSequenceValue(value);
            return this;
        }

        public final Builder setClientVersion(long value) {
            copyOnWrite();
            instance.setClientVersionValue(value);
            return this;
        }

        public final Builder setUploadTime(long value) {
            copyOnWrite();
            instance.setUploadTimeValue(value);
            return this;
        }

        public final Builder setActive(boolean value) {
            copyOnWrite();
            instance.setActiveValue(value);
            return this;
        }

        public final Builder setSettingsString(String value) {
            copyOnWrite();
            instance.setSettingsStringValue(value);
            return this;
        }

        public final boolean hasSettingsString() {
            return instance.hasSettingsString();
        }

        public final String getSettingsString() {
            return instance.getSettingsString();
        }

        public final Builder setRemoteSetting(boolean value) {
            copyOnWrite();
            instance.setRemoteSettingValue(value);
            return this;
        }

        public final Builder setProperties(List<UserProperty> values) {
            return clearUserProperty().addAllUserProperty(values);
        }

        public final List<UserProperty> getPropertyList() {
            return getUserPropertyList();
        }

        public final Builder setEvaluation(List<ConfigEntry> values) {
            return clearConfigEntry().addAllConfigEntry(values);
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new UploadEvent();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "bitField1_", "bitField2_", "formatVersion_", "platform_", "appId_", "instanceId_", "appVersion_", "versionCode_", "libraryVersion_", "buildHash_", "primaryId_", "secondaryId_", "measurementFlag_", "statusFlag_", "overrideId_", "configState_", "primaryToken_", "tokenFlag_", "deviceModel_", "osVersion_", "timezoneOffset_", "locale_", "secondaryToken_", "installationId_", "userProperty_", UserProperty.class, "event_", EventMessage.class, "counters_", "configEntry_", ConfigEntry.class, "startTimestamp_", "endTimestamp_", "previousStart_", "previousEnd_", "extraId_", "sequence_", "clientVersion_", "uploadTime_", "active_", "settingsString_", "remoteSetting_", "flags_", "sessionId_", "pageScreenName_", "storageTime_", "cacheSize_", "lastVisit_", "accessedAt_", "cachedAt_", "installedAt_", "loadedAt_", "modifiedAt_", "screenCount_", "syncedAt_", "updatedAt_", "cachedCount_", "dataFileIndex_", "dataFileSize_", "missingCount_", "screenHeight_", "buildVersion_", "description_", "displayName_", "formData_", "formId_", "formLine_", "lastInput_", "level_", "loadingIndicator_", "location_", "message_", "previousUrl_", "requirement_", "resolution_", "screenName_", "consentState_", "displayed_", "lastSubmission_", "submitted_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u004b\u0000\u0003\u0001\u004b\u004b\u0000\u0003\u0000\u0001\u1004\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1008\u0004\u0006\u1004\u0005\u0007\u1002\u0006\u0008\u1002\u0007\u0009\u1008\u0008\n\u1008\u0009\u000b\u1007\n\u000c\u1002\u000b\r\u1008\u000c\u000e\u1008\r\u000f\u1008\u000e\u0010\u1007\u000f\u0011\u1008\u0010\u0012\u1008\u0011\u0013\u1004\u0012\u0014\u1008\u0013\u0015\u1008\u0014\u0016\u1008\u0015\u0017\u001b\u0018\u001b\u0019\u1009\u0016\u001a\u001b\u001b\u1002\u0017\u001c\u1002\u0018\u001d\u1002\u0019\u001e\u1002\u001a\u001f\u1008\u001b\u0020\u1004\u001c\u0021\u1002\u001d\"\u1002\u001e\u0023\u1007\u001f\u0024\u1008\u0020\u0025\u1007\u0021\u0026\u1004\"\u0027\u1008\u0023\u0028\u1008\u0024\u0029\u1002\u0025\u002a\u1002\u0026\u002b\u1002\u0027\u002c\u1002\u0028\u002d\u1002\u0029\u002e\u1002\u002a\u002f\u1002\u002b\u0030\u1002\u002c\u0031\u1002\u002d\u0032\u1002\u002e\u0033\u1002\u002f\u0034\u1004\u0030\u0035\u1004\u0031\u0036\u1004\u0032\u0037\u1004\u0033\u0038\u1004\u0034\u0039\u1008\u0035\u003a\u1008\u0036\u003b\u1008\u0037\u003c\u1008\u0038\u003d\u1008\u0039\u003e\u1008\u003a\u003f\u1008\u003b\u0040\u1008\u003c\u0041\u1008\u003d\u0042\u1008\u003e\u0043\u1008\u003f\u0044\u1008\u0040\u0045\u1008\u0041\u0046\u1008\u0042\u0047\u1008\u0043\u0048\u1009\u0044\u0049\u1007\u0045\u004a\u1007\u0046\u004b\u1007\u0047", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<UploadEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (UploadEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * An app's remote config: version, programs, consent policy, settings, event filters and upload host.
 */
public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessage.Builder> implements MessageOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<ConfigMessage> PARSER;
    private int bitField0_;
    private long version_ = 0L;
    private String appName_ = "";
    private Internal.ProtobufList<ProgramNode> programs_ = emptyProtobufList();
    private PolicyMessage policy_;
    private Internal.ProtobufList<ProfileMessage> profiles_ = emptyProtobufList();
    private boolean disabled_ = false;
    private String host_ = "";
    private String routingKey_ = "";
    private Internal.ProtobufList<NameEntry> nameEntries_ = emptyProtobufList();
    private Internal.ProtobufList<FilterMessage> filter_ = emptyProtobufList();
    private String gmpVersion_ = "";
    private Internal.ProtobufList<FilterBundle> bundles_ = emptyProtobufList();

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasVersion() {
        return (bitField0_ & 0x1) != 0;
    }

    public final long getVersion() {
        return version_;
    }

    private void setVersionValue(long value) {
        version_ = value;
        bitField0_ |= 0x1;
    }

    public final boolean hasAppName() {
        return (bitField0_ & 0x2) != 0;
    }

    public final String getAppName() {
        return appName_;
    }

    private void setAppNameValue(String value) {
        value.getClass();
        appName_ = value;
        bitField0_ |= 0x2;
    }

    public final List<ProgramNode> getProgramsList() {
        return programs_;
    }

    public final int getProgramsCount() {
        return programs_.size();
    }

    public final ProgramNode getPrograms(int index) {
        return programs_.get(index);
    }

    private void ensureProgramsIsMutable() {
        if (!programs_.isModifiable()) {
            programs_ = GeneratedMessageLite.mutableCopy(programs_);
        }
    }

    private void addProgramsValue(ProgramNode value) {
        value.getClass();
        ensureProgramsIsMutable();
        programs_.add(value);
    }

    public final boolean hasPolicy() {
        return (bitField0_ & 0x4) != 0;
    }

    public final PolicyMessage getPolicy() {
        return policy_ == null ? PolicyMessage.getDefaultInstance() : policy_;
    }

    private void setPolicyValue(PolicyMessage value) {
        value.getClass();
        policy_ = value;
        bitField0_ |= 0x4;
    }

    public final List<ProfileMessage> getProfilesList() {
        return profiles_;
    }

    public final int getProfilesCount() {
        return profiles_.size();
    }

    public final ProfileMessage getProfiles(int index) {
        return profiles_.get(index);
    }

    private void ensureProfilesIsMutable() {
        if (!profiles_.isModifiable()) {
            profiles_ = GeneratedMessageLite.mutableCopy(profiles_);
        }
    }

    private void addProfilesValue(ProfileMessage value) {
        value.getClass();
        ensureProfilesIsMutable();
        profiles_.add(value);
    }

    public final boolean hasDisabled() {
        return (bitField0_ & 0x8) != 0;
    }

    public final boolean isDisabled() {
        return disabled_;
    }

    private void setDisabledValue(boolean value) {
        disabled_ = value;
        bitField0_ |= 0x8;
    }

    public final boolean hasHost() {
        return (bitField0_ & 0x10) != 0;
    }

    public final String getHost() {
        return host_;
    }

    private void setHostValue(String value) {
        value.getClass();
        host_ = value;
        bitField0_ |= 0x10;
    }

    public final boolean hasRoutingKey() {
        return (bitField0_ & 0x20) != 0;
    }

    public final String getRoutingKey() {
        return routingKey_;
    }

    private void setRoutingKeyValue(String value) {
        value.getClass();
        routingKey_ = value;
        bitField0_ |= 0x20;
    }

    public final List<NameEntry> getNameEntriesList() {
        return nameEntries_;
    }

    public final int getNameEntriesCount() {
        return nameEntries_.size();
    }

    public final NameEntry getNameEntries(int index) {
        return nameEntries_.get(index);
    }

    private void ensureNameEntriesIsMutable() {
        if (!nameEntries_.isModifiable()) {
            nameEntries_ = GeneratedMessageLite.mutableCopy(nameEntries_);
        }
    }

    private void addNameEntriesValue(NameEntry value) {
        value.getClass();
        ensureNameEntriesIsMutable();
        nameEntries_.add(value);
    }

    public final List<FilterMessage> getFilterList() {
        return filter_;
    }

    public final int getFilterCount() {
        return filter_.size();
    }

    public final FilterMessage getFilter(int index) {
        return filter_.get(index);
    }

    private void ensureFilterIsMutable() {
        if (!filter_.isModifiable()) {
            filter_ = GeneratedMessageLite.mutableCopy(filter_);
        }
    }

    private void addFilterValue(FilterMessage value) {
        value.getClass();
        ensureFilterIsMutable();
        filter_.add(value);
    }

    private void setFilterAt(int index, FilterMessage value) {
        value.getClass();
        ensureFilterIsMutable();
        filter_.set(index, value);
    }

    public final boolean hasGmpVersion() {
        return (bitField0_ & 0x40) != 0;
    }

    public final String getGmpVersion() {
        return gmpVersion_;
    }

    private void setGmpVersionValue(String value) {
        value.getClass();
        gmpVersion_ = value;
        bitField0_ |= 0x40;
    }

    public final List<FilterBundle> getBundlesList() {
        return bundles_;
    }

    public final int getBundlesCount() {
        return bundles_.size();
    }

    public final FilterBundle getBundles(int index) {
        return bundles_.get(index);
    }

    private void ensureBundlesIsMutable() {
        if (!bundles_.isModifiable()) {
            bundles_ = GeneratedMessageLite.mutableCopy(bundles_);
        }
    }

    private void addBundlesValue(FilterBundle value) {
        value.getClass();
        ensureBundlesIsMutable();
        bundles_.add(value);
    }

    public final int getProgramCount() {
        return getProgramsCount();
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<ConfigMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setVersion(long value) {
            copyOnWrite();
            instance.setVersionValue(value);
            return this;
        }

        public final Builder setAppName(String value) {
            copyOnWrite();
            instance.setAppNameValue(value);
            return this;
        }

        public final Builder addPrograms(ProgramNode value) {
            copyOnWrite();
            instance.addProgramsValue(value);
            return this;
        }

        public final Builder addAllPrograms(Iterable<? extends ProgramNode> values) {
            for (ProgramNode value : values) {
                addPrograms(value);
            }
            return this;
        }

        public final Builder setPolicy(PolicyMessage value) {
            copyOnWrite();
            instance.setPolicyValue(value);
            return this;
        }

        public final Builder setPolicy(PolicyMessage.Builder value) {
            return setPolicy(value.build());
        }

        public final Builder addProfiles(ProfileMessage value) {
            copyOnWrite();
            instance.addProfilesValue(value);
            return this;
        }

        public final Builder addAllProfiles(Iterable<? extends ProfileMessage> values) {
            for (ProfileMessage value : values) {
                addProfiles(value);
            }
            return this;
        }

        public final Builder setDisabled(boolean value) {
            copyOnWrite();
            instance.setDisabledValue(value);
            return this;
        }

        public final Builder setHost(String value) {
            copyOnWrite();
            instance.setHostValue(value);
            return this;
        }

        public final Builder setRoutingKey(String value) {
            copyOnWrite();
            instance.setRoutingKeyValue(value);
            return this;
        }

        public final Builder addNameEntries(NameEntry value) {
            copyOnWrite();
            instance.addNameEntriesValue(value);
            return this;
        }

        public final Builder addAllNameEntries(Iterable<? extends NameEntry> values) {
            for (NameEntry value : values) {
                addNameEntries(value);
            }
            return this;
        }

        public final Builder addNameEntries(NameEntry.Builder value) {
            return addNameEntries(value.build());
        }

        public final List<NameEntry> getNameEntriesList() {
            return instance.getNameEntriesList();
        }

        public final int getNameEntriesCount() {
            return instance.getNameEntriesCount();
        }

        public final NameEntry getNameEntries(int index) {
            return instance.getNameEntries(index);
        }

        public final Builder addFilter(FilterMessage value) {
            copyOnWrite();
            instance.addFilterValue(value);
            return this;
        }

        public final Builder addAllFilter(Iterable<? extends FilterMessage> values) {
            for (FilterMessage value : values) {
                addFilter(value);
            }
            return this;
        }

        public final Builder addFilter(FilterMessage.Builder value) {
            return addFilter(value.build());
        }

        public final List<FilterMessage> getFilterList() {
            return instance.getFilterList();
        }

        public final int getFilterCount() {
            return instance.getFilterCount();
        }

        public final FilterMessage getFilter(int index) {
            return instance.getFilter(index);
        }

        public final Builder setFilter(int index, FilterMessage value) {
            copyOnWrite();
            instance.setFilterAt(index, value);
            return this;
        }

        public final Builder setFilter(int index, FilterMessage.Builder value) {
            return setFilter(index, value.build());
        }

        public final Builder setGmpVersion(String value) {
            copyOnWrite();
            instance.setGmpVersionValue(value);
            return this;
        }

        public final boolean hasGmpVersion() {
            return instance.hasGmpVersion();
        }

        public final String getGmpVersion() {
            return instance.getGmpVersion();
        }

        public final Builder addBundles(FilterBundle value) {
            copyOnWrite();
            instance.addBundlesValue(value);
            return this;
        }

        public final Builder addAllBundles(Iterable<? extends FilterBundle> values) {
            for (FilterBundle value : values) {
                addBundles(value);
            }
            return this;
        }

        public final Builder addBundles(FilterBundle.Builder value) {
            return addBundles(value.build());
        }

        public final List<FilterBundle> getBundlesList() {
            return instance.getBundlesList();
        }

        public final int getBundlesCount() {
            return instance.getBundlesCount();
        }

        public final FilterBundle getBundles(int index) {
            return instance.getBundles(index);
        }

        /** Throws when a filter has no name or shares its name with another. */
        public final void validate() {
            java.util.Set<String> names = new java.util.HashSet<>();
            for (FilterMessage filter : getFilterList()) {
                if (filter.getName().isEmpty() || !names.add(filter.getName())) {
                    throw new IllegalStateException("Invalid event setting name: " + filter.getName());
                }
            }
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new ConfigMessage();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "version_", "appName_", "programs_", ProgramNode.class, "policy_", "profiles_", ProfileMessage.class, "disabled_", "host_", "routingKey_", "nameEntries_", NameEntry.class, "filter_", FilterMessage.class, "gmpVersion_", "bundles_", FilterBundle.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000c\u0000\u0001\u0001\u000c\u000c\u0000\u0005\u0000\u0001\u1002\u0000\u0002\u1008\u0001\u0003\u001b\u0004\u1009\u0002\u0005\u001b\u0006\u1007\u0003\u0007\u1008\u0004\u0008\u1008\u0005\u0009\u001b\n\u001b\u000b\u1008\u0006\u000c\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ConfigMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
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

/*
 * Converts measurement protobuf messages to and from Android Bundles, Parcels and plain maps,
 * builds an upload URL from an upload event, and renders messages as indented text for logging. It
 * also provides bit-list, hashing and gzip helpers. Static helpers do the work that needs no
 * services, such as parameter lookup, bit packing and query appending. Instance methods use
 * services inherited from LifecycleComponent, such as logs(), clock(), names(), state() and
 * getAnalyticsFlags(). The text formatters pass one StringBuilder down the call chain along with a
 * depth: appendIndent writes the indentation, and appendField writes a child line one level deeper
 * than the depth it is given.
 */
package app.measurement;

import app.net.StringTable;

import app.proto.EventMessage;
import app.proto.EventField;
import app.proto.ExperimentFlags;
import app.proto.DisplayFlags;
import app.proto.MessageBatch;
import app.proto.RecordMessage;
import app.proto.HeaderMessage;
import app.proto.EventSummary;
import app.proto.MessagingFlags;
import app.proto.FooterMessage;
import app.proto.UploadEvent;
import app.proto.UploadBatch;
import app.proto.EventCounters;
import app.proto.Measurement;
import app.proto.CounterSeries;
import app.proto.UserProperty;
import app.proto.ConfigEntry;
import app.proto.ConsentState;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import app.proto.Snapshot;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.Checks;
import app.parcel.ParcelReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Declares no fields of its own, so the static helpers hold no state between calls; everything
 * beyond the method arguments comes from the AnalyticsCore-backed accessors of the superclass.
 */
public final class MeasurementPayloads extends LifecycleComponent {
    public MeasurementPayloads(AnalyticsCore analyticsCore) {
        super(analyticsCore);
    }

    /**
     * Scans the fields in order and returns the first whose name matches exactly,
     * case-sensitively, or null when none matches. A later field with the same name is never
     * returned. getParamValue reads event values through this lookup.
     */
    public static EventField findParam(EventMessage event, String name) {
        for (EventField param : event.getFieldList()) {
            if (param.getName().equals(name)) {
                return param;
            }
        }
        return null;
    }

    /**
     * Merges the bytes into the caller's builder using the empty extension registry, so extension
     * fields are not resolved. The null check falls back to the registry-less overload. It returns
     * the same builder cast back to its own type, and malformed bytes surface as
     * InvalidProtocolBufferException.
     */
    public static <BuilderT extends MessageLite.Builder> BuilderT mergeFrom(BuilderT builder, byte[] data) throws InvalidProtocolBufferException {
        ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
        return registry != null ? (BuilderT) builder.mergeFrom(data, registry) : (BuilderT) builder.mergeFrom(data);
    }

    /**
     * Appends up to three fixed markers in a fixed order, one for each true flag. All-false input
     * gives an empty string, which formatEvent and formatEventSummary use to skip the flags line.
     */
    public static String flagsToString(boolean unresolved, boolean nonlinear, boolean evaluating) {
        StringBuilder sb = new StringBuilder();
        if (unresolved) {
            sb.append(StringTable.decode(14066));
        }
        if (nonlinear) {
            sb.append(StringTable.decode(14067));
        }
        if (evaluating) {
            sb.append(StringTable.decode(14068));
        }
        return sb.toString();
    }

    // Packs the bit set into 64-bit words, lowest bit first.
    public static List<Long> bitSetToLongs(BitSet bitSet) {
        // The word count rounds the bit length up to whole words: a length of 65 gives (65 + 63) /
        // 64 = 2 words, and an empty set gives 0 words and an empty list. Because length() is the
        // highest set bit plus one, the last word is never zero.
        int totalLongs = (bitSet.length() + 63) / 64;
        ArrayList<Long> result = new ArrayList<>(totalLongs);
        for (int i = 0; i < totalLongs; i++) {
            long value = 0L;
            for (int j = 0; j < 64; j++) {
                // i << 6 is i * 64, so bit 70 lands in word 1 at position 6. The break stops
                // filling the final, partial word once the set's length is reached.
                int bitIndex = (i << 6) + j;
                if (bitIndex >= bitSet.length()) {
                    break;
                }
                if (bitSet.get(bitIndex)) {
                    value |= 1L << j;
                }
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Skips the key when it is in the exclusion set or when the value is null or empty. Redaction
     * code relies on this: setting a value to "" or null drops the parameter from the URL instead
     * of sending it blank.
     */
    public static void appendParam(Uri.Builder uriBuilder, String key, String value, Set<String> exclusions) {
        if (!exclusions.contains(key) && !TextUtils.isEmpty(value)) {
            uriBuilder.appendQueryParameter(key, value);
        }
    }

    /**
     * Each key entry is split on a separator. The first part names the Bundle key and the last
     * part names the query parameter, so an entry without the separator uses one name for both,
     * and any middle parts are ignored. getString yields null for missing keys, and those entries
     * are skipped.
     */
    public static void appendParams(Uri.Builder uriBuilder, String[] keys, Bundle params, Set<String> exclusions) {
        for (int i = 0; i < keys.length; i++) {
            String[] parts = keys[i].split(StringTable.decode(14069));
            String bundleKey = parts[0];
            String paramKey = parts[parts.length - 1];
            String value = params.getString(bundleKey);
            if (value != null) {
                appendParam(uriBuilder, paramKey, value, exclusions);
            }
        }
    }

    /**
     * Replaces the first field with this name in place, keeping its position, or appends a new
     * field at the end. Only Long, String and Double values set a value slot; any other type, null
     * included, writes a field that carries just the name.
     */
    public static void upsertParam(EventMessage.Builder event, String name, Object value) {
        List<EventField> params = event.getFieldList();
        int index = -1;
        for (int i = 0; i < params.size(); i++) {
            if (name.equals(params.get(i).getName())) {
                index = i;
                break;
            }
        }
        EventField.Builder builder = EventField.newBuilder().setName(name);
        if (value instanceof Long) {
            builder.setLongValue(((Long) value).longValue());
        } else if (value instanceof String) {
            builder.setStringValue((String) value);
        } else if (value instanceof Double) {
            builder.setDoubleValue(((Double) value).doubleValue());
        }
        if (index >= 0) {
            event.setField(index, builder);
        } else {
            event.addField(builder);
        }
    }

    /**
     * Writes one indent unit per level; a depth of zero or less writes nothing.
     */
    public static void appendIndent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append(StringTable.decode(14070));
        }
    }

    /**
     * A null header writes nothing. Otherwise it writes an opening line at depth, each field that
     * is present one level deeper through appendField, and then a closing line back at depth. The
     * type is printed by its enum constant name.
     */
    public static void appendFilterDetail(StringBuilder sb, int depth, String name, HeaderMessage header) {
        if (header == null) {
            return;
        }
        appendIndent(sb, depth);
        sb.append(name);
        sb.append(StringTable.decode(14071));
        if (header.hasType()) {
            String typeName = header.getType().name();
            appendField(sb, depth, StringTable.decode(14072), typeName);
        }
        if (header.hasOptional()) {
            Boolean optional = header.getOptional();
            appendField(sb, depth, StringTable.decode(14073), optional);
        }
        if (header.hasTag()) {
            String tag = header.getTag();
            appendField(sb, depth, StringTable.decode(14074), tag);
        }
        if (header.hasToken()) {
            String token = header.getToken();
            appendField(sb, depth, StringTable.decode(14075), token);
        }
        if (header.hasData()) {
            String data = header.getData();
            appendField(sb, depth, StringTable.decode(14076), data);
        }
        appendIndent(sb, depth);
        sb.append(StringTable.decode(14077));
    }

    /**
     * A null counters message writes nothing. Each of the four repeated groups gets its own line
     * at depth + 1, and only when the group is non-empty. Within a group, the separator is written
     * before every item except the first, which the id counter tracks, so the items 3, 5 print as
     * 3, separator, 5.
     */
    public static void appendEventDetails(StringBuilder sb, int depth, String prefix, EventCounters counters) {
        if (counters == null) {
            return;
        }
        appendIndent(sb, depth);
        sb.append(prefix);
        sb.append(StringTable.decode(14078));
        if (counters.getPrimaryBitsCount() != 0) {
            appendIndent(sb, depth + 1);
            sb.append(StringTable.decode(14080));
            int id = 0;
            for (Long value : counters.getPrimaryBitsList()) {
                if (id != 0) {
                    sb.append(StringTable.decode(14079));
                }
                sb.append(value);
                id++;
            }
            sb.append('\n');
        }
        if (counters.getSecondaryBitsCount() != 0) {
            appendIndent(sb, depth + 1);
            sb.append(StringTable.decode(14081));
            int id = 0;
            for (Long value : counters.getSecondaryBitsList()) {
                if (id != 0) {
                    sb.append(StringTable.decode(14079));
                }
                sb.append(value);
                id++;
            }
            sb.append('\n');
        }
        if (counters.getEntryCount() != 0) {
            appendIndent(sb, depth + 1);
            sb.append(StringTable.decode(14083));
            int id = 0;
            for (Measurement config : counters.getEntryList()) {
                if (id != 0) {
                    sb.append(StringTable.decode(14079));
                }
                // An unset count or timestamp is appended as the text "null", because
                // StringBuilder.append(Object) renders a null reference that way, so each entry
                // still prints as a pair.
                sb.append(config.hasCount() ? Integer.valueOf(config.getCount()) : null);
                sb.append(StringTable.decode(14084));
                sb.append(config.hasTimestamp() ? Long.valueOf(config.getTimestamp()) : null);
                id++;
            }
            sb.append(StringTable.decode(14082));
        }
        if (counters.getSeriesCount() != 0) {
            appendIndent(sb, depth + 1);
            sb.append(StringTable.decode(14085));
            int id = 0;
            for (CounterSeries bucket : counters.getSeriesList()) {
                if (id != 0) {
                    sb.append(StringTable.decode(14079));
                }
                // Each series prints its index, which becomes "null" when unset, then its values
                // joined by the same separator and wrapped between two fixed delimiters.
                sb.append(bucket.hasIndex() ? Integer.valueOf(bucket.getIndex()) : null);
                sb.append(StringTable.decode(14086));
                int valueId = 0;
                for (long value : bucket.getValueList()) {
                    if (valueId != 0) {
                        sb.append(StringTable.decode(14079));
                    }
                    sb.append(value);
                    valueId++;
                }
                sb.append(StringTable.decode(14087));
                id++;
            }
            sb.append(StringTable.decode(14082));
        }
        appendIndent(sb, depth);
        sb.append(StringTable.decode(14082));
    }

    /**
     * A null value writes nothing, and callers rely on this to leave out unset optional fields by
     * passing null. Otherwise it writes one line: the indent at depth + 1, the name, a separator,
     * the value's toString() and a newline.
     */
    public static void appendField(StringBuilder sb, int depth, String name, Object value) {
        if (value == null) {
            return;
        }
        appendIndent(sb, depth + 1);
        sb.append(name);
        sb.append(StringTable.decode(14088));
        sb.append(value);
        sb.append('\n');
    }

    /**
     * The event is only null-checked and does not affect the result. The result depends on meta
     * alone: it is true when at least one of primaryId and secondaryId is non-empty.
     */
    public static boolean hasIdentity(EventParcel event, AppMetadataRecord meta) {
        Checks.checkNotNull(event);
        Checks.checkNotNull(meta);
        return (TextUtils.isEmpty(meta.primaryId) && TextUtils.isEmpty(meta.secondaryId)) ? false : true;
    }

    /**
     * Reads bits in the layout bitSetToLongs produces: index 70 reads word 70 / 64 = 1, bit 70 %
     * 64 = 6. size << 6 is the total bit capacity, so an index past the last word returns false
     * instead of failing on the list lookup.
     */
    public static boolean isBitSet(List<Long> data, int index) {
        if (index >= data.size() << 6) {
            return false;
        }
        long word = data.get(index / 64).longValue();
        return ((1L << (index % 64)) & word) != 0;
    }

    /**
     * Picks the value by priority: string, then long, then double, then nested fields; the first
     * one present wins. Nested fields become a Bundle[] with one Bundle per nested child, filled
     * from that child's own nested fields. Children that yield an empty Bundle are dropped, so the
     * array can be shorter than the nested list, or empty. A missing field, or one with no value,
     * gives null.
     */
    public static Object getParamValue(EventMessage event, String name) {
        Object value = null;
        EventField param = findParam(event, name);
        if (param != null) {
            if (param.hasStringValue()) {
                value = param.getStringValue();
            } else if (param.hasLongValue()) {
                value = Long.valueOf(param.getLongValue());
            } else if (param.hasDoubleValue()) {
                value = Double.valueOf(param.getDoubleValue());
            } else if (param.getNestedCount() > 0) {
                List<EventField> nested = param.getNestedList();
                List<Bundle> bundles = new ArrayList<>();
                for (EventField paramParam : nested) {
                    if (paramParam != null) {
                        Bundle bundle = new Bundle();
                        for (EventField paramParam2 : paramParam.getNestedList()) {
                            if (paramParam2.hasStringValue()) {
                                bundle.putString(paramParam2.getName(), paramParam2.getStringValue());
                            } else if (paramParam2.hasLongValue()) {
                                bundle.putLong(paramParam2.getName(), paramParam2.getLongValue());
                            } else if (paramParam2.hasDoubleValue()) {
                                bundle.putDouble(paramParam2.getName(), paramParam2.getDoubleValue());
                            }
                        }
                        if (!bundle.isEmpty()) {
                            bundles.add(bundle);
                        }
                    }
                }
                value = bundles.toArray(new Bundle[bundles.size()]);
            }
        }
        return value;
    }

    /**
     * A null name fails. The name must match the pattern in full, because String.matches anchors
     * to the whole string, and must be at most 310 characters long.
     */
    public static boolean isValidName(String name) {
        return name != null && name.matches(StringTable.decode(14089)) && name.length() <= 310;
    }

    /**
     * Returns the index of the first user property with this exact name, or -1 when there is no
     * match or the builder is null.
     */
    public static int indexOfName(UploadEvent.Builder session, String name) {
        if (session == null) {
            return -1;
        }
        for (int i = 0; i < session.getUserPropertyCount(); i++) {
            if (name.equals(session.getUserProperty(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Must run on the scheduler's thread, which verifyThread checks before any hashing. When no
     * digest instance is available it logs an error and returns 0. Otherwise
     * AnalyticsHelper.bytesToLong folds the digest bytes into a single long.
     */
    public final long md5Hash(byte[] data) {
        MessageDigest messageDigest;
        Checks.checkNotNull(data);
        scheduler().verifyThread();
        messageDigest = AnalyticsHelper.getMessageDigest();
        if (messageDigest == null) {
            logs().error().log(StringTable.decode(14090));
            return 0L;
        }
        return AnalyticsHelper.bytesToLong(messageDigest.digest(data));
    }

    /**
     * A null value is stored as a null string, so the key stays present in the Bundle. A Long or
     * Double keeps its type, while any other scalar, including Integer and Boolean, is stored as
     * its toString() text. An ArrayList value is kept only when includeNested is true; each
     * element then becomes a Bundle through a call with includeNested false, so only one level of
     * nesting survives.
     */
    public final Bundle mapToBundle(Map<String, Object> map, boolean includeNested) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Double) value).doubleValue());
            } else if (value instanceof ArrayList) {
                if (includeNested) {
                    ArrayList<Parcelable> arrayList = new ArrayList<>();
                    // Every list element is cast to Map, so a list holding anything other than
                    // maps throws ClassCastException here.
                    Iterator it = ((ArrayList) value).iterator();
                    while (it.hasNext()) {
                        arrayList.add(mapToBundle((Map) it.next(), false));
                    }
                    bundle.putParcelableArray(key, (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                }
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /**
     * Null data returns null. The Parcel comes from the shared pool, is filled with the whole
     * array and is recycled in the finally block on every path. Only ParcelReader.ParseException
     * is caught; it is logged and turns into a null result.
     */
    public final <T extends Parcelable> T parseParcelable(byte[] data, Parcelable.Creator<T> creator) {
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before the creator reads; without the reset the creator would read nothing.
            parcel.setDataPosition(0);
            return (T) creator.createFromParcel(parcel);
        } catch (ParcelReader.ParseException e) {
            logs().error().log(StringTable.decode(14091));
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Creates one field per parameter key, in the order the parameter set iterates. A null value
     * fails checkNotNull and aborts the build. setParamValue decides which typed slot receives the
     * value.
     */
    public final EventMessage buildEventRecord(EventParams eventParams) {
        EventMessage.Builder eventBuilder = EventMessage.newBuilder().setName(eventParams.name);
        Iterator<String> it = eventParams.params.iterator();
        while (it.hasNext()) {
            String str = it.next();
            EventField.Builder fieldBuilder = EventField.newBuilder().setName(str);
            Object value = eventParams.params.get(str);
            Checks.checkNotNull(value);
            setParamValue(fieldBuilder, value);
            eventBuilder.addField(fieldBuilder);
        }
        return (EventMessage) (eventBuilder.build());
    }

    /**
     * Converts the snapshot's values with one level of nesting. The value under one fixed key
     * becomes the origin string, and a fixed default is used when that key is absent or null. The
     * name is decoded through NameCodec, falling back to the raw name when decoding returns null.
     */
    public final EventParcel toEventRecord(Snapshot snapshot) {
        Bundle bundle = mapToBundle(snapshot.getValues(), true);
        String screenClass = StringTable.decode(14092);
        String screenClass2 = bundle.containsKey(screenClass) && bundle.get(screenClass) != null ? bundle.get(screenClass).toString() : StringTable.decode(14093);
        String decode = NameCodec.decode(snapshot.getName());
        if (decode == null) {
            decode = snapshot.getName();
        }
        return new EventParcel(decode, new BundleWrapper(bundle), screenClass2, snapshot.getTimestamp());
    }

    /**
     * Returns null unless the experiment flag and the app's upload-URL feature are both on.
     * Otherwise it takes the scheme, host and path from per-app flag values and adds fixed and
     * event-derived query parameters, each filtered through appendParam. It then adds mapped event
     * fields and user properties, and returns the URL together with the build time.
     */
    public final ValueParcelable buildUploadUrl(String appId, UploadEvent event, EventMessage.Builder eventRecord, String screenClass) {
        if (!ExperimentFlags.isEnabled() || !getAnalyticsFlags().readBooleanFlag(appId, ConfigRegistry.uploadUrlFeature)) {
            return null;
        }
        long now = clock().currentTimeMillis();
        String screenName = getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.apiPrefix);
        String screenClass2 = StringTable.decode(14094);
        // The exclusion flag is a list joined by a separator. A key that appears twice throws
        // IllegalArgumentException, so such a flag value makes URL building fail instead of
        // returning a URL.
        String[] exclusions = screenName.split(screenClass2);
        HashSet<String> exclusions2 = new HashSet<>(exclusions.length);
        for (String exclusion : exclusions) {
            exclusion.getClass();
            if (!exclusions2.add(exclusion)) {
                throw new IllegalArgumentException(new StringBuilder(StringTable.decode(14095)).append((Object) exclusion).toString());
            }
        }
        Set<String> exclusions3 = Collections.unmodifiableSet(exclusions2);
        UploadUrlResolver r = getDatabase();
        // When the environment has a host prefix for the app, the authority is the prefix, a
        // separator and the configured host; with no prefix it is the host alone.
        String sessionId = r.getEnvironment().getHostPrefix(appId);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(r.getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.fallbackEndpoint));
        uriBuilder.authority(!TextUtils.isEmpty(sessionId) ? sessionId + StringTable.decode(14096) + r.getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.tokenKey) : r.getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.tokenKey));
        uriBuilder.path(r.getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.tokenSecret));
        appendParam(uriBuilder, StringTable.decode(14097), event.getScreenName(), exclusions3);
        appendParam(uriBuilder, StringTable.decode(14098), StringTable.decode(14099), exclusions3);
        String campaign = event.getLoadingIndicator();
        // With redaction on and the id redacted for this app, the value becomes "", which
        // appendParam skips, so the parameter is left out of the URL entirely.
        if (getAnalyticsFlags().readBooleanFlag(appId, ConfigRegistry.redactionFeature) && getEnvironment().isIdRedacted(appId)) {
            campaign = "";
        }
        appendParam(uriBuilder, StringTable.decode(14100), campaign, exclusions3);
        appendParam(uriBuilder, StringTable.decode(14101), event.getMessage(), exclusions3);
        appendParam(uriBuilder, StringTable.decode(14102), event.getAppId(), exclusions3);
        // The event name is sent in encoded form when NameCodec produces a non-empty encoding, and
        // as the raw name otherwise.
        String originalParamName = eventRecord.getName();
        String encoded = NameCodec.encode(originalParamName);
        if (!TextUtils.isEmpty(encoded)) {
            originalParamName = encoded;
        }
        appendParam(uriBuilder, StringTable.decode(14103), originalParamName, exclusions3);
        appendParam(uriBuilder, StringTable.decode(14104), String.valueOf(event.getScreenHeight()), exclusions3);
        String info = event.getDisplayName();
        // When version redaction applies, the trim feature keeps the value up to its first
        // separator, so "X<sep>Y" becomes "X". A value without the separator stays whole, and an
        // empty value becomes null. Without the trim feature the value becomes null, and null
        // values are dropped by appendParam.
        if (getAnalyticsFlags().readBooleanFlag(appId, ConfigRegistry.redactionFeature) && getEnvironment().isVersionRedacted(appId)) {
            if (getAnalyticsFlags().readBooleanFlag(appId, ConfigRegistry.versionTrimFeature)) {
                // Keep only the part before the first separator.
                info = !TextUtils.isEmpty(info) ? info.indexOf(StringTable.decode(14096)) != -1 ? info.substring(0, info.indexOf(StringTable.decode(14096))) : info : null;
            } else {
                info = null;
            }
        }
        appendParam(uriBuilder, StringTable.decode(14105), info, exclusions3);
        appendParam(uriBuilder, StringTable.decode(14106), String.valueOf(eventRecord.getTimestamp()), exclusions3);
        if (event.isDisplayed()) {
            appendParam(uriBuilder, StringTable.decode(14108), StringTable.decode(14107), exclusions3);
        }
        String screenClass3 = StringTable.decode(14111);
        appendParam(uriBuilder, StringTable.decode(14109), String.valueOf(event.getDataFileIndex()), exclusions3);
        appendParam(uriBuilder, StringTable.decode(14110), StringTable.decode(14107), exclusions3);
        // now is read once at the start, so this parameter and the timestamp in the returned
        // ValueParcelable match.
        appendParam(uriBuilder, screenClass3, String.valueOf(now), exclusions3);
        if (screenClass != null) {
            appendParam(uriBuilder, StringTable.decode(14112), screenClass, exclusions3);
        }
        // Flattens the event fields to strings, preferring double, then int, then string, then
        // long. Fields that carry only nested values are skipped. appendParams then uses the
        // configured mapping to pick which Bundle keys become query parameters and under which
        // names.
        List<EventField> fields = eventRecord.getFieldList();
        Bundle bundle = new Bundle();
        for (EventField fieldParam : fields) {
            String name = fieldParam.getName();
            if (fieldParam.hasDoubleValue()) {
                bundle.putString(name, String.valueOf(fieldParam.getDoubleValue()));
            } else if (fieldParam.hasIntValue()) {
                bundle.putString(name, String.valueOf(fieldParam.getIntValue()));
            } else if (fieldParam.hasStringValue()) {
                bundle.putString(name, fieldParam.getStringValue());
            } else if (fieldParam.hasLongValue()) {
                bundle.putString(name, String.valueOf(fieldParam.getLongValue()));
            }
        }
        // The mapping flag is split into entries, and each entry is a single name or a Bundle-key
        // and query-key pair, as appendParams expects.
        appendParams(uriBuilder, getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.eventParamMapping).split(StringTable.decode(14113)), bundle, exclusions3);
        List<UserProperty> props = event.getUserPropertyList();
        Bundle bundle2 = new Bundle();
        for (UserProperty propParam : props) {
            String name2 = propParam.getName();
            if (propParam.hasDoubleValue()) {
                bundle2.putString(name2, String.valueOf(propParam.getDoubleValue()));
            } else if (propParam.hasIntValue()) {
                bundle2.putString(name2, String.valueOf(propParam.getIntValue()));
            } else if (propParam.hasStringValue()) {
                bundle2.putString(name2, propParam.getStringValue());
            } else if (propParam.hasLongValue()) {
                bundle2.putString(name2, String.valueOf(propParam.getLongValue()));
            }
        }
        appendParams(uriBuilder, getAnalyticsFlags().getFlagValue(appId, ConfigRegistry.userPropertyMapping).split(StringTable.decode(14113)), bundle2, exclusions3);
        // The consent parameters are added only when the display flag and the default consent
        // feature are both on. The submitted state always produces one of two fixed values, while
        // the form id is added only when it is non-empty.
        if (DisplayFlags.isEnabled() && getAnalyticsFlags().getDefaultBooleanFlag(ConfigRegistry.consentParamsFeature)) {
            String text = event.isSubmitted() ? StringTable.decode(14107) : StringTable.decode(14114);
            appendParam(uriBuilder, StringTable.decode(14115), text, exclusions3);
            if (!event.getFormId().isEmpty()) {
                appendParam(uriBuilder, StringTable.decode(14116), event.getFormId(), exclusions3);
            }
        }
        return new ValueParcelable(uriBuilder.build().toString(), now, 1);
    }

    /**
     * A null batch prints the literal "null". Top-level fields use depth 0, so they are indented
     * once by appendField. The header is written at depth 1 and each item at depth 2 through
     * appendEventFilter. The flags line is left out when no flag is set.
     */
    public final String formatEvent(MessageBatch event) {
        if (event == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringTable.decode(14117));
        if (event.hasCount()) {
            Integer n = event.getCount();
            appendField(sb, 0, StringTable.decode(14118), n);
        }
        String d = names().sanitizeEventName(event.getTitle());
        appendField(sb, 0, StringTable.decode(14119), d);
        String f = flagsToString(event.getActive(), event.getPending(), event.getLoaded());
        if (!f.isEmpty()) {
            appendField(sb, 0, StringTable.decode(14120), f);
        }
        if (event.hasHeader()) {
            HeaderMessage headerMessage = event.getHeader();
            appendFilterDetail(sb, 1, StringTable.decode(14121), headerMessage);
        }
        if (event.getItemsCount() > 0) {
            sb.append(StringTable.decode(14122));
            for (RecordMessage bundleFilter : event.getItemsList()) {
                appendEventFilter(sb, 2, bundleFilter);
            }
        }
        appendIndent(sb, 1);
        sb.append(StringTable.decode(14123));
        return sb.toString();
    }

    /**
     * Follows the same layout as formatEvent. The record goes through appendEventFilter at depth
     * 1, which writes nothing for a null record.
     */
    public final String formatEventSummary(EventSummary event) {
        if (event == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringTable.decode(14124));
        if (event.hasId()) {
            Integer n = event.getId();
            appendField(sb, 0, StringTable.decode(14125), n);
        }
        String f = names().sanitizeValue(event.getPropertyName());
        appendField(sb, 0, StringTable.decode(14126), f);
        String flags = flagsToString(event.isUnresolved(), event.isNonlinear(), event.isEvaluating());
        if (!flags.isEmpty()) {
            appendField(sb, 0, StringTable.decode(14127), flags);
        }
        appendEventFilter(sb, 1, event.getRecord());
        sb.append(StringTable.decode(14128));
        return sb.toString();
    }

    /**
     * A null batch returns an empty string, unlike the "null" that the other formatters print.
     * Each non-null upload event gets one block at indent 1 with its fields at depth 1. Optional
     * scalars print only when has* is true. String fields are passed without a check, and since
     * protobuf getters return "" for unset strings, those fields still print a line with an empty
     * value.
     */
    public final String formatEvents(UploadBatch eventUpload) {
        if (eventUpload == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringTable.decode(14129));
        for (UploadEvent event : eventUpload.getUploadEventList()) {
            if (event != null) {
                appendIndent(sb, 1);
                sb.append(StringTable.decode(14131));
                if (event.hasFlags()) {
                    Integer flags = event.getFlags();
                    appendField(sb, 1, StringTable.decode(14132), flags);
                }
                // The session id is printed only when the messaging flag is on, the app's session
                // feature is enabled and the field is set.
                if (MessagingFlags.isEnabled()) {
                    String experiments = event.getAppId();
                    if (getAnalyticsFlags().readBooleanFlag(experiments, ConfigRegistry.sessionIdFeature) && event.hasSessionId()) {
                        String sessionId = event.getSessionId();
                        appendField(sb, 1, StringTable.decode(14133), sessionId);
                    }
                }
                String pageScreenName = event.getPageScreenName();
                appendField(sb, 1, StringTable.decode(14134), pageScreenName);
                if (event.hasStorageTime()) {
                    Long storageTime = event.getStorageTime();
                    appendField(sb, 1, StringTable.decode(14135), storageTime);
                }
                if (event.hasCacheSize()) {
                    Long cacheSize = event.getCacheSize();
                    appendField(sb, 1, StringTable.decode(14136), cacheSize);
                }
                if (event.hasLastVisit()) {
                    Long lastVisit = event.getLastVisit();
                    appendField(sb, 1, StringTable.decode(14137), lastVisit);
                }
                if (event.hasScreenCount()) {
                    Long screenCount = event.getScreenCount();
                    appendField(sb, 1, StringTable.decode(14138), screenCount);
                }
                String screenName = event.getScreenName();
                appendField(sb, 1, StringTable.decode(14139), screenName);
                String previousUrl = event.getPreviousUrl();
                appendField(sb, 1, StringTable.decode(14140), previousUrl);
                String props = event.getAppId();
                appendField(sb, 1, StringTable.decode(14141), props);
                String location = event.getLocation();
                appendField(sb, 1, StringTable.decode(14142), location);
                if (event.hasScreenHeight()) {
                    Integer screenHeight = event.getScreenHeight();
                    appendField(sb, 1, StringTable.decode(14143), screenHeight);
                }
                String buildVersion = event.getBuildVersion();
                appendField(sb, 1, StringTable.decode(14144), buildVersion);
                if (event.hasCachedAt()) {
                    Long cachedAt = event.getCachedAt();
                    appendField(sb, 1, StringTable.decode(14145), cachedAt);
                }
                String resolution = event.getResolution();
                appendField(sb, 1, StringTable.decode(14146), resolution);
                if (event.hasInstalledAt()) {
                    Long installedAt = event.getInstalledAt();
                    appendField(sb, 1, StringTable.decode(14147), installedAt);
                }
                if (event.hasUpdatedAt()) {
                    Long updatedAt = event.getUpdatedAt();
                    appendField(sb, 1, StringTable.decode(14148), updatedAt);
                }
                if (event.hasAccessedAt()) {
                    Long accessedAt = event.getAccessedAt();
                    appendField(sb, 1, StringTable.decode(14149), accessedAt);
                }
                if (event.hasSyncedAt()) {
                    Long syncedAt = event.getSyncedAt();
                    appendField(sb, 1, StringTable.decode(14150), syncedAt);
                }
                if (event.hasLoadedAt()) {
                    Long loadedAt = event.getLoadedAt();
                    appendField(sb, 1, StringTable.decode(14151), loadedAt);
                }
                String loadingIndicator = event.getLoadingIndicator();
                appendField(sb, 1, StringTable.decode(14152), loadingIndicator);
                String message = event.getMessage();
                appendField(sb, 1, StringTable.decode(14153), message);
                String level = event.getLevel();
                appendField(sb, 1, StringTable.decode(14154), level);
                if (event.hasDisplayed()) {
                    Boolean displayed = event.isDisplayed();
                    appendField(sb, 1, StringTable.decode(14155), displayed);
                }
                String displayName = event.getDisplayName();
                appendField(sb, 1, StringTable.decode(14156), displayName);
                String description = event.getDescription();
                appendField(sb, 1, StringTable.decode(14157), description);
                String requirement = event.getRequirement();
                appendField(sb, 1, StringTable.decode(14158), requirement);
                if (event.hasMissingCount()) {
                    Integer missingCount = event.getMissingCount();
                    appendField(sb, 1, StringTable.decode(14159), missingCount);
                }
                if (event.hasCachedCount()) {
                    Integer cachedCount = event.getCachedCount();
                    appendField(sb, 1, StringTable.decode(14160), cachedCount);
                }
                if (event.hasLastSubmission()) {
                    Boolean lastSubmission = event.isLastSubmission();
                    appendField(sb, 1, StringTable.decode(14161), lastSubmission);
                }
                String formData = event.getFormData();
                appendField(sb, 1, StringTable.decode(14162), formData);
                if (event.hasDataFileSize()) {
                    Integer dataFileSize = event.getDataFileSize();
                    appendField(sb, 1, StringTable.decode(14163), dataFileSize);
                }
                if (event.hasLastInput()) {
                    String lastInput = event.getLastInput();
                    appendField(sb, 1, StringTable.decode(14164), lastInput);
                }
                if (event.hasSubmitted()) {
                    Boolean submitted = event.isSubmitted();
                    appendField(sb, 1, StringTable.decode(14165), submitted);
                }
                if (event.hasFormId()) {
                    String formId = event.getFormId();
                    appendField(sb, 1, StringTable.decode(14166), formId);
                }
                if (event.hasFormLine()) {
                    String formintline = event.getFormLine();
                    appendField(sb, 1, StringTable.decode(14167), formintline);
                }
                if (event.hasModifiedAt()) {
                    Long modifiedAt = event.getModifiedAt();
                    appendField(sb, 1, StringTable.decode(14168), modifiedAt);
                }
                // The data file index and the consent-state block are printed only under the same
                // gating that buildUploadUrl uses, meaning the experiment flag plus the app's
                // upload-URL feature.
                if (ExperimentFlags.isEnabled()) {
                    String props2 = event.getAppId();
                    if (getAnalyticsFlags().readBooleanFlag(props2, ConfigRegistry.uploadUrlFeature)) {
                        Integer dataFileIndex = event.getDataFileIndex();
                        appendField(sb, 1, StringTable.decode(14169), dataFileIndex);
                        if (event.hasConsentState()) {
                            ConsentState previewFilter = event.getConsentState();
                            if (previewFilter != null) {
                                appendIndent(sb, 2);
                                sb.append(StringTable.decode(14170));
                                Boolean firstLoad = previewFilter.getFirstLoad();
                                appendField(sb, 2, StringTable.decode(14171), firstLoad);
                                Boolean needsUpdate = previewFilter.getNeedsUpdate();
                                appendField(sb, 2, StringTable.decode(14172), needsUpdate);
                                Boolean currentlyLoading = previewFilter.getCurrentlyLoading();
                                appendField(sb, 2, StringTable.decode(14173), currentlyLoading);
                                Boolean initialized = previewFilter.getInitialized();
                                appendField(sb, 2, StringTable.decode(14174), initialized);
                                Boolean ready = previewFilter.getReady();
                                appendField(sb, 2, StringTable.decode(14175), ready);
                                Boolean loading = previewFilter.getLoading();
                                appendField(sb, 2, StringTable.decode(14176), loading);
                                Boolean mutating = previewFilter.getMutating();
                                appendField(sb, 2, StringTable.decode(14177), mutating);
                                appendIndent(sb, 2);
                                sb.append(StringTable.decode(14130));
                            }
                        }
                    }
                }
                // Each user property gets its own opening and closing lines at depth 2. Unset
                // timestamp, long and double values are passed as null, so appendField leaves them
                // out.
                List<UserProperty> usersList = event.getUserPropertyList();
                if (usersList != null) {
                    for (UserProperty userProperty : usersList) {
                        if (userProperty != null) {
                            appendIndent(sb, 2);
                            sb.append(StringTable.decode(14179));
                            Long createdAt = userProperty.hasTimestamp() ? Long.valueOf(userProperty.getTimestamp()) : null;
                            appendField(sb, 2, StringTable.decode(14180), createdAt);
                            String schemaName = names().sanitizeValue(userProperty.getName());
                            appendField(sb, 2, StringTable.decode(14178), schemaName);
                            String schemaVersion = userProperty.getStringValue();
                            appendField(sb, 2, StringTable.decode(14181), schemaVersion);
                            Long stringValue = userProperty.hasLongValue() ? Long.valueOf(userProperty.getLongValue()) : null;
                            appendField(sb, 2, StringTable.decode(14182), stringValue);
                            Double longValue = userProperty.hasDoubleValue() ? Double.valueOf(userProperty.getDoubleValue()) : null;
                            appendField(sb, 2, StringTable.decode(14183), longValue);
                            appendIndent(sb, 2);
                            sb.append(StringTable.decode(14130));
                        }
                    }
                }
                // The referrer is read without a has-check. A protobuf getter returns a default
                // instance rather than null, so the referrer block always prints, even when empty.
                // The sequence block prints only when that field is set.
                List<ConfigEntry> entries = event.getConfigEntryList();
                event.getAppId();
                if (entries != null) {
                    for (ConfigEntry consent : entries) {
                        if (consent != null) {
                            appendIndent(sb, 2);
                            sb.append(StringTable.decode(14184));
                            if (consent.hasIndex()) {
                                Integer index = consent.getIndex();
                                appendField(sb, 2, StringTable.decode(14185), index);
                            }
                            if (consent.hasValue()) {
                                Boolean value = consent.getValue();
                                appendField(sb, 2, StringTable.decode(14186), value);
                            }
                            EventCounters referrer = consent.getReferrer();
                            appendEventDetails(sb, 2, StringTable.decode(14187), referrer);
                            if (consent.hasSequence()) {
                                EventCounters sequence = consent.getSequence();
                                appendEventDetails(sb, 2, StringTable.decode(14188), sequence);
                            }
                            appendIndent(sb, 2);
                            sb.append(StringTable.decode(14130));
                        }
                    }
                }
                // Each event prints its sanitized name, its optional timestamps and count, and
                // then its parameters through appendParamList. That puts the parameter entries one
                // level deeper, at indent 3.
                List<EventMessage> consentList = event.getEventList();
                if (consentList != null) {
                    for (EventMessage value : consentList) {
                        if (value != null) {
                            appendIndent(sb, 2);
                            sb.append(StringTable.decode(14189));
                            String name2 = names().sanitizeEventName(value.getName());
                            appendField(sb, 2, StringTable.decode(14178), name2);
                            if (value.hasTimestamp()) {
                                Long uuid = value.getTimestamp();
                                appendField(sb, 2, StringTable.decode(14190), uuid);
                            }
                            if (value.hasPreviousTimestamp()) {
                                Long garbage = value.getPreviousTimestamp();
                                appendField(sb, 2, StringTable.decode(14191), garbage);
                            }
                            if (value.hasCount()) {
                                Integer min = value.getCount();
                                appendField(sb, 2, StringTable.decode(14192), min);
                            }
                            if (value.getFieldCount() != 0) {
                                appendParamList(sb, 2, value.getFieldList());
                            }
                            appendIndent(sb, 2);
                            sb.append(StringTable.decode(14130));
                        }
                    }
                }
                appendIndent(sb, 1);
                sb.append(StringTable.decode(14130));
            }
        }
        sb.append(StringTable.decode(14130));
        return sb.toString();
    }

    /**
     * Works on a copy, so the caller's list is not changed. Negative indexes and indexes past the
     * last word are logged and skipped. A valid index clears one bit: with data [5], index 0 gives
     * word 0 = 5 & ~1 = 4.
     */
    public final List<Long> clearBits(List<Long> data, List<Integer> indexes) {
        ArrayList<Long> arrayList = new ArrayList<>(data);
        for (Integer index : indexes) {
            if (index.intValue() < 0) {
                logs().warn().log(StringTable.decode(14193), index);
            } else if (index.intValue() / 64 >= arrayList.size()) {
                Logger logger = logs().warn();
                Integer size = Integer.valueOf(arrayList.size());
                logger.log(StringTable.decode(14194), index, size);
            } else {
                int i = index.intValue() / 64;
                arrayList.set(i, arrayList.get(i) & (~(1L << index.intValue() % 64)));
            }
        }
        // Drop trailing zero words.
        int end = arrayList.size();
        // Scans back from the end while the words are zero, so [4, 0, 0] ends at 1 and returns
        // [4]. An all-zero or empty list returns an empty list. The result is a subList view of
        // the local copy.
        int i2 = arrayList.size() - 1;
        while (i2 >= 0 && arrayList.get(i2).longValue() == 0) {
            end = i2;
            i2--;
        }
        return arrayList.subList(0, end);
    }

    /**
     * Does no setup work of its own.
     */
    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * Does the reverse of mapToBundle, except that null values are dropped instead of stored. A
     * Parcelable array, an ArrayList or a single Bundle each become a List of maps, with only
     * Bundle elements kept and converted one level deep. A lone Bundle therefore comes back as a
     * one-element list. With includeNested false, these keys are left out.
     */
    public final Map<String, Object> bundleToMap(Bundle bundle, boolean includeNested) {
        HashMap<String, Object> hashMap = new HashMap<>();
        for (String str : bundle.keySet()) {
            Object obj = bundle.get(str);
            if ((obj instanceof Parcelable[]) || (obj instanceof ArrayList) || (obj instanceof Bundle)) {
                if (includeNested) {
                    ArrayList arrayList = new ArrayList();
                    if (obj instanceof Parcelable[]) {
                        for (Parcelable parcelable : (Parcelable[]) obj) {
                            if (parcelable instanceof Bundle) {
                                arrayList.add(bundleToMap((Bundle) parcelable, false));
                            }
                        }
                    } else if (obj instanceof ArrayList) {
                        Iterator it = ((ArrayList) obj).iterator();
                        while (it.hasNext()) {
                            Object item = it.next();
                            if (item instanceof Bundle) {
                                arrayList.add(bundleToMap((Bundle) item, false));
                            }
                        }
                    } else if (obj instanceof Bundle) {
                        arrayList.add(bundleToMap((Bundle) obj, false));
                    }
                    hashMap.put(str, arrayList);
                }
            } else if (obj != null) {
                hashMap.put(str, obj);
            }
        }
        return hashMap;
    }

    /**
     * Clears every value slot first, so switching a field's type leaves no stale value. The
     * priority is String, then Long, then Double, then Bundle[]. Each non-null Bundle becomes one
     * nested field whose children hold its Long, String or Double entries; other entry types are
     * skipped, and a Bundle with no usable entries is dropped. Any other type is logged and leaves
     * the field empty.
     */
    public final void setParamValue(EventField.Builder builder, Object obj) {
        boolean isDouble = true;
        Checks.checkNotNull(obj);
        builder.clearStringValue().clearLongValue().clearDoubleValue().clearNested();
        if (obj instanceof String) {
            builder.setStringValue((String) obj);
            return;
        }
        if (obj instanceof Long) {
            builder.setLongValue(((Long) obj).longValue());
            return;
        }
        if (!(obj instanceof Double)) {
            isDouble = false;
        }
        if (isDouble) {
            builder.setDoubleValue(((Double) obj).doubleValue());
            return;
        }
        if (obj instanceof Bundle[]) {
            Bundle[] bundles = (Bundle[]) obj;
            List<EventField> arrayList = new ArrayList<>();
            for (Bundle bundle : bundles) {
                if (bundle != null) {
                    EventField.Builder newBuilder = EventField.newBuilder();
                    for (String str : bundle.keySet()) {
                        EventField.Builder entryBuilder = EventField.newBuilder().setName(str);
                        Object entryValue = bundle.get(str);
                        if (entryValue instanceof Long) {
                            entryBuilder.setLongValue(((Long) entryValue).longValue());
                        } else if (entryValue instanceof String) {
                            entryBuilder.setStringValue((String) entryValue);
                        } else if (entryValue instanceof Double) {
                            entryBuilder.setDoubleValue(((Double) entryValue).doubleValue());
                        } else {
                            continue;
                        }
                        newBuilder.addNested(entryBuilder);
                    }
                    if (newBuilder.getNestedCount() > 0) {
                        arrayList.add((EventField) (newBuilder.build()));
                    }
                }
            }
            builder.addAllNested(arrayList);
            return;
        }
        logs().error().log(StringTable.decode(14195), obj);
    }

    /**
     * Returns early, changing nothing, when collection is not enabled for the app. Otherwise it
     * writes a user property with a fixed name, the first-launch timestamp and the value 1. The
     * property replaces the first one of that name in place, or is appended. When the display flag
     * and the consent feature are on, it then parses the settings string, sets one key and writes
     * the string back.
     */
    public final void addFirstOpenParam(UploadEvent.Builder eventUpload) {
        boolean flag;
        logs().verbose().log(StringTable.decode(14196));
        if (isEnabledForApp(eventUpload.getAppId())) {
            logs().debug().log(StringTable.decode(14197));
            UserProperty property = (UserProperty) (UserProperty.newBuilder()
                    .setName(StringTable.decode(14198))
                    .setTimestamp(state().firstLaunch.getValue())
                    .setLongValue(1L)
                    .build());
            int i = 0;
            while (true) {
                if (i >= eventUpload.getUserPropertyCount()) {
                    flag = false;
                    break;
                } else if (StringTable.decode(14198).equals(eventUpload.getUserProperty(i).getName())) {
                    eventUpload.setUserProperty(i, property);
                    flag = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!flag) {
                eventUpload.addUserProperty(property);
            }
        } else {
            return;
        }
        if (DisplayFlags.isEnabled() && getAnalyticsFlags().getDefaultBooleanFlag(ConfigRegistry.consentParamsFeature)) {
            ParamBuilder uploadBuilder = ParamBuilder.fromString(eventUpload.getSettingsString());
            uploadBuilder.set(ConsentSettings.Key.NAME, ParamFormat.TEXT);
            eventUpload.setSettingsString(uploadBuilder.toString());
        }
    }

    /**
     * Works like setParamValue but has no nested case. The slots are cleared first, so an
     * unsupported type is logged and the property is left with no value.
     */
    public final void setUserPropertyValue(UserProperty.Builder propertyBuilder, Object obj) {
        boolean isDouble = false;
        Checks.checkNotNull(obj);
        propertyBuilder.clearStringValue().clearLongValue().clearDoubleValue();
        if (obj instanceof String) {
            propertyBuilder.setStringValue((String) obj);
        } else if (obj instanceof Long) {
            propertyBuilder.setLongValue(((Long) obj).longValue());
        } else {
            if (obj instanceof Double) {
                isDouble = true;
            }
            if (isDouble) {
                propertyBuilder.setDoubleValue(((Double) obj).doubleValue());
            } else {
                logs().error().log(StringTable.decode(14199), obj);
            }
        }
    }

    /**
     * A null filter writes nothing. The footer block sits at depth + 1, its id list header at
     * depth + 2 and each id at depth + 3 followed by a terminator. The header detail is written at
     * depth + 1, and one closing string ends the id list, the footer and the filter.
     */
    public final void appendEventFilter(StringBuilder sb, int depth, RecordMessage filter) {
        if (filter == null) {
            return;
        }
        appendIndent(sb, depth);
        sb.append(StringTable.decode(14200));
        if (filter.hasValue()) {
            Boolean exclude = filter.getValue();
            appendField(sb, depth, StringTable.decode(14201), exclude);
        }
        if (filter.hasName()) {
            String prefix = names().sanitizeParamName(filter.getName());
            appendField(sb, depth, StringTable.decode(14202), prefix);
        }
        String closing = StringTable.decode(14203);
        if (filter.hasFooter()) {
            FooterMessage filterParams = filter.getFooter();
            if (filterParams != null) {
                appendIndent(sb, depth + 1);
                sb.append(StringTable.decode(14204));
                sb.append(StringTable.decode(14205));
                if (filterParams.hasType()) {
                    String propertyName = filterParams.getType().name();
                    appendField(sb, depth + 1, StringTable.decode(14206), propertyName);
                }
                if (filterParams.hasValue()) {
                    String value = filterParams.getValue();
                    appendField(sb, depth + 1, StringTable.decode(14207), value);
                }
                if (filterParams.hasFilterId()) {
                    Boolean filterId = filterParams.getFilterId();
                    appendField(sb, depth + 1, StringTable.decode(14208), filterId);
                }
                if (filterParams.getIdCount() > 0) {
                    appendIndent(sb, depth + 2);
                    sb.append(StringTable.decode(14209));
                    for (String concurrentFilterId : filterParams.getIdList()) {
                        appendIndent(sb, depth + 3);
                        sb.append(concurrentFilterId);
                        sb.append(StringTable.decode(14210));
                    }
                    sb.append(closing);
                }
                appendIndent(sb, depth + 1);
                sb.append(closing);
            }
        }
        if (filter.hasHeader()) {
            HeaderMessage propertyFilter = filter.getHeader();
            appendFilterDetail(sb, depth + 1, StringTable.decode(14211), propertyFilter);
        }
        appendIndent(sb, depth);
        sb.append(closing);
    }

    /**
     * Each parameter is written at depth + 1. Nested children are handled by a recursive call that
     * starts one level deeper again, so each nesting level adds one indent. Unset name and values
     * are passed as null and left out.
     */
    public final void appendParamList(StringBuilder sb, int depth, List<EventField> list) {
        if (list == null) {
            return;
        }
        int nextDepth = depth + 1;
        for (EventField param : list) {
            if (param != null) {
                appendIndent(sb, nextDepth);
                sb.append(StringTable.decode(14212));
                String resolvedName = param.hasName() ? names().sanitizeParamName(param.getName()) : null;
                appendField(sb, nextDepth, StringTable.decode(14213), resolvedName);
                String stringValue = param.hasStringValue() ? param.getStringValue() : null;
                appendField(sb, nextDepth, StringTable.decode(14214), stringValue);
                Long longValue = param.hasLongValue() ? Long.valueOf(param.getLongValue()) : null;
                appendField(sb, nextDepth, StringTable.decode(14215), longValue);
                Double doubleValue = param.hasDoubleValue() ? Double.valueOf(param.getDoubleValue()) : null;
                appendField(sb, nextDepth, StringTable.decode(14216), doubleValue);
                if (param.getNestedCount() > 0) {
                    appendParamList(sb, nextDepth, param.getNestedList());
                }
                appendIndent(sb, nextDepth);
                sb.append(StringTable.decode(14217));
            }
        }
    }

    /**
     * Returns true when the timestamp is unset (0), when maxAge is not positive, or when the gap
     * to now in either direction exceeds maxAge. For example, with now 10000, timestamp 4000 and
     * maxAge 5000, the gap is 6000, which is greater than 5000, so the result is true.
     */
    public final boolean isOutsideWindow(long timestamp, long maxAge) {
        return timestamp == 0 || maxAge <= 0 || Math.abs(clock().currentTimeMillis() - timestamp) > maxAge;
    }

    /**
     * Closing the GZIP stream writes the trailer, so toByteArray must come after close() or the
     * output would be incomplete. An IOException is logged and rethrown.
     */
    public final byte[] gzip(byte[] data) throws IOException {
        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutput = new GZIPOutputStream(byteOutput);
            gzipOutput.write(data);
            gzipOutput.close();
            byteOutput.close();
            return byteOutput.toByteArray();
        } catch (IOException e) {
            logs().error().log(StringTable.decode(14218), e);
            throw e;
        }
    }

    /**
     * Requires a non-null name. All four conditions must hold: an app record exists, collection is
     * allowed globally, the record is enabled and the environment allows the app.
     */
    public final boolean isEnabledForApp(String name) {
        Checks.checkNotNull(name);
        EventRecord meta = getEventManager().getAppRecord(name);
        return (meta != null && state().isCollectionAllowed() && meta.isEnabled() && getEnvironment().isAllowed(name)) ? true : false;
    }

    /**
     * Reads in 1024-byte chunks until read reports no more data, and closes the GZIP stream in the
     * finally block. Input that is not gzip fails in the constructor or while reading with an
     * IOException, which is logged and rethrown.
     */
    public final byte[] gunzip(byte[] data) throws IOException {
        try {
            ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
            GZIPInputStream gzipInput = new GZIPInputStream(byteInput);
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            byte[] tmp = new byte[1024];
            try {
                while (true) {
                    int len = gzipInput.read(tmp);
                    if (len <= 0) {
                        break;
                    }
                    byteOutput.write(tmp, 0, len);
                }
            } finally {
                gzipInput.close();
            }
            byteInput.close();
            return byteOutput.toByteArray();
        } catch (IOException e) {
            logs().error().log(StringTable.decode(14219), e);
            throw e;
        }
    }

    /**
     * Null or empty input returns 0 without hashing. Other input is encoded with a named charset
     * and passed to md5Hash, so the same thread check applies.
     */
    public final long hashString(String s) {
        return TextUtils.isEmpty(s) ? 0L : md5Hash(s.getBytes(Charset.forName(StringTable.decode(14223))));
    }

    /**
     * Returns null when the settings map is null or empty, and also when no id was collected, so
     * the result is never an empty list. Only keys with a fixed prefix are considered, in the
     * map's iteration order. Zero values are skipped, and non-numeric values are logged and
     * skipped.
     */
    public final List<Integer> loadIndexedIds() {
        Map<String, String> indexedIds = ConfigRegistry.readSettingsMap(core.getContext());
        if (indexedIds == null || indexedIds.isEmpty()) {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        int maxIndexes = ConfigRegistry.maxParseErrors.get(null).intValue();
        Iterator<Map.Entry<String, String>> entries = indexedIds.entrySet().iterator();
        while (entries.hasNext()) {
            String key = entries.next().getKey();
            if (key.startsWith(StringTable.decode(14220))) {
                try {
                    int settingId = Integer.parseInt(indexedIds.get(key));
                    if (settingId != 0) {
                        result.add(Integer.valueOf(settingId));
                        // Stops at the cap read from ConfigRegistry.maxParseErrors: with a cap of
                        // 2, the loop logs and breaks right after the second id is added.
                        if (result.size() >= maxIndexes) {
                            logs().warn().log(StringTable.decode(14221), Integer.valueOf(result.size()));
                            break;
                        }
                    } else {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    logs().warn().log(StringTable.decode(14222), e);
                }
            }
        }
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }
}
